package com.lemon.faceu.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapLoader {

    /**
     * The image stored under the name in the folder; null when there is none.
     */
    public static Bitmap load(String dir, String name) {
        return BitmapFactory.decodeFile(new File(dir, name).getPath());
    }
}
