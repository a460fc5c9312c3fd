// Stand-in for the renderer's watermark filter.
package com.lemon.faceu.common.fufilter;

public class WaterMarkFilter {
    private final String watermarkId;

    public WaterMarkFilter(String watermarkId, int videoHeight) {
        this.watermarkId = watermarkId;
    }

    @Override
    public String toString() {
        return watermarkId;
    }
}
