package com.lemon.faceu.common.display;

import android.content.Context;

/**
 * Screen sizes and dip conversion.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
