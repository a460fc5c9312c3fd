package com.tormerex.selfiesoda.uimodule.popup;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays the views of the given items out into one popup card.
 */
public interface PopupBuilder {
    ViewGroup buildView(Context context, List<ItemBinding> items);
}
