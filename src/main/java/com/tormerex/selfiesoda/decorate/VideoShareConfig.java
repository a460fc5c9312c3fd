/*
 * Supplies DecorateShareConfig with a share type and share-status key chosen by the long-video
 * flag given at construction: true selects the long_video pair, false the plain video pair.
 */
package com.tormerex.selfiesoda.decorate;

public class VideoShareConfig extends DecorateShareConfig {
    private static final String VIDEO_TYPE = "video";
    private static final String LONG_VIDEO_TYPE = "long_video";
    /**
     * Fixed at construction and read by both getters, so one instance never switches between the
     * two pairs.
     */
    private boolean isLongVideo;
    private static final String VIDEO_SHARE_STATUS_KEY = "video_share_status";
    private static final String LONG_VIDEO_SHARE_STATUS_KEY = "long_video_share_status";

    public VideoShareConfig(boolean isLongVideo) {
        this.isLongVideo = isLongVideo;
    }

    @Override
    protected String getShareType() {
        return isLongVideo ? LONG_VIDEO_TYPE : VIDEO_TYPE;

    }

    @Override
    protected String getShareStatusKey() {
        return isLongVideo ? LONG_VIDEO_SHARE_STATUS_KEY : VIDEO_SHARE_STATUS_KEY;
    }
}
