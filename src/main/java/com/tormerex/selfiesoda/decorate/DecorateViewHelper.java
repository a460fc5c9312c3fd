package com.tormerex.selfiesoda.decorate;

import android.view.ViewGroup;

/**
 * Lays the decorate screen out for the way the phone is held.
 */
public class DecorateViewHelper {

    /**
     * Turns the controls of the container upright for the phone's direction (degrees).
     */
    public static void adjustLayout(ViewGroup container, int phoneDirection, boolean withSound) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setRotation(-phoneDirection);
        }
    }
}
