/*
 * Maps a route host to the fully qualified class name of the activity that opens it, using a
 * static table that registers "main" and "web".
 */
package com.tormerex.selfiesoda.router;

import java.util.HashMap;
import java.util.Map;

public class RouteMapper {

    private static final String MAIN_ACTIVITY = "com.tormerex.selfiesoda.MainActivity";
    private static final String WEBJS_ACTIVITY = "com.tormerex.selfiesoda.open.web.webjs.WebJSActivity";
    private static final String WEB_HOST = "web";
    private static final String MAIN_HOST = "main";

    private static Map<String, String> ACTIVITY_BY_HOST = new HashMap<>();

    static {
        ACTIVITY_BY_HOST.put(MAIN_HOST, MAIN_ACTIVITY);
        ACTIVITY_BY_HOST.put(WEB_HOST, WEBJS_ACTIVITY);
    }

    public static String resolveActivityClass(String host) {
        String actClass = ACTIVITY_BY_HOST.get(host);
        // Any unknown host, including null, falls back to MainActivity. For example, "web" gives
        // WebJSActivity, while "camera" gives MainActivity.
        return actClass == null ? MAIN_ACTIVITY : actClass;
    }

}
