/*
 * Shared file helpers: unique clip names, the folders for shared and saved clips, and stream
 * copying, which copyFile and NetworkManager both build on.
 */
package com.lemon.faceu.common.file;

import android.os.Environment;

import com.lemon.faceu.common.core.AppEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * The last number handed out; it is only read and written inside the synchronized
     * generateFileName.
     */
    private static long lastName;

    /**
     * A name that no earlier call gave, from the time.
     */
    public static synchronized String generateFileName() {
        long now = System.currentTimeMillis();
        // Two calls in the same millisecond still get different names. For example, now = 1000
        // twice gives VID_1000 and then VID_1001, so names can run ahead of the clock.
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
        // try-with-resources closes both streams even when the copy throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 only at the end of the stream. Only count bytes are written, since a
        // read may not fill the 8192-byte buffer.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
