// Stand-in for the renderer's video encode task: it writes the output file from the source (a
// copy, as the stand-in renders nothing) on a thread of its own and reports to the listener.
package com.lemon.faceu.openglfilter.encoder;

import android.util.Log;

import com.lemon.faceu.common.file.FileUtils;

import java.io.File;
import java.io.IOException;

public abstract class VideoEncodeTask {
    private final String sourcePath;
    private final String outputPath;
    private Listener listener;

    protected VideoEncodeTask(String sourcePath, String outputPath) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        Log.i(getClass().getSimpleName(), sourcePath + " -> " + outputPath + " " + describe());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.copyFile(new File(sourcePath), new File(outputPath));
                } catch (IOException e) {
                    listener.onFailed();
                    return;
                }
                listener.onExported(outputPath);
            }
        }, "video encode").start();
    }

    /**
     * What the real renderer would change, for the log.
     */
    protected abstract String describe();

    public interface Listener {
        void onExported(String path);

        void onFailed();
    }
}
