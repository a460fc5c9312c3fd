/*
 * Base fragment for the effect panels that holds a source string, an effect-enabled flag seeded
 * from the app environment, and references to two callback interfaces. Those listeners can be set
 * through the setters; after a view-state restore they are re-read from the parent fragment, which
 * must then implement both interfaces. Subclasses supply the panel lifecycle hooks, the tip hooks
 * and the camera-ratio hook.
 */
package com.tormerex.selfiesoda.effect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.h.FilterItem;

public abstract class EffectFragment extends Fragment {
    public static final String TAG = "g";

    public static final String FILTER_BAR_SHOW = "filter_bar_show";
    public static final String EFFECT_BAR_SHOW = "effect_bar_show";
    public static final String EFFECT_TIP_SHOW = "effect_tip_show";
    public static final String STYLE_TIP_SHOW = "style_tip_show";
    public static final String FACE_TIP_SHOW = "face_tip_show";

    public static final int SCENE_PANEL = 1;
    public static final int SCENE_BAR = 2;

    /**
     * Framework-level callbacks; FilterFragmentManager reports SCENE_PANEL with true when a panel
     * opens and SCENE_BAR with false when one is dismissed.
     */
    public interface FragmentListener {
        void onPanelStateChanged(int scene, boolean isShow);
        void onPanelDismissed();

        void onPanelPrepared();

        void onPanelOpened();

        void onPanelClosed();

        void onBackPressed();

        void onEffectReset();

        void onBarToggled(boolean show);
    }

    /**
     * Panel-level callbacks; while isInteracting returns true, FilterFragmentManager refuses to
     * dismiss the current panel.
     */
    public interface PanelListener {
        void onItemSelected(FilterItem item);

        void onSeekStarted(int panelId, int itemId);

        void onSeekChanged(int panelId, int itemId);

        void showPanelId(int panelId);

        boolean isInteracting();

        void onTabChanged(int callingTabId);
    }


    private String source = "other";

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Read once when the fragment instance is constructed, so a later change in the environment
     * only takes effect through setEffectEnabled.
     */
    protected boolean effectEnabled = AppEnv.getInstance().isEffectEnabled();

    public boolean getEffectEnabled() {
        return effectEnabled;
    }

    public void setEffectEnabled(boolean effectEnabled) {
        this.effectEnabled = effectEnabled;
    }

    protected EffectFragment.FragmentListener listener;
    protected EffectFragment.PanelListener panelListener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Both casts use the same parent, so it must implement both interfaces or a
        // ClassCastException follows, and the result replaces any listeners passed through the
        // setters; with no parent fragment both become null.
        listener = (EffectFragment.FragmentListener)getParentFragment();
        panelListener = (EffectFragment.PanelListener)getParentFragment();
        super.onViewStateRestored(savedInstanceState);
    }

    public void setPanelListener(EffectFragment.PanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public void setListener(EffectFragment.FragmentListener listener) {
        this.listener = listener;
    }

    public abstract void onPanelPrepared();
    public abstract void onPanelOpened();
    public abstract void onPanelClosed();
    public abstract void showTip();
    public abstract void hideTip();

    public abstract void setCameraRatio(int ratio);
}
