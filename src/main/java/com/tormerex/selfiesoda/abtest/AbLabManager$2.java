package com.tormerex.selfiesoda.abtest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AbLabManager$2 implements AbLibRequest.ResponseCallback {
    final AbLabManager manager;

    AbLabManager$2(AbLabManager abLabManager) {
        manager = abLabManager;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Saved before parsing, so even a malformed response restarts the one-hour window.
        AbLabHelper.saveRequestTime();
        AbLabLogger.info("onResponse -- jsonObject : " + jsonObject);
        List<AbLabItem> items;
        try {
            // A missing key throws JSONException and a wrong type throws ClassCastException; both
            // return with entityMap untouched.
            JSONObject jsonData = (JSONObject) jsonObject.get(AbLabManager.DATA_KEY);
            JSONObject jsonABParam = (JSONObject) jsonData.get("clientABParam");
            items = manager.parser.parse(jsonABParam, manager.symbolToClass);
            // clientABVid is optional; without it nothing is reported.
            String abVid = (String) jsonData.opt("clientABVid");
            if(abVid != null){
                manager.reporter.reportClientAbVid(abVid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Blanks every stored name first so values absent from this response do not survive a
        // restart.
        for (String abLibName : manager.abLibNames) {
            manager.cache.put(abLibName, AbLabManager.EMPTY_KEY);
        }
        synchronized (manager) {
            manager.entityMap.clear();
            // With no items the map stays empty and no listener is notified.
            if (items == null || items.isEmpty()) {
                return;
            }
            for (AbLabItem item : items) {
                manager.entityMap.put(item.getClass(), item);
            }
        }
        for (AbLabItem eachData : items) {
            // Each item is stored as JSON under its own key, then listeners for its class are
            // notified.
            String json = com.alibaba.fastjson.JSONObject.toJSONString(eachData);
            manager.cache.put(eachData.getKey(), json);
            manager.notifyListeners(eachData.getClass());
        }
        AbLabLogger.info("onResponse -- abEntityMap : " + manager.entityMap);
    }
}
