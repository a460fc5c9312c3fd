package com.lemon.base.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells repeated clicks apart from fast ones, per key.
 */
public class ClickChecker {
    public static final ClickChecker INSTANCE = new ClickChecker();
    private static final long FAST_CLICK_MS = 500;

    private final Map<String, Long> lastClicks = new HashMap<>();

    /**
     * True when the last click under the same key was less than half a second ago.
     */
    public synchronized boolean isFastClick(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.put(key, now);
        return last != null && now - last < FAST_CLICK_MS;
    }
}
