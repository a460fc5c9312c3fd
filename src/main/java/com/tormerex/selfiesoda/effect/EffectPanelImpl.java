/*
 * Implements the effect panel by pairing an effect bar with a lazily built FilterFragmentManager.
 * initialize must run first to create the bar and find the camera background view. start then
 * installs the callbacks, marks the object ready and schedules manager creation three seconds
 * later on the main thread. Bar taps and deep links create the manager sooner if needed, and a
 * deep link that arrives before start is kept and replayed by start. Most other calls forward to
 * the bar or the manager and do nothing while that target is absent.
 */
package com.tormerex.selfiesoda.effect;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.sdk.utils.DipUtils;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.basic.filter.FilterManager;
import com.tormerex.selfiesoda.basic.filter.posture.PostureManager;
import com.tormerex.selfiesoda.basic.filter.posture.report.PostureEncoder;
import com.tormerex.selfiesoda.router.RouteKeys;
import com.tormerex.selfiesoda.view.CameraBgView;

public class EffectPanelImpl implements EffectPanel {

    EffectFragment.FragmentListener listener;
    EffectFragment.PanelListener panelListener;
    private FragmentActivity activity;
    private FragmentManager fragmentManager;

    private FilterFragmentManager filterFragmentManager;
    private CameraBgView cameraBgView;

    private EffectBar effectBar;
    private int cameraRatio;
    /**
     * False until start; ensureFilterFragmentManager refuses to build the manager before then,
     * because the callbacks it hands over are not set yet.
     */
    private boolean ready = false;
    private Handler handler;
    /**
     * Holds only the most recent deep link received before start; a second early call overwrites
     * it.
     */
    private String pendingRoute;
    private Bundle pendingBundle;
    private Runnable timeoutTask;
    private View rootView;

    @Override
    public void initialize(FragmentActivity activity, View rootView,
                           int cameraRatio, FragmentManager fragmentManager) {
        this.activity = activity;
        this.cameraRatio = cameraRatio;
        this.rootView = rootView;
        this.fragmentManager = fragmentManager;

        // The bar is created here rather than in start, so showBar, the tip calls and offsets work
        // as soon as initialize returns.
        effectBar = new EffectBar(rootView, effectBarListener);
        effectBar.setCameraRatio(cameraRatio);
        cameraBgView = (CameraBgView)rootView.findViewById(R.id.view_camera_bg);
    }

    @Override
    public void start(EffectFragment.PanelListener panelListener,
                             EffectFragment.FragmentListener listener,
                              Handler handler) {
        // The global filter manager receives the same panel listener; onDetach later detaches it
        // again.
        FilterManager.getInstance().setListener(panelListener);
        FilterManager.getInstance().init(AppEnv.getInstance().getContext(), true);

        this.panelListener = panelListener;
        this.listener = listener;
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                ensureFilterFragmentManager();
            }
        };

        this.ready = true;
        // Posted on a main-looper Handler, so ensureFilterFragmentManager runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        // Builds the fragment manager after 3000 ms even if no tap or link has built it earlier;
        // for an existing manager the task does nothing, and onDetach cancels it if it is still
        // pending.
        this.handler.postDelayed(timeoutTask, 3000);

        // Replays a link that openFromLink stored before ready was set; both fields are cleared
        // afterwards so it runs once.
        if(!DipUtils.isEmpty(pendingRoute) && pendingBundle != null) {
            openFromLink(pendingRoute, pendingBundle);
            pendingRoute = null;
            pendingBundle = null;
        }
    }

    // show some filter panel depending on the type
    private EffectBar.EffectBarListener effectBarListener = new EffectBar.EffectBarListener() {
        @Override
        public void onPanelTypeSelected(PanelType type) {
            // Before start, ensureFilterFragmentManager returns false and the tap is ignored.
            if (filterFragmentManager != null) {
                filterFragmentManager.showPanel(type);
            } else if (ensureFilterFragmentManager()) {
                filterFragmentManager.showPanel(type);
            }

            // Posture encoder preparation runs on every pose tap, even when the panel is already
            // shown or the tap came before start.
            if(type == PanelType.PosType) {
                PostureEncoder.prepare();
            }
        }
    };

    @Override
    public void selectPrevious() {
        if (filterFragmentManager != null) {
            filterFragmentManager.selectPrevious();
        }
    }

    @Override
    public void selectNext() {
        if (filterFragmentManager != null) {
            filterFragmentManager.selectNext();
        }
    }

    @Override
    public void showBar() {
        if (effectBar != null) {
            effectBar.showBar();
        }
    }

    @Override
    public void hideBar() {
        // The bar stays visible while any panel is open.
        if(filterFragmentManager != null && filterFragmentManager.isAnyPanelShown()) {
            return;
        }
        if (effectBar != null) {
            effectBar.hideBar();
        }
    }

    @Override
    public void setBarOffset(float offset) {
        if (effectBar != null) {
            effectBar.setBarOffset(offset);
        }
    }

    @Override
    public void showTips() {
        if (effectBar != null) {
            effectBar.showTips();
        }
    }

    @Override
    public void hideTips() {
        if (effectBar != null) {
            effectBar.hideTips();
        }
    }

    @Override
    public boolean isAnyPanelShown() {
        if (filterFragmentManager != null) {
            return filterFragmentManager.isAnyPanelShown();
        }
        return false;
    }

    @Override
    public boolean dismissPanel() {
        // False when no manager exists yet, as well as when the manager declines to close.
        return filterFragmentManager != null && filterFragmentManager.dismissCurrentPanel();
    }

    @Override
    public boolean dismissPanelSilently() {
        return filterFragmentManager != null && filterFragmentManager.dismissCurrentPanelSilently();
    }

    @Override
    public void setCameraRatio(int ratio) {
        this.cameraRatio = ratio;
        if (effectBar != null) {
            effectBar.setCameraRatio(ratio);
        }
        if (filterFragmentManager != null) {
            filterFragmentManager.setCameraRatio(ratio);
        }

        // The bottom height is recomputed from the background view after the new ratio has reached
        // both the bar and the manager.
        updateBottomHeight();
    }

    @Override
    public void updateBottomHeight() {
        if(filterFragmentManager != null) {
            filterFragmentManager.setBottomHeight(cameraBgView.getTargetRectBottomHeight());
        }
    }

    /**
     * Creates the manager once and returns true from then on; it returns false only before start.
     * Example: a bar tap one second after start builds it, and the three-second task later finds
     * it set and does nothing.
     */
    private boolean ensureFilterFragmentManager() {
        if (!ready) {
            return false;
        }
        if (filterFragmentManager == null) {
            filterFragmentManager = new FilterFragmentManager();
            // Ratio, bottom height and a new posture manager are captured at creation time; later
            // changes arrive through setCameraRatio and updateBottomHeight.
            filterFragmentManager.init(listener, panelListener, activity, fragmentManager,
                    cameraRatio, cameraBgView.getTargetRectBottomHeight(), PostureManager.create(activity, rootView, cameraRatio));
        }
        return true;
    }

    @Override
    public void openFromLink(String target, Bundle args) {
        // Before start the link is parked in pendingRoute and pendingBundle instead of being
        // dropped.
        if(!ensureFilterFragmentManager()) {
            pendingRoute = target;
            pendingBundle = args;
            return;
        }

        Log.i(RouteKeys.TAG, "mFilterFragmentManager != null" + (filterFragmentManager != null));
        if (filterFragmentManager != null) {
            filterFragmentManager.openFromLink(target, args);
        }
    }

    @Override
    public void onDetach() {
        if (filterFragmentManager != null) {
            filterFragmentManager.onDetach();
        }
        if (handler != null) {
            // Cancels the pending three-second creation so it cannot build a manager after detach.
            handler.removeCallbacks(timeoutTask);
        }

        FilterManager.getInstance().onDetach();
    }

    @Override
    public void setEffectVisible(boolean visible) {
        if(effectBar != null) {
            effectBar.setEffectVisible(visible);
            // An open panel overrides the requested state and keeps the bar's effect part hidden.
            if(isAnyPanelShown()) {
                effectBar.setEffectVisible(false);
            }
        }
        if (filterFragmentManager != null) {
            // The flag is inverted: visible true hides the posture image, and false shows it.
            filterFragmentManager.updatePostureImage(!visible);
        }
    }

    @Override
    public void setPostureVisible(boolean visible) {
        if (filterFragmentManager != null) {
            filterFragmentManager.updatePostureImage(!visible);
        }
    }

    @Override
    public void restoreCurrentPanel() {
        if(filterFragmentManager != null) {
            filterFragmentManager.restoreCurrentPanel();
        }
    }
}
