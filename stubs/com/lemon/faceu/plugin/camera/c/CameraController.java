// Stand-in for the camera plugin's controller: the stand-in camera has a still frame, so a pause
// only shows in the log.
package com.lemon.faceu.plugin.camera.c;

import android.util.Log;

public class CameraController {
    private static final CameraController instance = new CameraController();

    public static CameraController getInstance() {
        return instance;
    }

    public void pauseCamera() {
        Log.i("CameraController", "camera paused");
    }
}
