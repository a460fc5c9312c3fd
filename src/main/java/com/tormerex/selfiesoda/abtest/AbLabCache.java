/*
 * Two-level store for entity JSON: put writes both an in-memory map and KeyValueStore, getValue
 * checks memory first and falls back to the store, and readStored reads only the store, as
 * initEntities does at start.
 */
package com.tormerex.selfiesoda.abtest;

import android.support.annotation.NonNull;

import com.tormerex.selfiesoda.storage.KeyValueStore;

import java.util.HashMap;
import java.util.Map;

class AbLabCache {
    private Map<String, String> memoryCache = new HashMap<>();

    String getValue(@NonNull String key) {
        String value = memoryCache.get(key);
        if(value != null){
            return value;
        }
        return KeyValueStore.getInstance().readString(key);
    }

    void put(@NonNull String key, @NonNull String value) {
        memoryCache.put(key, value);
        KeyValueStore.getInstance().write(key, value);
    }

    static String readStored(@NonNull String key) {
        return KeyValueStore.getInstance().readString(key);
    }
}
