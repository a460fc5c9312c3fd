/*
 * TextData with a public bold flag, which subclasses such as BoldCenteredTextData read later in
 * applyTo.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

public class BoldableTextData extends TextData {
    public boolean bold;

    public BoldableTextData(String text, int color, float textSize, boolean isBold) {
        super(text, color, textSize);
        bold = isBold;
    }
}
