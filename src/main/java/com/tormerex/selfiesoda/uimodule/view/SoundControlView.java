/*
 * Shows one of two string resources, chosen by the flag passed to setOriginalSound.
 */
package com.tormerex.selfiesoda.uimodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tormerex.selfiesoda.R;

/**
 * Tells whether a clip keeps its original sound.
 */
public class SoundControlView extends TextView {

    public SoundControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalSound(boolean on) {
        setText(on ? R.string.original_sound_on : R.string.original_sound_off);
    }
}
