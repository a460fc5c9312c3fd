/*
 * Two gates for AbLabManager.request: a non-empty device id, and over an hour since the last saved
 * response.
 */
package com.tormerex.selfiesoda.abtest;

import com.lemon.faceu.common.core.AppEnv;

class AbRequestPolicy {

    /**
     * 60 * 60 * 1000 milliseconds.
     */
    public static final int ONE_HOUR = 3600000;

    boolean isRequestExpired() {
        return Math.abs(System.currentTimeMillis() - AbLabHelper.getLastRequestTime()) > ONE_HOUR;
    }

    boolean hasDeviceId() {
        String deviceId = AppEnv.getInstance().getDeviceId();
        return deviceId != null && !deviceId.equals("");
    }
}
