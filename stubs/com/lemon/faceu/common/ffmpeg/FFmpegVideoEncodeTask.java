// Stand-in for the FFmpeg encode task (cover picture, text, flip, watermark, size).
package com.lemon.faceu.common.ffmpeg;

import android.graphics.Bitmap;

import com.lemon.faceu.openglfilter.encoder.VideoEncodeTask;

public class FFmpegVideoEncodeTask extends VideoEncodeTask {
    private final String description;

    public FFmpegVideoEncodeTask(String sourcePath, String outputPath, Bitmap bitmap, String text, boolean flipHorizontal,
                                 boolean mute, String watermarkId, int height, int width) {
        super(sourcePath, outputPath);
        description = "picture=" + (bitmap != null) + " text=" + text + " flip=" + flipHorizontal
                + " watermark=" + watermarkId + " size=" + width + "x" + height;
    }

    @Override
    protected String describe() {
        return description;
    }
}
