/*
 * Takes a picture through MainActivity's shutter and checks the decorate screen that follows. It
 * covers saving into Pictures/SelfieSoda, the hint and button after success or failure, auto-save
 * by decorate type, watermark visibility by stored id, the reused send panel and what back hands
 * on. Each test either supplies a 30×40 frame through the camera image setting or none, in which
 * case the first save fails. Later saves get a bitmap set directly on CameraPluginManager.
 */
package com.tormerex.selfiesoda.decorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lemon.base.utils.ClickChecker;
import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.storage.StorageManager;
import com.lemon.faceu.plugin.camera.manager.CameraPluginManager;
import com.tormerex.selfiesoda.AppHost;
import com.tormerex.selfiesoda.MainActivity;
import com.tormerex.selfiesoda.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

public class PictureDecorateTest extends AppHost {
    private MainActivity activity;

    /**
     * Tests count the files here to tell how many saves happened.
     */
    private static File picturesDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SelfieSoda");
    }

    /**
     * Writes a blank PNG of the given size, creating parent folders first, and returns the file so
     * it can be used inline.
     */
    private static File writePng(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * With no frame the camera stays closed. ClickChecker keeps the time of the last save across
     * tests while every test's clock starts anew, so its record is cleared.
     */
    private PictureDecorateFragment shoot(boolean withFrame, int... panelButtons) throws Exception {
        // The frame's 30×40 size is what the saved picture is later checked against.
        if (withFrame) {
            File frame = writePng(File.createTempFile("frame", ".png"), 30, 40);
            AppEnv.getInstance().getSettings().setString(MainActivity.CAMERA_IMAGE_KEY, frame.getPath());
        }
        // The field is private, so reflection reaches it on the shared INSTANCE.
        Field lastClicks = ClickChecker.class.getDeclaredField("lastClicks");
        lastClicks.setAccessible(true);
        ((Map<?, ?>) lastClicks.get(ClickChecker.INSTANCE)).clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Panel buttons are clicked before the shutter so a test can check what the decorate
        // screen hides and later restores.
        for (int button : panelButtons) {
            activity.findViewById(button).performClick();
        }
        activity.findViewById(R.id.btn_shutter).performClick();
        // Idling lets the decorate fragment attach so it can be found in its container.
        shadowOf(Looper.getMainLooper()).idle();
        return (PictureDecorateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_decorate_container);
    }

    private static String lastLog() {
        // Returns the newest MainActivity log message; with none logged, get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MainActivity");
        return logs.get(logs.size() - 1).msg;
    }

    private void waitForHint(String hint) throws InterruptedException {
        // The hint tells a successful save from a failed one, so tests wait on its text rather
        // than on files.
        waitFor(() -> hint.contentEquals(((TextView) activity.findViewById(R.id.tv_decorate_hint)).getText()));
    }

    @Test
    public void theShutterOpensThePictureWhichIsSavedAsAJpeg() throws Exception {
        PictureDecorateFragment decorate = shoot(true);
        waitForHint(activity.getString(R.string.str_save_success_click_back));

        File[] saved = picturesDir().listFiles();
        // A single file decoding to 30×40 shows the frame was saved once at its own size.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(30, picture.getWidth());
        assertEquals(40, picture.getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_decorate_success).getVisibility());
        assertEquals(activity.getString(R.string.decorate_share), decorate.shareButton.getText().toString());
        waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_decorate_preview)).getDrawable() != null);
        // The preview is waited on until its alpha reaches 1, so it must end fully opaque.
        waitFor(() -> decorate.previewContainer.getAlpha() == 1);
    }

    @Test
    public void onlyTypesOneAndThreeSaveByThemselvesAndOnlyOnce() throws Exception {
        PictureDecorateFragment decorate = shoot(false);
        waitForHint(activity.getString(R.string.str_save_failed));
        CameraPluginManager.getInstance().setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Types run as 2, 3, 1 against totals 0, 1, 1: type 2 saves nothing, type 3 saves the
        // picture, and type 1 adds no second file after that save.
        int[] types = {DecorateConstants.DECORATE_TYPE_2, DecorateConstants.DECORATE_TYPE_3, DecorateConstants.DECORATE_TYPE_1};
        int[] saved = {0, 1, 1};
        for (int i = 0; i < types.length; i++) {
            decorate.decorateType = types[i];
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            decorate.autoSavePicture();
            // The real sleep gives a save that should not happen time to write, so a count that
            // must stay 0 or 1 is not read too early.
            Thread.sleep(300);
            int expected = saved[i];
            waitFor(() -> (picturesDir().listFiles() == null ? 0 : picturesDir().listFiles().length) == expected);
        }
    }

    @Test
    public void aFailedSaveLeavesTheNextSaveOpen() throws Exception {
        PictureDecorateFragment decorate = shoot(false);
        waitForHint(activity.getString(R.string.str_save_failed));
        // After a failed save the button offers a save again and stays clickable.
        assertEquals(activity.getString(R.string.decorate_save), decorate.shareButton.getText().toString());
        assertTrue(decorate.shareButton.isClickable());

        CameraPluginManager.getInstance().setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        decorate.shareButton.performClick();
        waitForHint(activity.getString(R.string.str_save_success_click_back));
        assertEquals(1, picturesDir().listFiles().length);
    }

    @Test
    public void theWatermarkFollowsTheStoredId() throws Exception {
        PictureDecorateFragment decorate = shoot(true);
        writePng(new File(StorageManager.getWaterMarkStorage(), "w1"), 5, 5);
        // The first two ids are expected to hide the watermark and the last two to show it.
        String[] ids = {"", " empty", "default", "w1"};
        int[] visibility = {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < ids.length; i++) {
            AppEnv.getInstance().getUserStorage().getKeyValueStore().write("20080", ids[i]);
            // setupWatermark is re-run after each write, so each id is checked on its own.
            decorate.setupWatermark(decorate.watermarkView);
            assertEquals(ids[i], visibility[i], decorate.watermarkView.getVisibility());
        }
        // The last id, w1, loads the 5×5 file written above.
        assertEquals(5, ((android.graphics.drawable.BitmapDrawable) decorate.watermarkView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theSendPanelIsMadeOnceAndKeepsTheLastPlatform() throws Exception {
        PictureDecorateFragment decorate = shoot(true);
        waitForHint(activity.getString(R.string.str_save_success_click_back));
        decorate.onSendClick();
        // The panel is made on the first send click; the second click must reuse it and leave no
        // chooser view in the root.
        waitFor(() -> decorate.shareView != null);
        View panel = decorate.shareView;
        decorate.onSendClick();
        waitFor(() -> decorate.sendButton.isClickable());
        assertSame(panel, decorate.shareView);
        assertNull(decorate.rootView.findViewById(R.id.rl_choose_share));

        // Clicking children 0 to 5 stores types 1 to 5 and then 0, and each click also starts an
        // activity.
        int[] stored = {1, 2, 3, 4, 5, 0};
        for (int i = 0; i < stored.length; i++) {
            ((ViewGroup) panel).getChildAt(i).performClick();
            assertEquals(stored[i], AppEnv.getInstance().getSettings().getInt("decorate_share_icon_type", -1));
            assertNotNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void backAfterTheSaveHandsOnThePictureAndBringsBackThePanelTheShutterClosed() throws Exception {
        PictureDecorateFragment decorate = shoot(true, R.id.btn_effect_beauty);
        // The beauty panel opened before the shutter is hidden by it, and back must show it again.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.beauty_container).isHidden());
        waitForHint(activity.getString(R.string.str_save_success_click_back));

        activity.findViewById(R.id.btn_decorate_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_decorate_container));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.beauty_container).isVisible());
        // The result log names type 1 and the saved path, followed by a trailing space.
        assertEquals("decorate result 1 " + picturesDir().listFiles()[0].getPath() + " ",
                lastLog());
    }

    @Test
    public void backWithoutASaveResetsAndOpensNoPanel() throws Exception {
        shoot(false);
        waitForHint(activity.getString(R.string.str_save_failed));
        activity.findViewById(R.id.btn_decorate_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a save, back only resets, and the beauty panel, never opened, stays absent.
        assertEquals("decorate reset", lastLog());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.beauty_container));
    }
}
