package com.tormerex.selfiesoda.uimodule.popup;

import android.content.Context;

/**
 * Makes the view of one kind of popup item, with the data already bound.
 */
public interface ItemFactory<T extends PopupItem> {
    ItemView<? super T> create(Context context, T data);
}
