/*
 * Copies the common report parameters from ReportParams into the given JSONObject as string
 * values, then returns the same changed object.
 */
package com.tormerex.selfiesoda.utils;

import com.tormerex.selfiesoda.report.ReportParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsonHelper {

    /**
     * Adds the common report params to the given object and returns it.
     */
    public static JSONObject appendCommonParams(JSONObject json) {
        for (Map.Entry<String, String> param : ReportParams.fillCommonParams(new HashMap<>()).entrySet()) {
            try {
                json.put(param.getKey(), param.getValue());
            } catch (JSONException e) {
                // The checked JSONException is rethrown unchecked, so callers need no try block.
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}
