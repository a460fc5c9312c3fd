// Stand-in for the camera plugin's utilities.
package com.lemon.faceu.plugin.camera.c;

public class CameraUtils {
    private static boolean recording;

    public static boolean isRecording() {
        return recording;
    }
}
