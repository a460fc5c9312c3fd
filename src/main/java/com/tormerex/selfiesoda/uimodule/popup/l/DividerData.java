/*
 * Divider description: the constructor's size argument is stored as lineWidth, alongside an ARGB
 * color and a solid flag.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

import com.tormerex.selfiesoda.uimodule.popup.PopupItem;

public class DividerData extends PopupItem {
    public int lineWidth;
    public int color;
    public boolean solid;

    public DividerData(int size, int color, boolean solid) {
        this.lineWidth = size;
        this.color = color;
        this.solid = solid;
    }
}
