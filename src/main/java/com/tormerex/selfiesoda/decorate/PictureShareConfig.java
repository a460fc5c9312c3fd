/*
 * Supplies DecorateShareConfig with the fixed picture share type and share-status key;
 * PictureDecorateFragment.createShareConfig returns one of these.
 */
package com.tormerex.selfiesoda.decorate;

public class PictureShareConfig extends DecorateShareConfig {
    private static final String PICTURE_TYPE = "picture";
    private static final String PICTURES_SHARE_STATUS_KEY = "pictures_share_status";

    @Override
    protected String getShareType() {
        return PICTURE_TYPE;
    }

    @Override
    protected String getShareStatusKey() {
        return PICTURES_SHARE_STATUS_KEY;
    }
}
