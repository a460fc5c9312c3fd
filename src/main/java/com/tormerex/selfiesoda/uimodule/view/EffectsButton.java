/*
 * A TextView used as an EffectButton. Both click setters end in setOnClickListener, so whichever
 * one was called last is the one that responds.
 */
package com.tormerex.selfiesoda.uimodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tormerex.selfiesoda.effect.EffectButton;

/**
 * A labelled button of the camera screen.
 */
public class EffectsButton extends TextView implements EffectButton {

    public EffectsButton(Context context) {
        super(context);
    }

    public EffectsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the listener so that it is called without the view argument.
     */
    public void setOnClickEffectButtonListener(final ButtonClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickEffect();
            }
        });
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // A disabled view does not deliver clicks, so this also stops both kinds of listener.
        setEnabled(enabled);
    }

    @Override
    public void setOnBtnClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public interface ButtonClickListener {
        void onClickEffect();
    }
}
