/*
 * TextData subtype with no additions; the constructor forwards text, color and size unchanged.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

public class SimpleTextData extends TextData {
    public SimpleTextData(String text, int textColor, float textSize) {
        super(text, textColor, textSize);
    }
}
