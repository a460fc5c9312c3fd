// Stand-in for the camera plugin's utilities.
package com.lemon.faceu.plugin.camera.c;

public class CameraUtils {
    public static boolean isRecording() {
        return CameraManager.getInstance().isRecording();
    }
}
