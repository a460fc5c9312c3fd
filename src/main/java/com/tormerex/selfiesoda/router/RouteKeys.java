/*
 * Constants shared by the router: key names for the route host and child, host names, and the
 * route names and parameter keys for effect and camera routes.
 */
package com.tormerex.selfiesoda.router;

public class RouteKeys {

    public static final String TAG = "URouter";

    public final static String KEY_ROUTE_HOST   = "key_route_host";
    public final static String KEY_ROUTE_CHILD  = "key_route_child";

    /**
     * Same strings as RouteMapper's private WEB_HOST and MAIN_HOST, which the mapper uses to pick
     * an activity.
     */
    public final static String WEB_HOST         = "web";
    public final static String MAIN_HOST   = "main";

    public interface EffectKeys {
        String FILTER           = "filter";
        String POSE             = "pose";         // 动作
        String LOOKS            = "looks";        // 妆容
        String KEY_POSE_ID      = "pose_id";      // 动作id
        String KEY_LOOKS_ID     = "looks_id";     // 妆容id
    }

    public interface CameraKeys {
        String CAMERA       = "camera";
        String KEY_MODE     = "mode";
        String MODE_NORMAL  = "normal";
        String MODE_VIDEO   = "video";
    }
}
