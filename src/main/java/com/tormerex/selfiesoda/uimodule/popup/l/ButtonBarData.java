package com.tormerex.selfiesoda.uimodule.popup.l;

import android.view.View;
import android.widget.TextView;

import com.tormerex.selfiesoda.uimodule.popup.PopupItem;

/**
 * A row with a normal and a pressed item and a single click listener; either item may stay null until
 * set.
 */
public class ButtonBarData extends PopupItem {
    public static final int DEFAULT_HEIGHT = 48;
    public ButtonItem normalItem;
    public ButtonItem pressedItem;

    public View.OnClickListener clickListener;

    public ButtonBarData(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setNormalItem(ButtonItem normalItem) {
        this.normalItem = normalItem;
    }

    public void setPressedItem(ButtonItem pressedItem) {
        this.pressedItem = pressedItem;
    }

    /**
     * One look of a bar: its text plus a background given either as a resource or as a color.
     */
    public static class ButtonItem {
        public TextData text;
        public int backgroundResource;
        public int backgroundColor;

        public ButtonItem(TextData text, int backgroundResource, int backgroundColor) {
            this.text = text;
            this.backgroundResource = backgroundResource;
            this.backgroundColor = backgroundColor;
        }

        public void applyTo(TextView textView) {
            // text must be non-null here.
            text.applyTo(textView);
            // A set resource wins over the plain background color
            if (backgroundResource > 0) {
                textView.setBackgroundResource(backgroundResource);
            } else {
                textView.setBackgroundColor(backgroundColor);
            }
        }
    }
}
