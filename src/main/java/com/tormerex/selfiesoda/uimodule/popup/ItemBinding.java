package com.tormerex.selfiesoda.uimodule.popup;

/**
 * One popup item together with the factory that makes its view.
 */
public class ItemBinding {
    public PopupItem item;
    public ItemFactory factory;

    public <T extends PopupItem> ItemBinding(T item, ItemFactory<? super T> factory) {
        this.item = item;
        this.factory = factory;
    }
}
