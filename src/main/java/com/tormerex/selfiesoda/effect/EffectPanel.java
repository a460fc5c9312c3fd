/*
 * Contract for the effect bar and its filter panels: initialize wires the views and the fragment
 * manager, start attaches the callbacks, and the remaining calls show, hide, step through or
 * deep-link into panels. The dismiss calls report whether a panel was actually closed.
 */
package com.tormerex.selfiesoda.effect;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

public interface EffectPanel {
    /**
     * PosType has no fragment container; it is driven through the posture manager.
     */
    enum PanelType {
        PureFilterType,
        BeautyType,
        StyleType,
        PosType
    }

    void initialize(FragmentActivity activity, View rootView, int cameraRatio, FragmentManager fragmentManager);
    void start(EffectFragment.PanelListener panelListener, EffectFragment.FragmentListener listener, Handler handler);

    boolean isAnyPanelShown();
    void showBar();
    void hideBar();
    void setBarOffset(float offset);
    void setEffectVisible(boolean visible);
    void setPostureVisible(boolean visible);
    void showTips();
    void hideTips();

    void selectPrevious();
    void selectNext();

    boolean dismissPanel();
    boolean dismissPanelSilently();
    void restoreCurrentPanel();

    void setCameraRatio(int ratio);
    void updateBottomHeight();
    void onDetach();

    void openFromLink(String target, Bundle args);
}
