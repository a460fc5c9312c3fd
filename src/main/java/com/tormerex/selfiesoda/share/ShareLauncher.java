package com.tormerex.selfiesoda.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.plugin.camera.manager.CameraPluginManager;
import com.lm.components.share.ShareItem;
import com.tormerex.selfiesoda.camera.controller.main.save.ImageSaver;

import java.io.File;

/**
 * Prepares the camera's current picture for sharing and hands files to the system's share sheet.
 */
public class ShareLauncher {
    private final int degrees;

    private ShareLauncher(Bundle args) {
        degrees = args.getInt("phoneOrigDegress");
    }

    public static ShareLauncher newInstance(Bundle args) {
        return new ShareLauncher(args);
    }

    /**
     * Writes the camera's current picture to the share file; null when that fails.
     */
    public String getImagePath() {
        File file = new File(new File(AppEnv.getInstance().getContext().getCacheDir(), "share"), "share.jpg");
        return ImageSaver.writeJpeg(CameraPluginManager.getInstance().getResultBitmap(), degrees, file)
                ? file.getPath() : null;
    }

    public static void shareFile(Context context, String path, String mimeType) {
        Intent send = new Intent(Intent.ACTION_SEND).setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, ShareItem.fileUri(context, path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, null));
    }
}
