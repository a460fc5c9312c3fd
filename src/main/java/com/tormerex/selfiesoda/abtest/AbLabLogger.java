/*
 * Writes A/B log lines at debug or info level under one tag.
 */
package com.tormerex.selfiesoda.abtest;

import com.lemon.faceu.sdk.utils.Logger;

class AbLabLogger {
    private static final String TAG = "AbLib";

    static void debug(String log) {
        Logger.d(TAG, log);
    }

    static void info(String log){
        Logger.i(TAG, log);
    }
}
