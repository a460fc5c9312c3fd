package com.tormerex.selfiesoda.abtest;

/**
 * Called on every live registered listener when items are replaced.
 */
public interface AbLabListener {
    void onAbChanged();
}
