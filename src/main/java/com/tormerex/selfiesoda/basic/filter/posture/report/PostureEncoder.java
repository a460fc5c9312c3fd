package com.tormerex.selfiesoda.basic.filter.posture.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the pose state into report params: the chosen pose and whether the pose panel was opened.
 */
public class PostureEncoder {
    private static volatile int postureId;
    private static volatile boolean panelOpened;

    /**
     * The pose panel is being opened.
     */
    public static void prepare() {
        panelOpened = true;
    }

    /**
     * 0 for no pose.
     */
    public static void setPostureId(int id) {
        postureId = id;
    }

    public static JSONObject appendPostureParams(JSONObject params) {
        try {
            params.put("posture_id", postureId);
            params.put("posture_panel_opened", panelOpened);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
