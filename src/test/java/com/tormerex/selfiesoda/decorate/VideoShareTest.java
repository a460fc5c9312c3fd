/*
 * Checks the video share flow at three levels: a full run through MainActivity, the exporter's
 * choice of encoder, and VideoShareController on its own. The first test opens the camera in video
 * mode by deep link, records with two shutter clicks, turns sound on in the decorate fragment,
 * sends to the first share target and reads the link out of the chooser intent. The export test
 * tells the encoders apart by the log lines each writes under its own tag. The controller tests
 * hand it the view listener, so their assertions read what the controller reported and in what
 * order.
 */
package com.tormerex.selfiesoda.decorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.openglfilter.encoder.VideoEncodeTask;
import com.lm.components.share.ShareItem;
import com.tormerex.selfiesoda.AppHost;
import com.tormerex.selfiesoda.MainActivity;
import com.tormerex.selfiesoda.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class VideoShareTest extends AppHost {
    /**
     * Filled by the view listener: a share URL for each result, or the word failed or cancel.
     * JUnit builds a fresh test object per test, so each test starts with it empty.
     */
    private final List<String> told = new ArrayList<>();

    private final ShareResultListener view = new ShareResultListener() {
        @Override
        public void onShareResult(ShareItem shareItem, String filePath, String shareUrl, Bitmap bitmap) {
            told.add(shareUrl);
        }

        @Override
        public void onShareFailed() {
            told.add("failed");
        }

        @Override
        public void cancel() {
            told.add("cancel");
        }
    };

    /**
     * Three bytes are enough, since the encode task and the FFmpeg transcode here copy the source
     * file rather than decode it.
     */
    private static File clip() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        return clip;
    }

    @Test
    public void aRecordedClipIsSharedAsALinkToItsUploads() throws Exception {
        // Stored before the activity is built, so the clip path is already in the settings when
        // MainActivity starts up.
        AppEnv.getInstance().getSettings().setString(MainActivity.CAMERA_VIDEO_KEY, clip().getPath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("selfiesoda://main/camera?mode=video"))).setup().get();
        // In video mode the two shutter clicks are expected to begin and end a recording, which
        // leads to the decorate fragment looked up below.
        activity.findViewById(R.id.btn_shutter).performClick();
        activity.findViewById(R.id.btn_shutter).performClick();
        // Robolectric's paused main looper holds posted work, so idling it lets the fragment
        // transaction run before findFragmentById; without it the lookup can give null.
        shadowOf(Looper.getMainLooper()).idle();
        VideoDecorateFragment decorate =
                (VideoDecorateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_decorate_container);

        ((SoundToolFragment) decorate.toolFragment).soundButton.performClick();
        assertEquals(activity.getString(R.string.original_sound_on), ((TextView) activity.findViewById(
                R.id.view_frag_decorate_sound_controler)).getText().toString());
        // Opens the send panel; clicking its first child picks the first share target.
        decorate.onSendClick();
        decorate.shareView.getChildAt(0).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The started intent is a chooser, which carries the real send intent in EXTRA_INTENT; the
        // shared text is read from that inner intent.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        Uri shareUrl = Uri.parse(text.substring(text.indexOf("https://")));
        assertEquals("/dev/share", shareUrl.getPath());
        assertEquals(36, shareUrl.getQueryParameter("url").length());
        assertEquals(36, shareUrl.getQueryParameter("cover").length());
        assertEquals("200", shareUrl.getQueryParameter("w"));
        assertEquals("200", shareUrl.getQueryParameter("h"));
    }

    /**
     * Six builders: one with no changes, then one change each (width 360, cover, text, flip,
     * watermark). Five encode log lines are expected, four GL and one FFmpeg, so the unchanged
     * export is expected to reach neither encoder.
     */
    @Test
    public void theExportCopiesOnlyWhenNothingChangesAndTranscodesToAWidth() throws Exception {
        String source = clip().getPath();
        List<String> exported = new ArrayList<>();
        VideoEncodeTask.Listener listener = new VideoEncodeTask.Listener() {
            @Override
            public void onExported(String path) {
                exported.add(path);
            }

            @Override
            public void onFailed() {
                exported.add("failed");
            }
        };
        Bitmap cover = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        VideoExporter.VideoExporterBuilder[] builders = {
                new VideoExporter.VideoExporterBuilder(source, null, null, listener),
                new VideoExporter.VideoExporterBuilder(source, null, null, listener).setWidth(360),
                new VideoExporter.VideoExporterBuilder(source, cover, null, listener),
                new VideoExporter.VideoExporterBuilder(source, null, "hi", listener),
                new VideoExporter.VideoExporterBuilder(source, null, null, listener).setFlipHorizontal(true),
                new VideoExporter.VideoExporterBuilder(source, null, null, listener).setUseWatermark(true)};
        for (VideoExporter.VideoExporterBuilder builder : builders) {
            builder.build().export(File.createTempFile("out", ".mp4"));
        }
        // The GL task reports from a thread of its own, so the test waits for all six listener
        // calls before asserting.
        waitFor(() -> exported.size() == builders.length);
        assertFalse(exported.contains("failed"));
        // The GL task logs when start() is called, so with exports started in builder order index
        // 3 is the watermark export; its WaterMarkFilter prints its id, expected to be default.
        assertEquals(4, ShadowLog.getLogsForTag("GLVideoEncodeTask").size());
        assertTrue(ShadowLog.getLogsForTag("GLVideoEncodeTask").get(3).msg.contains("watermark=default"));
        assertEquals(1, ShadowLog.getLogsForTag("FFmpegManager").size());
        assertTrue(ShadowLog.getLogsForTag("FFmpegManager").get(0).msg.endsWith("width=360"));
    }

    @Test
    public void resultsAreKeptPerFlipStateAndACancelledShareHearsNothing() {
        VideoShareController controller = new VideoShareController(view);
        controller.setFlipHorizontal(true);
        controller.onShareImageReady(null, "https://g/v/a", "https://g/p/b", 1, 2, "https://g/share");
        controller.setFlipHorizontal(false);
        assertFalse(controller.hasResult(false));
        controller.onShareImageReady(null, "https://g/v/c", "https://g/p/d", 1, 2, "https://g/share");
        assertEquals("https://g/share?url=c&cover=d&w=1&h=2", controller.getShareUrl());
        controller.setFlipHorizontal(true);
        assertEquals("https://g/share?url=a&cover=b&w=1&h=2", controller.getShareUrl());

        // Clearing after cancel drops what the listener recorded so far, so the last check sees
        // only what a late export or result would send.
        controller.cancel();
        told.clear();
        controller.onExported("late.mp4");
        controller.onShareImageReady(null, "https://g/v/e", "https://g/p/f", 1, 2, "https://g/share");
        assertTrue(told.isEmpty());
    }

    /**
     * An empty server URL falls back to the default base; a value under config key 10014 takes
     * precedence over the server's. Indices 0 and 1 of told match the two results in call order.
     */
    @Test
    public void aConfiguredShareUrlWinsOverTheServersAndADefaultFillsIn() {
        VideoShareController controller = new VideoShareController(view);
        controller.onShareImageReady(null, "https://g/v/a", "https://g/p/b", 1, 2, "");
        assertTrue(told.get(0).startsWith("http://share.example/video/home?url=a&"));
        AppEnv.getInstance().getConfigStore().write("10014", "https://custom/share");
        controller.onShareImageReady(null, "https://g/v/a", "https://g/p/b", 1, 2, "https://g/share");
        assertTrue(told.get(1).startsWith("https://custom/share?url=a"));
    }
}
