package com.lemon.faceu.common.storage;

import com.lemon.faceu.common.core.AppEnv;

import java.io.File;

/**
 * The app's storage folders.
 */
public class StorageManager {

    /**
     * Where downloaded watermarks are kept, one file per watermark id.
     */
    public static String getWaterMarkStorage() {
        return new File(AppEnv.getInstance().getContext().getFilesDir(), "watermark").getPath();
    }
}
