package com.tormerex.selfiesoda.uimodule.base;

/**
 * Whether a fragment is on screen for the user.
 */
public enum FragmentState {
    VISIBLE,
    INVISIBLE
}
