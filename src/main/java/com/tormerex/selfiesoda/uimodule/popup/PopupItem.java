package com.tormerex.selfiesoda.uimodule.popup;

import android.graphics.Rect;

/**
 * Base of all popup item data. Height and width are in dp; 0 leaves the size to the view.
 */
public class PopupItem {
    public int height;
    public int width;
    public float alpha = 1.0f;
    public Rect padding = new Rect();
}
