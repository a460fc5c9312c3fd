/*
 * Contract for a button that can be enabled or disabled and accepts a click listener.
 */
package com.tormerex.selfiesoda.effect;

import android.view.View;

public interface EffectButton {
    void setButtonEnabled(boolean enabled);
    void setOnBtnClickListener(View.OnClickListener listener);
}
