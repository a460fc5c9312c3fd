/*
 * Shared helpers: an emptiness test, Gson parsing of JSON into an entity class through one lazily
 * created Gson, and saving and reading the time of the last response, which AbRequestPolicy uses
 * to limit requests to one an hour.
 */
package com.tormerex.selfiesoda.abtest;

import com.google.gson.Gson;
import com.tormerex.selfiesoda.storage.KeyValueStore;

class AbLabHelper {
    private static Gson gson;
    public static final String REQUEST_TIME_KEY = "request_ab_lib_time";

    static boolean isNotEmpty(String text){
        return text != null && !text.equals("");
    }

    static AbLabItem parse(Class<? extends AbLabItem> entityClass, String jsonStr){
        return getGson().fromJson(jsonStr, entityClass);
    }

    private static Gson getGson(){
        if(gson == null){
            gson = new Gson();
        }
        return gson;
    }

    static void saveRequestTime(){
        KeyValueStore.getInstance().writeLong(REQUEST_TIME_KEY, System.currentTimeMillis());
    }

    static long getLastRequestTime(){
        return KeyValueStore.getInstance().readLong(REQUEST_TIME_KEY);
    }
}
