/*
 * Wraps one private SharedPreferences file with string, long and int accessors. An int key becomes
 * its decimal text, so getString(7) reads the key "7". Every write goes through apply, which
 * updates the in-memory values at once and saves to disk in the background.
 */
package com.tormerex.selfiesoda.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lemon.faceu.common.core.AppEnv;

/**
 * Values kept in a SharedPreferences file. An int key is stored under its decimal text.
 */
public class KeyValueStore {
    private final SharedPreferences prefs;

    public KeyValueStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The app settings.
     */
    public static KeyValueStore getInstance() {
        return AppEnv.getInstance().getSettings();
    }

    public String readString(String key) {
        // Returns null when the key has never been written.
        return prefs.getString(key, null);
    }

    public void write(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long readLong(String key) {
        // Returns 0 when the key is absent, so an unset value and a stored 0 cannot be told apart.
        return prefs.getLong(key, 0);
    }

    public void writeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // Shares write's path, so both names store under the same key the same way.
        write(key, value);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(int key) {
        return readString(String.valueOf(key));
    }

    public String getString(int key, String defValue) {
        return getString(String.valueOf(key), defValue);
    }
}
