package com.tormerex.selfiesoda.report;

import com.lemon.faceu.common.core.AppEnv;
import com.tormerex.selfiesoda.BuildConfig;

import java.util.HashMap;

/**
 * The params every report carries: the device id and the app version.
 */
public class ReportParams {

    public static HashMap<String, String> fillCommonParams(HashMap<String, String> params) {
        params.put("device_id", String.valueOf(AppEnv.getInstance().getDeviceId()));
        params.put("app_version", BuildConfig.VERSION_NAME);
        return params;
    }
}
