// Stand-in for the camera device of the camera plugin: its frames come from an image file.
package com.lemon.faceu.plugin.camera.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class CameraManager {
    private static final CameraManager instance = new CameraManager();

    private Bitmap frame;

    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * Shows the image file's frame in the preview; with no readable file the camera stays closed.
     */
    public void openCamera(String imagePath, ImageView preview) {
        frame = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        preview.setImageBitmap(frame);
    }

    /**
     * A copy of the current frame; null while the camera is closed.
     */
    public Bitmap takePicture() {
        return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    public boolean isCameraOpened() {
        return frame != null;
    }
}
