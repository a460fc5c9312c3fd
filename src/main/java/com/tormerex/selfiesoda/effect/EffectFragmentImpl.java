/*
 * Connects the effect panel to the camera screen. Once the activity exists, it initializes the
 * panel on the camera root view with a 4:3 ratio and the activity's fragment manager, then starts
 * it with this fragment's listeners and a main-thread handler. It also updates the panel's bottom
 * height on each layout change of the camera background. Tip and ratio calls pass straight to the
 * panel.
 */
package com.tormerex.selfiesoda.effect;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tormerex.selfiesoda.R;

/**
 * The camera screen's effect part: owns the effect panel and runs it over the activity's views.
 */
public class EffectFragmentImpl extends EffectFragment {
    /**
     * The preview is 4:3.
     */
    public static final int CAMERA_RATIO = 1;

    /**
     * Made together with the fragment, but it must be initialized in onActivityCreated before it
     * is started.
     */
    private final EffectPanel panel = new EffectPanelImpl();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        panel.initialize(activity, activity.findViewById(R.id.rl_camera_root), CAMERA_RATIO,
                activity.getSupportFragmentManager());
        panel.start(panelListener, listener, new Handler(Looper.getMainLooper()));
        // Any layout change of the camera background, such as a resize, recomputes the panel's
        // bottom height.
        activity.findViewById(R.id.view_camera_bg).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                panel.updateBottomHeight();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        panel.onDetach();
    }

    public EffectPanel getPanel() {
        return panel;
    }

    /**
     * The panel's prepared, opened and closed events need nothing done here.
     */
    @Override
    public void onPanelPrepared() {
    }

    @Override
    public void onPanelOpened() {
    }

    @Override
    public void onPanelClosed() {
    }

    @Override
    public void showTip() {
        panel.showTips();
    }

    @Override
    public void hideTip() {
        panel.hideTips();
    }

    @Override
    public void setCameraRatio(int ratio) {
        panel.setCameraRatio(ratio);
    }
}
