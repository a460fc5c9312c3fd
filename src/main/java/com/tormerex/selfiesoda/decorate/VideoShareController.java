/*
 * Drives a video share: it exports the video through VideoExporter, uploads the result with a
 * ShareTask, builds a share link from the uploaded keys, and reports to a ShareResultListener. It
 * is its own listener at every stage, so control runs startShare, then the export, onExported, the
 * ShareTask and onShareImageReady, or ends in onFailed. Results are kept separately for flipped
 * and unflipped exports. The flipHorizontal field, set by startShare or setFlipHorizontal, selects
 * which result the getters read. The volatile cancelled flag stops onExported and
 * onShareImageReady from going further once cancel() has run.
 */
package com.tormerex.selfiesoda.decorate;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.file.FileUtils;
import com.lemon.faceu.openglfilter.encoder.VideoEncodeTask;
import com.lemon.faceu.sdk.utils.DipUtils;
import com.lemon.faceu.sdk.utils.UrlUtils;
import com.lm.components.share.ShareItem;
import com.tormerex.selfiesoda.share.ShareTask;

import java.io.File;

public class VideoShareController implements VideoEncodeTask.Listener, ShareDelegate, ShareTask.ShareListener {

    public static final String SHARE_BASE_URL = "http://share.example/video/home";
    private boolean flipHorizontal;
    private ShareResult normalResult;
    private ShareResult flippedResult;
    private String filePath;
    private ShareTask shareTask;
    private boolean done;
    private boolean processing;
    private ShareResultListener listener;
    /**
     * Volatile because export callbacks can arrive from a background thread, as the exporter's
     * copy path does.
     */
    private volatile boolean cancelled;
    private ShareItem shareItem;

    public VideoShareController(@NonNull ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void startShare(ShareItem shareItem, String sourcePath, Bitmap coverBitmap, String overlay, boolean flipHorizontal, int width, int height) {
        this.shareItem = shareItem;
        // Reset for each new share so an earlier cancel does not block this run's callbacks.
        cancelled = false;
        processing = true;
        this.flipHorizontal = flipHorizontal;

        VideoExporter.VideoExporterBuilder exporterBuilder = new VideoExporter.VideoExporterBuilder(sourcePath, coverBitmap, overlay, this);

        String waterMarkId = AppEnv.getInstance().getUserStorage().getKeyValueStore().getString(20080, "default");
        // The watermark is used unless the stored id is empty or "empty". With it off, the
        // exporter is copyOnly and may copy the file without re-encoding.
        if (!DipUtils.isEmpty(waterMarkId) && !"empty".equals(waterMarkId)) {
            exporterBuilder.setUseWatermark(true);
        }

        exporterBuilder.setFlipHorizontal(flipHorizontal);
        exporterBuilder.setWidth(width);
        exporterBuilder.setHeight(height);

        // Each share writes to a freshly generated .mp4 name under the video directory, which is
        // created if needed.
        File outputFile = createOutputFile();
        VideoExporter videoExporter = exporterBuilder.build();
        videoExporter.export(outputFile);
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (shareTask != null) {
            shareTask.cancel();
        }
        // The listener hears of the cancel even when no ShareTask exists yet, that is, while the
        // export is still running.
        listener.cancel();
        processing = false;
    }

    @Override
    public void setShareListener(ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onExported(String path) {
        // Ignored after cancel, so a late export does not start an upload.
        if (cancelled)
            return;

        ShareTask.ShareTaskBuilder shareTaskBuilder = new ShareTask.ShareTaskBuilder();
        shareTaskBuilder.setCoverSize(true, 200, 200);
        shareTaskBuilder.setFilePath(path);
        shareTaskBuilder.setVideo(true);
        // Kept so onShareImageReady can pair the local file with the share URL.
        this.filePath = path;
        shareTask = new ShareTask(shareTaskBuilder.build());
        shareTask.start(this);
    }

    @Override
    public void onShareImageReady(Bitmap coverBitmap, String fileUrl, String coverUrl, int width, int height, String baseUrl) {
        if (cancelled)
            return;

        StringBuilder shareUrlBuilder = new StringBuilder();
        String customUrl = AppEnv.getInstance().getConfigStore().getString(10014);

        // Priority is a configured URL first, then the base URL passed in by the share task, then
        // SHARE_BASE_URL.
        if (!TextUtils.isEmpty(customUrl)) {
            baseUrl = customUrl;
        } else if (DipUtils.isEmpty(baseUrl)) {
            baseUrl = SHARE_BASE_URL;
        }
        // With either URL empty the builder stays empty, and the result carries an empty share
        // URL. Adding 3 skips the three-character marker. For example, URLs ending "/v/abc" and
        // "/p/xyz" for a 720x1280 video give base?url=abc&cover=xyz&w=720&h=1280, with the keys
        // URL-encoded.
        if (!DipUtils.isEmpty(fileUrl) && !DipUtils.isEmpty(coverUrl)) {
            final int START_INDEX = 3;
            String fileKey = fileUrl.substring(fileUrl.indexOf("/v/") + START_INDEX, fileUrl.length());
            String coverKey = coverUrl.substring(coverUrl.indexOf("/p/") + START_INDEX, coverUrl.length());
            shareUrlBuilder.append(baseUrl);
            shareUrlBuilder.append("?url=");
            shareUrlBuilder.append(UrlUtils.encode(fileKey));
            shareUrlBuilder.append("&cover=");
            shareUrlBuilder.append(UrlUtils.encode(coverKey));
            shareUrlBuilder.append("&w=");
            shareUrlBuilder.append(String.valueOf(width));
            shareUrlBuilder.append("&h=");
            shareUrlBuilder.append(String.valueOf(height));
        }

        String shareUrl = shareUrlBuilder.toString();
        // Stored under the flip setting current when the upload finished, which setFlipHorizontal
        // may have changed since startShare.
        if (flipHorizontal) {
            flippedResult = new ShareResult(filePath, shareUrl, coverBitmap);
        } else {
            normalResult = new ShareResult(filePath, shareUrl, coverBitmap);
        }

        listener.onShareResult(shareItem, filePath, shareUrl, coverBitmap);
        done = true;
        processing = false;
    }

    File createOutputFile() {
        String fileName = FileUtils.generateFileName();
        String shareDirPath = FileUtils.getVideoDir(true);
        DipUtils.mkdirs(shareDirPath);
        String outputFilePath = shareDirPath + "/" + fileName + ".mp4";
        return new File(outputFilePath);
    }


    @Override
    public boolean hasResult(boolean flipHorizontal) {
        if (flipHorizontal) {
            return flippedResult != null;
        }
        return normalResult != null;
    }

    @Override
    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    @Override
    public String getFilePath() {
        // Reads the stored result for the current flip setting; hasResult reports whether one is
        // stored.
        return flipHorizontal ? flippedResult.filePath : normalResult.filePath;
    }

    @Override
    public String getShareUrl() {
        return flipHorizontal ? flippedResult.shareUrl : normalResult.shareUrl;
    }

    @Override
    public Bitmap getCoverBitmap() {
        return flipHorizontal ? flippedResult.coverBitmap : normalResult.coverBitmap;
    }

    @Override
    public boolean isProcessing() {
        return processing;
    }

    @Override
    public void onFailed() {
        listener.onShareFailed();
        processing = false;
    }

    private static class ShareResult {
        private String shareUrl;
        private String filePath;
        private Bitmap coverBitmap;

        public ShareResult(String filePath, String shareUrl, Bitmap coverBitmap) {
            this.filePath = filePath;
            this.shareUrl = shareUrl;
            this.coverBitmap = coverBitmap;
        }
    }

}
