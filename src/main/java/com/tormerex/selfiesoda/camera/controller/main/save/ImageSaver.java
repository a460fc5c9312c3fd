/*
 * Saves a bitmap as a JPEG on an IO pool thread and reports back on the main thread. saveImage
 * writes the rotated bitmap through writeJpeg into a timestamped file in a SelfieSoda folder under
 * the public pictures directory. It then picks a success or failure hint string. The callback gets
 * the flag, the hint and the path, which is null on failure. writeJpeg can also be called directly
 * with any target file.
 */
package com.tormerex.selfiesoda.camera.controller.main.save;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.sdk.thread.TaskExecutor;
import com.lemon.faceu.sdk.thread.pool.ThreadType;
import com.lemon.faceu.sdk.utils.Logger;
import com.tormerex.selfiesoda.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture as a JPEG into the pictures folder off the main thread, then tells the callback
 * on the main thread.
 */
public class ImageSaver {
    private static final String TAG = "ImageSaver";
    private final SaveCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageSaver(SaveCallback callback) {
        this.callback = callback;
    }

    /**
     * The picture is turned by the given degrees; the phone's direction is not needed for that.
     */
    public void saveImage(final Bitmap bitmap, final int degrees, int direction) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null bitmap skips writing and is reported as a failure with a null path.
                final String path = bitmap == null ? null : write(bitmap, degrees);
                final boolean saved = path != null;
                final String hint = AppEnv.getInstance().getContext().getString(
                        saved ? R.string.str_save_success_click_back : R.string.str_save_failed);
                // Posted to the main looper so the callback can update views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaveFinished(saved, hint, path);
                    }
                });
            }
        }, "save picture", ThreadType.IO);
    }

    private static String write(Bitmap bitmap, int degrees) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SelfieSoda");
        // Named by the current milliseconds, e.g. IMG_123456789.jpg.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!writeJpeg(bitmap, degrees, file)) {
            return null;
        }
        Logger.i(TAG, "saved " + file);
        return file.getPath();
    }

    /**
     * Writes the bitmap turned by the degrees; false when the file cannot be written.
     */
    public static boolean writeJpeg(Bitmap bitmap, int degrees, File file) {
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        // Builds a rotated copy: with 90 degrees, a 640x480 bitmap becomes 480x640.
        Bitmap picture = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        // Creates the folder chain if it is missing. If that fails, the stream below throws an
        // IOException, which is reported as false.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "save failed: " + e);
            return false;
        }
    }

    public interface SaveCallback {
        void onSaveFinished(boolean saved, String hintMsg, String path);
    }
}
