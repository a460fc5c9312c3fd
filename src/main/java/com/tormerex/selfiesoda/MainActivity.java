package com.tormerex.selfiesoda;

import android.os.Bundle;
import android.support.v4.b.o;
import android.widget.ImageView;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.h.FilterItem;
import com.lemon.faceu.plugin.camera.c.CameraManager;
import com.lemon.faceu.sdk.utils.Logger;
import com.tormerex.selfiesoda.abtest.AbLabManager;
import com.tormerex.selfiesoda.effect.EffectFragment;
import com.tormerex.selfiesoda.effect.EffectFragmentImpl;

/**
 * The camera screen: the preview, the effect bar and its panels.
 */
public class MainActivity extends o implements EffectFragment.PanelListener, EffectFragment.FragmentListener {
    private static final String TAG = "MainActivity";
    /**
     * The setting that names the image file the camera's frames come from.
     */
    public static final String CAMERA_IMAGE_KEY = "camera_input_image";

    EffectFragmentImpl effectFragment;
    private boolean interacting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEnv.getInstance().init(this);
        setContentView(R.layout.activity_main);
        CameraManager.getInstance().openCamera(AppEnv.getInstance().getSettings().getString(CAMERA_IMAGE_KEY, null),
                (ImageView) findViewById(R.id.iv_camera_preview));
        AbLabManager.getInstance().refresh();

        effectFragment = (EffectFragmentImpl) getFragmentManager().findFragmentByTag(EffectFragment.TAG);
        if (effectFragment == null) {
            effectFragment = new EffectFragmentImpl();
            getFragmentManager().beginTransaction().add(effectFragment, EffectFragment.TAG).commit();
        }
        effectFragment.setListener(this);
        effectFragment.setPanelListener(this);
    }

    @Override
    public void onItemSelected(FilterItem item) {
        Logger.i(TAG, "effect " + (item == null ? null : item.getDisplayName()));
    }

    /**
     * A drag on a level bar runs from onSeekStarted to onSeekChanged.
     */
    @Override
    public void onSeekStarted(int value, int limit) {
        interacting = true;
    }

    @Override
    public void onSeekChanged(int value, int limit) {
        interacting = false;
    }

    @Override
    public boolean isInteracting() {
        return interacting;
    }

    @Override
    public void showPanelId(int panelId) {
    }

    @Override
    public void onTabChanged(int callingTabId) {
    }

    /**
     * A panel asked to close.
     */
    @Override
    public void onPanelDismissed() {
        effectFragment.getPanel().dismissPanel();
    }

    @Override
    public void onPanelStateChanged(int scene, boolean isShow) {
    }

    @Override
    public void onPanelPrepared() {
    }

    /**
     * While a panel is open the bar is hidden, so one panel shows at a time.
     */
    @Override
    public void onPanelOpened() {
        effectFragment.getPanel().setEffectVisible(false);
    }

    @Override
    public void onPanelClosed() {
        effectFragment.getPanel().setEffectVisible(true);
    }

    @Override
    public void onBackPressed() {
        if (!effectFragment.getPanel().dismissPanel()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onEffectReset() {
    }

    @Override
    public void onBarToggled(boolean show) {
    }
}
