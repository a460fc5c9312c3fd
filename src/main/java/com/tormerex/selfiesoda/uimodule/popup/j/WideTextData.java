/*
 * Normal-size black text preset, optionally bold, with alpha lowered to 0.4f and width set to 222
 * after the base constructor runs.
 */
package com.tormerex.selfiesoda.uimodule.popup.j;

import com.tormerex.selfiesoda.uimodule.popup.l.BoldableTextData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

public class WideTextData extends BoldableTextData {
    public WideTextData(String text, boolean isBold) {
        super(text, TextData.COLOR_BLACK, TextData.TEXT_SIZE_NORMAL, isBold);
        alpha = 0.4f;
        width = 222;
    }
}
