package com.lemon.faceu.sdk.utils;

import java.io.File;

public class DipUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Returns 0 for null or text that is not a number.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean mkdirs(String path) {
        return new File(path).mkdirs();
    }
}
