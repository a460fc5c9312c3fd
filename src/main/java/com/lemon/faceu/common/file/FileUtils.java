package com.lemon.faceu.common.file;

import android.os.Environment;

import com.lemon.faceu.common.core.AppEnv;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {
    private static long lastName;

    /**
     * A name that no earlier call gave, from the time.
     */
    public static synchronized String generateFileName() {
        long now = System.currentTimeMillis();
        lastName = Math.max(now, lastName + 1);
        return "VID_" + lastName;
    }

    /**
     * The folder of clips made for sharing, or of the clips saved to the gallery.
     */
    public static String getVideoDir(boolean forShare) {
        File dir = forShare ? new File(AppEnv.getInstance().getContext().getCacheDir(), "video")
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "SelfieSoda");
        return dir.getPath();
    }

    public static void copyFile(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
