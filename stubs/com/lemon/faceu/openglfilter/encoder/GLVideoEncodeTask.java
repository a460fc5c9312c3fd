// Stand-in for the renderer's GL encode task (cover picture, text, flip, watermark, width).
package com.lemon.faceu.openglfilter.encoder;

import android.graphics.Bitmap;

import com.lemon.faceu.common.fufilter.WaterMarkFilter;

public class GLVideoEncodeTask extends VideoEncodeTask {
    private final String description;

    public GLVideoEncodeTask(String sourcePath, Bitmap bitmap, String text, String outputPath, boolean flipHorizontal,
                             boolean mute, WaterMarkFilter waterMarkFilter, int width) {
        super(sourcePath, outputPath);
        description = "picture=" + (bitmap != null) + " text=" + text + " flip=" + flipHorizontal
                + " watermark=" + waterMarkFilter + " width=" + width;
    }

    @Override
    protected String describe() {
        return description;
    }
}
