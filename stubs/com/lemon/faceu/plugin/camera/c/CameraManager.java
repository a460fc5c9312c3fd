// Stand-in for the camera device of the camera plugin: its frames come from an image file and its
// recordings from a video file.
package com.lemon.faceu.plugin.camera.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class CameraManager {
    private static final CameraManager instance = new CameraManager();

    private Bitmap frame;
    private String recording;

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

    /**
     * The recording is the video file.
     */
    public void startRecording(String videoPath) {
        recording = videoPath;
    }

    /**
     * The recorded clip's path.
     */
    public String stopRecording() {
        String clip = recording;
        recording = null;
        return clip;
    }

    public boolean isRecording() {
        return recording != null;
    }

    public boolean isCameraOpened() {
        return frame != null;
    }
}
