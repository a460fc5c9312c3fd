/*
 * Text description made of a string, an ARGB color and a size, with applyTo writing all three onto
 * a TextView.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

import android.widget.TextView;

import com.tormerex.selfiesoda.uimodule.popup.PopupItem;

public class TextData extends PopupItem {
    public static final int TEXT_SIZE_SMALL = 12;
    public static final int TEXT_SIZE_NORMAL = 13;
    public static final int TEXT_SIZE_LARGE = 14;
    public static final int TEXT_SIZE_XLARGE = 16;

    /**
     * These are ARGB ints; the leading 0xff byte makes both colors fully opaque.
     */
    public static final int COLOR_BLACK = 0xff000000;
    public static final int COLOR_ACCENT = 0xff32dac3;

    public String text;
    public int textColor;
    public float textSize;

    public TextData(String text, int textColor, float textSize) {
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public void applyTo(TextView textView) {
        textView.setText(text);
        textView.setTextColor(textColor);
        // TextView.setTextSize(float) takes scaled pixels (sp), so the TEXT_SIZE constants, for
        // example 16 for XLARGE, are sp values.
        textView.setTextSize(textSize);
    }
}
