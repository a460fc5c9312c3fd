/*
 * Turns a recorded video into an output file for sharing, choosing between an FFmpeg encode, a GL
 * encode, a direct file copy, or an FFmpeg transcode with a copy fallback. VideoExporterBuilder
 * collects the options, and build() fixes them in a VideoExporter. export() then picks the path
 * from the device's videoConfig, the copyOnly flag, and whether any bitmap, text or flip must be
 * rendered. The result reaches the listener: encode tasks get it through setListener, while the
 * copy paths call onExported or onFailed from a background IO thread or from the FFmpeg callback.
 */
package com.tormerex.selfiesoda.decorate;

import android.graphics.Bitmap;

import com.lemon.faceu.common.compatibility.DeviceCompat;
import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.ffmpeg.FFmpegManager;
import com.lemon.faceu.common.ffmpeg.FFmpegVideoEncodeTask;
import com.lemon.faceu.common.file.FileUtils;
import com.lemon.faceu.common.fufilter.WaterMarkFilter;
import com.lemon.faceu.openglfilter.encoder.GLVideoEncodeTask;
import com.lemon.faceu.openglfilter.encoder.VideoEncodeTask;
import com.lemon.faceu.sdk.thread.TaskExecutor;
import com.lemon.faceu.sdk.thread.pool.ThreadType;
import com.lemon.faceu.sdk.utils.DipUtils;

import java.io.File;
import java.io.IOException;

public class VideoExporter {
    private String sourcePath;
    private boolean flipHorizontal;
    private int height;
    private boolean copyOnly;
    private Bitmap bitmap;
    private String overlayText;
    /**
     * Target width. In the plain-copy path a non-zero value makes the export transcode with FFmpeg
     * instead of copying the file as is.
     */
    private int width;
    private VideoEncodeTask.Listener listener;

    public VideoExporter(String sourcePath, boolean flipHorizontal, int height, boolean copyOnly, Bitmap bitmap, String overlayText, int width, VideoEncodeTask.Listener listener) {
        this.sourcePath = sourcePath;
        this.flipHorizontal = flipHorizontal;
        this.height = height;
        this.copyOnly = copyOnly;
        this.bitmap = bitmap;
        this.overlayText = overlayText;
        this.width = width;
        this.listener = listener;
    }

    void export(File outputFile) {
        // Read on every export, falling back to "default" when nothing is stored. The FFmpeg task
        // gets the id as it is, while the GL path wraps it in a WaterMarkFilter.
        String watermarkId = AppEnv.getInstance().getUserStorage().getKeyValueStore().getString(20080, "default");

        VideoEncodeTask videoExport;

        // Devices flagged to use FFmpeg never take the plain-copy path; here copyOnly only decides
        // whether the watermark id or null is passed.
        if (DeviceCompat.videoConfig.useFFmpeg) {
            if (copyOnly) {
                videoExport = new FFmpegVideoEncodeTask(sourcePath, outputFile.getAbsolutePath(), bitmap, overlayText, flipHorizontal, false, null, height, width);
            } else {
                videoExport = new FFmpegVideoEncodeTask(sourcePath, outputFile.getAbsolutePath(), bitmap, overlayText, flipHorizontal, false, watermarkId, height, width);
            }
        } else {
            WaterMarkFilter waterMarkFilter = null;
            // Only the non-copy branch below hands this filter to the encoder.
            if (watermarkId != null) {
                waterMarkFilter = new WaterMarkFilter(watermarkId, height);
            }
            if (copyOnly) {
                // A copy is possible only when nothing has to be drawn: no bitmap, empty overlay
                // text and no flip. Otherwise the GL encoder runs with a null watermark.
                if (shouldCopyOnly(bitmap)) {
                    copyInBackground(outputFile.getAbsolutePath());
                    // Null tells the final block not to start a task, because the copy reports
                    // through the listener itself.
                    videoExport = null;
                } else {
                    videoExport = new GLVideoEncodeTask(sourcePath, bitmap, overlayText, outputFile.getAbsolutePath(), flipHorizontal, false, null, width);
                }
            } else {
                videoExport = new GLVideoEncodeTask(sourcePath, bitmap, overlayText, outputFile.getAbsolutePath(), flipHorizontal, false, waterMarkFilter, width);
            }
        }

        if (videoExport != null) {
            videoExport.setListener(listener);
            videoExport.start();
        }
    }

    /**
     * Example: copyOnly true, bitmap null, overlayText "" and flipHorizontal false give true,
     * while any cover bitmap makes it false.
     */
    private boolean shouldCopyOnly(Bitmap bitmap) {
        return copyOnly && bitmap == null && DipUtils.isEmpty(overlayText) && !flipHorizontal;
    }

    private void copyInBackground(final String targetFilePath) {
        // An empty source fails at once on the calling thread, before any background work is
        // queued.
        if (DipUtils.isEmpty(sourcePath)) {
            listener.onFailed();
            return;
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A non-zero width asks for a resize, so FFmpeg transcodes. Width 0 keeps the
                // source size, and the file is copied byte for byte.
                if (width != 0) {
                    exportWithFfmpeg(targetFilePath, width);
                } else {
                    String path = copyFileTo(targetFilePath);
                    if (DipUtils.isEmpty(path)) {
                        listener.onFailed();
                    } else {
                        listener.onExported(path);
                    }
                }
            }
        }, "automatic save video", ThreadType.IO);
    }

    /**
     * Transcodes the source to targetWidth. On failure it copies the source to the same output
     * path, so the file still exists at its original size, and it reports onFailed only if that
     * copy also fails.
     */
    void exportWithFfmpeg(String outputPath, int targetWidth) {
        FFmpegManager.Callback callback = new FFmpegManager.Callback() {
            @Override
            public void onSuccess() {
                listener.onExported(outputPath);
            }

            @Override
            public void onFailed() {
                String copiedPath = copyFileTo(outputPath);
                if (!DipUtils.isEmpty(copiedPath)) {
                    listener.onExported(outputPath);
                } else {
                    listener.onFailed();
                }
            }
        };

        FFmpegManager.getInstance().transcode(sourcePath, outputPath, targetWidth, callback);
    }

    /**
     * Returns targetPath on success, or null when targetPath is null or the copy throws
     * IOException. Callers treat an empty result as failure.
     */
    String copyFileTo(String targetPath) {
        if (targetPath == null)
            return null;

        try {
            FileUtils.copyFile(new File(sourcePath), new File(targetPath));
        } catch (IOException e) {
            e.printStackTrace();
            targetPath = null;
        }

        return targetPath;
    }

    public static class VideoExporterBuilder {
        private boolean flipHorizontal;
        /**
         * Left at 0 unless setWidth is called, which sends a plain-copy export to the direct file
         * copy rather than the transcode.
         */
        private int width;
        private int height;
        private Bitmap mBitmap;
        private String overlayText;
        private VideoEncodeTask.Listener listener;
        private String sourcePath;
        /**
         * Defaults to false, so a builder without setUseWatermark(true) yields a copyOnly
         * exporter.
         */
        private boolean useWatermark;

        public VideoExporterBuilder(String sourcePath, Bitmap bitmap, String overlayText, VideoEncodeTask.Listener listener) {
            this.sourcePath = sourcePath;
            this.mBitmap = bitmap;
            this.overlayText = overlayText;
            this.listener = listener;
        }

        public VideoExporterBuilder setFlipHorizontal(boolean flipHorizontal) {
            this.flipHorizontal = flipHorizontal;
            return this;
        }

        public VideoExporterBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public VideoExporterBuilder setUseWatermark(boolean useWatermark) {
            this.useWatermark = useWatermark;
            return this;
        }

        public VideoExporterBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public VideoExporter build() {
            // Without useWatermark the exporter is copyOnly: it passes no watermark and may take
            // the plain-copy path.
            return new VideoExporter(sourcePath, flipHorizontal, height, !useWatermark, mBitmap, overlayText, width, listener);
        }
    }
}
