package com.tormerex.selfiesoda.uimodule.popup;

import android.view.View;

/**
 * A view that shows one popup item.
 */
public interface ItemView<T> {
    View getView();

    void setViewData(T data);
}
