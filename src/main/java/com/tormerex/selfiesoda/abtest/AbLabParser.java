/*
 * Builds entities from the clientABParam object: for each registered key, the value under that key
 * is turned to JSON text and parsed with Gson into the mapped class.
 */
package com.tormerex.selfiesoda.abtest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AbLabParser implements AbLabResponseParser {
    @Override
    public List<AbLabItem> parse(JSONObject jsonABParam, Map<String, Class<? extends AbLabItem>> symbolToClass) {
        List<AbLabItem> items = new ArrayList<>();
        Set<Map.Entry<String, Class<? extends AbLabItem>>> entrySet = symbolToClass.entrySet();
        // No registered classes gives null rather than an empty list; the callback treats both as
        // nothing to apply.
        if (entrySet.isEmpty()) {
            return null;
        }

        for(Map.Entry<String, Class<? extends AbLabItem>> entry : entrySet){
            String abLabKeyInRespData = entry.getKey();
            try {
                // A key absent from the response makes get throw JSONException, so that entity is
                // skipped and the other keys still parse.
                Object abValue = jsonABParam.get(abLabKeyInRespData);
                if (jsonABParam != null) {
                    AbLabItem item = AbLabHelper.parse(entry.getValue(), abValue.toString());
                    items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }
}
