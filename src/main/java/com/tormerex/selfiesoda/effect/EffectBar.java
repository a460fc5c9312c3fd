/*
 * Wires the capture screen's effect bar. The constructor finds the bar and tip views and binds
 * four buttons, so each click reports a fixed panel type to the listener. The other methods change
 * only the bar's background, visibility and vertical offset, or the tip's visibility.
 */
package com.tormerex.selfiesoda.effect;

import android.graphics.Color;
import android.view.View;

import com.tormerex.selfiesoda.R;

/**
 * The bar under the preview with one button per panel type, and its tip mark.
 */
public class EffectBar {
    private final View bar;
    private final View tip;

    public EffectBar(View rootView, EffectBarListener listener) {
        bar = rootView.findViewById(R.id.ll_effect_bar);
        tip = rootView.findViewById(R.id.view_effect_tip);
        // Each button is bound to exactly one panel type; what a selection does is left to the
        // listener.
        bind(rootView, R.id.btn_effect_filter, EffectPanel.PanelType.PureFilterType, listener);
        bind(rootView, R.id.btn_effect_beauty, EffectPanel.PanelType.BeautyType, listener);
        bind(rootView, R.id.btn_effect_style, EffectPanel.PanelType.StyleType, listener);
        bind(rootView, R.id.btn_effect_pose, EffectPanel.PanelType.PosType, listener);
    }

    /**
     * type and listener are final so the click listener made here can keep them.
     */
    private static void bind(View rootView, int id, final EffectPanel.PanelType type, final EffectBarListener listener) {
        ((EffectButton) rootView.findViewById(id)).setOnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPanelTypeSelected(type);
            }
        });
    }

    /**
     * Over a full-screen preview (ratio 0) the bar is see-through.
     */
    public void setCameraRatio(int ratio) {
        // Any other ratio, for example 1 for 4:3, gets a white background.
        bar.setBackgroundColor(ratio == 0 ? Color.TRANSPARENT : Color.WHITE);
    }

    public void showBar() {
        bar.setVisibility(View.VISIBLE);
    }

    public void hideBar() {
        bar.setVisibility(View.GONE);
    }

    /**
     * Shifts the bar vertically by offset pixels from its laid-out place without changing the
     * layout.
     */
    public void setBarOffset(float offset) {
        bar.setTranslationY(offset);
    }

    public void showTips() {
        tip.setVisibility(View.VISIBLE);
    }

    public void hideTips() {
        tip.setVisibility(View.GONE);
    }

    /**
     * Works like showBar or hideBar, chosen by the flag.
     */
    public void setEffectVisible(boolean visible) {
        bar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface EffectBarListener {
        void onPanelTypeSelected(EffectPanel.PanelType type);
    }
}
