/*
 * Robolectric tests that drive MainActivity through startup, effect bar taps, swipes on the
 * preview, back presses and early teardown. The start, tap and swipe helpers reduce setup to one
 * line per action. start and tap idle the main looper afterwards so that posted work and fragment
 * transactions have run before the assertions. AppHost's setup runs before each test.
 */
package com.tormerex.selfiesoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lemon.faceu.common.core.AppEnv;
import com.tormerex.selfiesoda.basic.filter.FilterManager;
import com.tormerex.selfiesoda.basic.filter.b.FilterFragment;
import com.tormerex.selfiesoda.basic.filter.beautyfilter.BeautyFilter;
import com.tormerex.selfiesoda.effect.EffectPanel;
import com.tormerex.selfiesoda.u.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class CameraScreenTest extends AppHost {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during setup, such as fragment commits, before the caller
        // inspects views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithTheCameraFrameAndTheEffectBar() throws Exception {
        // A 4×3 PNG saved under CAMERA_IMAGE_KEY gives the preview a real image to load, so its
        // drawable must be non-null.
        File frame = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        AppEnv.getInstance().getSettings().setString(MainActivity.CAMERA_IMAGE_KEY, frame.getPath());

        MainActivity activity = start();
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_camera_preview)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_effect_bar).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_effect_style).isShown());
    }

    @Test
    public void aBarTapShowsItsPanelOverTheBarAndDismissHidesIt() {
        MainActivity activity = start();
        EffectPanel panel = activity.effectFragment.getPanel();
        tap(activity, R.id.btn_effect_beauty);

        BeautyFilter beauty = (BeautyFilter) activity.getSupportFragmentManager().findFragmentById(R.id.beauty_container);
        assertTrue(beauty.getView().isShown());
        assertEquals("beauty", AppState.getInstance().filterType);
        View preview = activity.findViewById(R.id.view_camera_bg);
        // The panel's container starts exactly where the preview frame ends.
        assertEquals(preview.getBottom(), ((View) beauty.getView().getParent()).getTop());

        // dismissPanel returns true when it closed something; the second call returns false
        // because nothing is open.
        assertTrue(panel.dismissPanel());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(beauty.isHidden());
        assertFalse(panel.isAnyPanelShown());
        assertFalse(panel.dismissPanel());

        // Restoring brings back the panel that was dismissed last.
        panel.restoreCurrentPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(beauty.isHidden());
    }

    static void swipe(MainActivity activity, float fromX, float toX) {
        View preview = activity.findViewById(R.id.iv_camera_preview);
        // Only a DOWN and an UP event at the same y are sent; the horizontal distance between them
        // is what counts as the swipe.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void aSwipeOnThePreviewStepsTheChosenLookAndStopsAtTheStripsEnd() throws Exception {
        MainActivity activity = start();
        // Waits for the filter data to load, because the strip has no items before that.
        waitFor(() -> FilterManager.getInstance().isReady());
        tap(activity, R.id.btn_effect_style);
        FilterFragment looks = (FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.style_container);
        RecyclerView strip = looks.getView().findViewById(R.id.recyclerview_choose_filter);
        // Choosing the first look sets the starting point from which the swipes step.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();

        // A rightward swipe from the first look leaves the selection where it is, because there is
        // no earlier look. The reverse swipe then moves to the next id, one higher.
        swipe(activity, 60, 300);
        assertEquals(5000000L, FilterManager.getInstance().getSelectedId());
        swipe(activity, 300, 60);
        assertEquals(5000001L, FilterManager.getInstance().getSelectedId());
    }

    @Test
    public void thePosePanelOpensFromTheBarAndClosesOnBack() {
        MainActivity activity = start();
        tap(activity, R.id.btn_effect_pose);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_posture_panel).getVisibility());
        assertEquals("pose", AppState.getInstance().filterType);

        // Back closes the open panel instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_posture_panel).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRatioSetBeforeThePanelsExistSizesThePoseImage() {
        MainActivity activity = start();
        // The ratio is set before the pose panel exists; the panel built by the tap must still use
        // it, making the image as tall as the screen is wide.
        activity.effectFragment.setCameraRatio(2);
        tap(activity, R.id.btn_effect_pose);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                activity.findViewById(R.id.tv_posture_image).getLayoutParams().height);
    }

    @Test
    public void aScreenClosedWithinThreeSecondsBuildsNoPanelsLater() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // AppState is a process-wide singleton, so it is cleared to make any later change visible.
        AppState.getInstance().filterType = "";
        controller.pause().stop().destroy();
        // Advancing the looper four seconds passes any work delayed by three seconds; an unchanged
        // filterType shows that no panel was built after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("", AppState.getInstance().filterType);
    }
}
