package com.lemon.faceu.common.config;

import com.lemon.faceu.common.core.AppEnv;

/**
 * Named values of the config store.
 */
public class ConfigPrefs {

    public static String getString(String key) {
        return AppEnv.getInstance().getConfigStore().readString(key);
    }
}
