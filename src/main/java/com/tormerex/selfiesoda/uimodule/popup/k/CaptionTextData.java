/*
 * Caption preset: a SimpleTextData fixed to black at extra-large size, with only the text supplied
 * by the caller.
 */
package com.tormerex.selfiesoda.uimodule.popup.k;

import com.tormerex.selfiesoda.uimodule.popup.l.SimpleTextData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

public class CaptionTextData extends SimpleTextData {
    public CaptionTextData(String text) {
        super(text, TextData.COLOR_BLACK, TextData.TEXT_SIZE_XLARGE);
    }
}
