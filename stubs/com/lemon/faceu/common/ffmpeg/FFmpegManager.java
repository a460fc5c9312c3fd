// Stand-in for FFmpeg: a transcode to another width writes the output from the source (a copy, as
// the stand-in scales nothing) and reports to the callback on the calling thread.
package com.lemon.faceu.common.ffmpeg;

import android.util.Log;

import com.lemon.faceu.common.file.FileUtils;

import java.io.File;
import java.io.IOException;

public class FFmpegManager {
    private static final FFmpegManager instance = new FFmpegManager();

    public static FFmpegManager getInstance() {
        return instance;
    }

    public void transcode(String sourcePath, String outputPath, int width, Callback callback) {
        Log.i("FFmpegManager", "transcode " + sourcePath + " -> " + outputPath + " width=" + width);
        try {
            FileUtils.copyFile(new File(sourcePath), new File(outputPath));
        } catch (IOException e) {
            callback.onFailed();
            return;
        }
        callback.onSuccess();
    }

    public interface Callback {
        void onSuccess();

        void onFailed();
    }
}
