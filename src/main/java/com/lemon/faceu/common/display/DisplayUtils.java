package com.lemon.faceu.common.display;

import android.content.Context;

import com.lemon.faceu.common.core.AppEnv;

/**
 * Screen sizes and dip conversion.
 */
public class DisplayUtils {

    public static int getScreenWidth() {
        return AppEnv.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The camera preview sits at the top of the camera screen.
     */
    public static int getPreviewTopMargin() {
        return 0;
    }

    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
