/*
 * Holds ten numbered decorate type ids, 0 through 9, and the bundle key under which
 * PictureDecorateFragment.shareBitmap stores the text describing the chosen media.
 */
package com.tormerex.selfiesoda.decorate;

public class DecorateConstants {
    public static final int DECORATE_TYPE_0 = 0;
    public static final int DECORATE_TYPE_1 = 1;
    public static final int DECORATE_TYPE_2 = 2;
    public static final int DECORATE_TYPE_3 = 3;
    public static final int DECORATE_TYPE_4 = 4;
    public static final int DECORATE_TYPE_5 = 5;
    public static final int DECORATE_TYPE_6 = 6;
    public static final int DECORATE_TYPE_7 = 7;
    public static final int DECORATE_TYPE_8 = 8;
    public static final int DECORATE_TYPE_9 = 9;

    public static final String MEDIA_DESCRIBE_TEXT_KEY = "choosed_media_describe_text";
}
