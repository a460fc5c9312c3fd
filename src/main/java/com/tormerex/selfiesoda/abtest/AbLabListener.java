package com.tormerex.selfiesoda.abtest;

/**
 * Called on the first live registered listener when items are replaced.
 */
public interface AbLabListener {
    void onAbChanged();
}
