package com.lemon.faceu.common.compatibility;

/**
 * What this device's video encoding needs.
 */
public class DeviceCompat {
    public static final VideoConfig videoConfig = new VideoConfig();

    public static class VideoConfig {
        /**
         * Encode with FFmpeg instead of the GL encoder.
         */
        public boolean useFFmpeg;
    }
}
