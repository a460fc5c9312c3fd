/*
 * Uploads a file, and optionally a JPEG cover made from its first frame, on an IO thread through
 * the app's network manager. It then hands the listener the returned file URL, cover URL and share
 * base URL, together with the cover bitmap and size. A ShareTaskBuilder carries the settings.
 * start launches one upload per call, and cancel sets a flag that both reply callbacks check
 * before reporting.
 */
package com.tormerex.selfiesoda.share;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.data.ApiUrls;
import com.lemon.faceu.common.net.HttpScene;
import com.lemon.faceu.sdk.thread.TaskExecutor;
import com.lemon.faceu.sdk.thread.pool.ThreadType;
import com.tormerex.selfiesoda.camera.controller.main.save.ImageSaver;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a file and a cover of it to the server, which keeps them for a share page, and reports
 * their URLs with the cover's size and the share page's base URL.
 */
public class ShareTask {
    private final ShareTaskBuilder config;
    /**
     * Volatile because cancel may run on a different thread from the network callbacks that read
     * the flag.
     */
    private volatile boolean cancelled;

    public ShareTask(ShareTaskBuilder config) {
        this.config = config;
    }

    public void start(final ShareListener listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The request always carries the file under "file"; "cover" is added only when a
                // cover was asked for.
                Map<String, File> files = new HashMap<>();
                files.put("file", new File(config.filePath));
                Bitmap cover = null;
                if (config.withCover) {
                    cover = makeCover();
                    // The cover is written beside the source, with ".cover.jpg" appended to the
                    // full path, so "clip.mp4" gives "clip.mp4.cover.jpg".
                    File coverFile = new File(config.filePath + ".cover.jpg");
                    ImageSaver.writeJpeg(cover, 0, coverFile);
                    files.put("cover", coverFile);
                }
                Map<String, Object> params = new HashMap<>();
                params.put("type", config.video ? "video" : "picture");
                // An effectively final copy lets the anonymous callback capture the cover; it
                // stays null when withCover is false.
                final Bitmap coverBitmap = cover;
                AppEnv.getInstance().getNetworkManager().execute(new HttpScene(ApiUrls.videoUploadUrl, params, files),
                        new HttpScene.Callback() {
                            @Override
                            public void onSceneSuccess(HttpScene scene, JSONObject response) {
                                JSONObject data = response.optJSONObject("data");
                                // A reply without a "data" object is routed through onSceneFailed.
                                // A reply that arrives after cancel is routed there too, where the
                                // same flag then keeps both callbacks silent.
                                if (cancelled || data == null) {
                                    onSceneFailed(scene, response);
                                    return;
                                }
                                // Width and height repeat the builder's values rather than being
                                // measured from the bitmap. A key that is absent from data comes
                                // through as an empty string from optString.
                                listener.onShareImageReady(coverBitmap, data.optString("file_url"), data.optString("cover_url"),
                                        config.coverWidth, config.coverHeight, data.optString("share_base_url"));
                            }

                            @Override
                            public void onSceneFailed(HttpScene scene, JSONObject response) {
                                // After cancel, failures are dropped as well, so a cancelled task
                                // reports nothing.
                                if (!cancelled) {
                                    listener.onFailed();
                                }
                            }
                        });
            }
        }, "share upload", ThreadType.IO);
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * The clip's first frame at the cover's size; blank when the frame cannot be read.
     */
    private Bitmap makeCover() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(config.filePath);
        Bitmap frame = retriever.getFrameAtTime(0);
        // When no frame can be decoded, the cover is a blank ARGB_8888 bitmap of the requested
        // size, so the upload still has a cover to send.
        return frame == null ? Bitmap.createBitmap(config.coverWidth, config.coverHeight, Bitmap.Config.ARGB_8888)
                : Bitmap.createScaledBitmap(frame, config.coverWidth, config.coverHeight, true);
    }

    /**
     * Each setter returns the same builder for chaining. build also returns that instance, so the
     * task reads whatever the builder holds when start runs.
     */
    public static class ShareTaskBuilder {
        private boolean withCover;
        private int coverWidth;
        private int coverHeight;
        private String filePath;
        private boolean video;

        /**
         * The size is stored even when withCover is false, and is then passed unchanged to
         * onShareImageReady.
         */
        public ShareTaskBuilder setCoverSize(boolean withCover, int width, int height) {
            this.withCover = withCover;
            coverWidth = width;
            coverHeight = height;
            return this;
        }

        public ShareTaskBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public ShareTaskBuilder setVideo(boolean video) {
            this.video = video;
            return this;
        }

        public ShareTaskBuilder build() {
            return this;
        }
    }

    public interface ShareListener {
        void onShareImageReady(Bitmap coverBitmap, String fileUrl, String coverUrl, int width, int height, String baseUrl);

        void onFailed();
    }
}
