/*
 * Divider preset: a line of width 1, black and solid, whose alpha is then lowered to 0.2f.
 */
package com.tormerex.selfiesoda.uimodule.popup.f;

import android.graphics.Color;

import com.tormerex.selfiesoda.uimodule.popup.l.DividerData;

public class FaintDividerData extends DividerData {
    public FaintDividerData() {
        super(1, Color.BLACK, true);
        alpha = 0.2f;
    }
}
