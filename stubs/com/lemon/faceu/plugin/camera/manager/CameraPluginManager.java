// Stand-in for the camera plugin's manager: holds the picture the camera took, and hears when the
// screen that shows it is up.
package com.lemon.faceu.plugin.camera.manager;

import android.graphics.Bitmap;
import android.util.Log;

public class CameraPluginManager {
    private static final CameraPluginManager instance = new CameraPluginManager();

    private volatile Bitmap resultBitmap;

    public static CameraPluginManager getInstance() {
        return instance;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        resultBitmap = bitmap;
    }

    public void notifyPreviewShown() {
        Log.i("CameraPluginManager", "result preview shown");
    }
}
