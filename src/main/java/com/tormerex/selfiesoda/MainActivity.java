/*
 * onCreate initialises AppEnv and hands the preview ImageView and the image file named in settings
 * to CameraManager. It then wires the shutter and the swipe gesture and attaches one
 * EffectFragmentImpl, whose panel the later steps drive. Launch and new intents go through
 * onRoute, which forwards a link to another activity, switches the camera mode, or opens a panel
 * here. Each capture closes the open panel and adds a decorate fragment. When that fragment
 * reports a result or a reset, restorePanel reopens the panel the shutter closed.
 */
package com.tormerex.selfiesoda;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.display.DisplayUtils;
import com.lemon.faceu.common.h.FilterItem;
import com.lemon.faceu.plugin.camera.c.CameraManager;
import com.lemon.faceu.plugin.camera.manager.CameraPluginManager;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.fucamera.display.CameraDisplay;
import com.tormerex.selfiesoda.abtest.AbLabManager;
import com.tormerex.selfiesoda.decorate.DecorateCallback;
import com.tormerex.selfiesoda.decorate.PictureDecorateFragment;
import com.tormerex.selfiesoda.decorate.VideoDecorateFragment;
import com.tormerex.selfiesoda.effect.EffectFragment;
import com.tormerex.selfiesoda.effect.EffectFragmentImpl;
import com.tormerex.selfiesoda.router.RouteKeys;
import com.tormerex.selfiesoda.router.RouteMapper;

/**
 * The camera screen: the preview, the effect bar and its panels.
 */
public class MainActivity extends FragmentActivity implements EffectFragment.PanelListener, EffectFragment.FragmentListener,
        DecorateCallback {
    private static final String TAG = "MainActivity";
    /**
     * The setting that names the image file the camera's frames come from.
     */
    public static final String CAMERA_IMAGE_KEY = "camera_input_image";
    /**
     * The setting that names the video file the camera's recordings come from.
     */
    public static final String CAMERA_VIDEO_KEY = "camera_input_video";

    /**
     * Looked up by tag or created in onCreate, and set before onRoute runs, since onRoute may use
     * its panel.
     */
    EffectFragmentImpl effectFragment;
    /**
     * Set by onSeekStarted, cleared by onSeekChanged and read through isInteracting.
     */
    private boolean interacting;
    /**
     * The shutter closed an open panel, which comes back when the decorate screen closes.
     */
    private boolean panelDismissed;
    /**
     * Only onRoute changes this, and only to MODE_NORMAL or MODE_VIDEO; onShutter reads it to
     * choose between a picture and a recording.
     */
    String cameraMode = RouteKeys.CameraKeys.MODE_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on each creation of the activity, so a recreation rebuilds the stores and resets
        // the device id to null until the background read ends. It must come before getSettings
        // below, which is null until init.
        AppEnv.getInstance().init(this);
        setContentView(R.layout.activity_main);
        // The image file named under CAMERA_IMAGE_KEY is passed, with null as the read's default.
        CameraManager.getInstance().openCamera(AppEnv.getInstance().getSettings().getString(CAMERA_IMAGE_KEY, null),
                (ImageView) findViewById(R.id.iv_camera_preview));
        AbLabManager.getInstance();
        findViewById(R.id.btn_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShutter();
            }
        });
        findViewById(R.id.iv_camera_preview).setOnTouchListener(new View.OnTouchListener() {
            // Where the finger went down, kept from the down event until the up event of the same
            // gesture.
            private float downX;
            private float downY;

            /**
             * A horizontal swipe steps the effect: to the right the previous item, to the left the next.
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float distance = event.getX() - downX;
                    // A swipe counts only when the horizontal travel is over 50dp and larger than
                    // the vertical travel. For example, at density 3 the limit is 150px: moving
                    // 200px right and 40px down selects the previous item, while 200px right and
                    // 250px down does nothing.
                    if (Math.abs(distance) > DisplayUtils.dip2px(MainActivity.this, 50)
                            && Math.abs(distance) > Math.abs(event.getY() - downY)) {
                        if (distance > 0) {
                            effectFragment.getPanel().selectPrevious();
                        } else {
                            effectFragment.getPanel().selectNext();
                        }
                    }
                }
                // Every event is consumed, including the down event; without that, the view would
                // not pass the later up event to this listener.
                return true;
            }
        });

        // After a recreation the fragment manager restores the earlier fragment, so it is looked
        // up by tag before a new one is added; otherwise there would be two.
        effectFragment = (EffectFragmentImpl) getSupportFragmentManager().findFragmentByTag(EffectFragment.TAG);
        if (effectFragment == null) {
            effectFragment = new EffectFragmentImpl();
            // Added by tag only, with no container view.
            getSupportFragmentManager().beginTransaction().add(effectFragment, EffectFragment.TAG).commit();
        }
        // Set on each creation, whether the fragment is new or restored.
        effectFragment.setListener(this);
        effectFragment.setPanelListener(this);
        onRoute(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        onRoute(intent);
    }

    /**
     * A link (scheme://host/child?params) goes to the activity its host maps to, with the host,
     * the child and the params as extras. The camera screen opens the panel or the camera mode
     * that the child names.
     */
    private void onRoute(Intent intent) {
        Uri link = intent.getData();
        // Only a VIEW intent carrying a link is rebuilt. Any other intent is routed as it is, by
        // its KEY_ROUTE_CHILD extra.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && link != null) {
            String activityClass = RouteMapper.resolveActivityClass(link.getHost());
            intent = new Intent().setClassName(this, activityClass)
                    .putExtra(RouteKeys.KEY_ROUTE_HOST, link.getHost())
                    .putExtra(RouteKeys.KEY_ROUTE_CHILD, link.getPathSegments().isEmpty() ? null : link.getPathSegments().get(0));
            for (String name : link.getQueryParameterNames()) {
                intent.putExtra(name, link.getQueryParameter(name));
            }
            // A host mapped to another activity sends the rebuilt intent there and ends here. A
            // host mapped to this activity routes the rebuilt intent below, in place of the
            // incoming one.
            if (!activityClass.equals(getClass().getName())) {
                startActivity(intent);
                return;
            }
        }
        // An intent without this extra has a null child and changes nothing.
        String child = intent.getStringExtra(RouteKeys.KEY_ROUTE_CHILD);
        if (RouteKeys.CameraKeys.CAMERA.equals(child)) {
            String mode = intent.getStringExtra(RouteKeys.CameraKeys.KEY_MODE);
            // Other mode values are ignored, keeping the current mode and shutter label.
            if (RouteKeys.CameraKeys.MODE_NORMAL.equals(mode) || RouteKeys.CameraKeys.MODE_VIDEO.equals(mode)) {
                cameraMode = mode;
                ((TextView) findViewById(R.id.btn_shutter)).setText(
                        RouteKeys.CameraKeys.MODE_VIDEO.equals(mode) ? R.string.shutter_record : R.string.shutter);
            }
        } else if (child != null) {
            // Any other child is handed to the panel, together with all the intent's extras.
            effectFragment.getPanel().openFromLink(child, intent.getExtras());
        }
    }

    /**
     * In video mode the shutter starts a recording, and stops it to open the clip in the video
     * decorate screen; else it takes a picture.
     */
    void onShutter() {
        CameraManager camera = CameraManager.getInstance();
        TextView shutter = findViewById(R.id.btn_shutter);
        // Outside video mode, every press takes a picture; in video mode, presses alternate
        // between starting and stopping a recording.
        if (!RouteKeys.CameraKeys.MODE_VIDEO.equals(cameraMode)) {
            takePicture();
        } else if (!camera.isRecording()) {
            // The video file named under CAMERA_VIDEO_KEY is passed to the recording.
            camera.startRecording(AppEnv.getInstance().getSettings().getString(CAMERA_VIDEO_KEY, null));
            shutter.setText(R.string.shutter_stop);
        } else {
            // The result, kept in panelDismissed, later tells restorePanel whether to reopen the
            // panel.
            panelDismissed = effectFragment.getPanel().dismissPanelSilently();
            // A frame is taken and given to CameraPluginManager before stopRecording; the path
            // stopRecording returns becomes the clip argument of the video decorate screen.
            CameraPluginManager.getInstance().setBitmap(camera.takePicture());
            VideoDecorateFragment decorate = new VideoDecorateFragment();
            Bundle args = new Bundle();
            args.putString(VideoDecorateFragment.KEY_CLIP, camera.stopRecording());
            decorate.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_decorate_container, decorate).commit();
            // The label goes back to record, so the next press starts a new recording.
            shutter.setText(R.string.shutter_record);
        }
    }

    /**
     * The camera's frame opens in the picture decorate screen, which the display fades in.
     */
    private void takePicture() {
        panelDismissed = effectFragment.getPanel().dismissPanelSilently();
        CameraPluginManager.getInstance().setBitmap(CameraManager.getInstance().takePicture());
        PictureDecorateFragment decorate = new PictureDecorateFragment();
        Bundle args = new Bundle();
        // The picture decorate screen gets the camera ratio and a request for its bottom
        // animation.
        args.putInt("ratio_mode", EffectFragmentImpl.CAMERA_RATIO);
        args.putBoolean("with_bottom_animation", true);
        decorate.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_decorate_container, decorate).commit();
        CameraDisplay.playBottomAnimation(decorate);
    }

    /**
     * The decorate screen closed after a save.
     */
    @Override
    public void onDecorateResult(int decorateType, String path, String text) {
        Logger.i(TAG, "decorate result " + decorateType + " " + path + " " + text);
        // A save and a reset both end the decorate screen, so both restore the panel.
        restorePanel();
    }

    @Override
    public void onDecorateReset() {
        Logger.i(TAG, "decorate reset");
        restorePanel();
    }

    private void restorePanel() {
        // The flag is cleared before reopening, so a second result or reset after one capture does
        // nothing.
        if (panelDismissed) {
            panelDismissed = false;
            effectFragment.getPanel().restoreCurrentPanel();
        }
    }

    @Override
    public void onItemSelected(FilterItem item) {
        // A null item is logged as "null".
        Logger.i(TAG, "effect " + (item == null ? null : item.getDisplayName()));
    }

    /**
     * A drag on a level bar runs from onSeekStarted to onSeekChanged.
     */
    @Override
    public void onSeekStarted(int panelId, int itemId) {
        interacting = true;
    }

    @Override
    public void onSeekChanged(int panelId, int itemId) {
        interacting = false;
    }

    @Override
    public boolean isInteracting() {
        return interacting;
    }

    /**
     * Left empty: this screen takes no action on these panel notifications.
     */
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
        // The panel's request to close is passed back to the panel.
        effectFragment.getPanel().dismissPanel();
    }

    @Override
    public void onPanelStateChanged(int scene, boolean isShow) {
    }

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
    public void onBackPressed() {
        // If dismissPanel returns true, the panel takes the back press; otherwise the default back
        // handling runs.
        if (!effectFragment.getPanel().dismissPanel()) {
            super.onBackPressed();
        }
    }

    /**
     * Left empty: an effect reset and a bar toggle need nothing from this screen.
     */
    @Override
    public void onEffectReset() {
    }

    @Override
    public void onBarToggled(boolean show) {
    }
}
