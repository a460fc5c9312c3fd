/*
 * Sends one A/B config request through the app's network manager and hands a successful JSON reply
 * to the callback. The boolean becomes the user_type parameter. On failure the reply is only
 * logged and the callback is not called, so no request time is saved and the next request is not
 * held back by the hourly limit.
 */
package com.tormerex.selfiesoda.abtest;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.net.HttpScene;

class AbLibRequest {
    interface ResponseCallback {
        void onResponse(JSONObject response);
    }

    private static final String TAG = "AbLibRequest";
    private String url;
    public static final int USER_TYPE_TRUE = 1;
    public static final int USER_TYPE_FALSE = 0;
    public static final String USER_TYPE_KEY = "user_type";

    public AbLibRequest(@android.support.annotation.NonNull String url) {
        this.url = url;
    }

    void request(boolean onPermissionGranted, final ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Sent as a string: "1" when true, "0" otherwise.
        params.put(USER_TYPE_KEY, String.valueOf(onPermissionGranted ? USER_TYPE_TRUE : USER_TYPE_FALSE));
        HttpScene request = new HttpScene(url, params, null);
        AppEnv.getInstance().getNetworkManager().execute(request, new HttpScene.Callback() {
            @Override
            public void onSceneSuccess(HttpScene scene, JSONObject jsonObject) {
                Log.d(TAG, " onSceneSuccess -- resp : " + jsonObject);
                callback.onResponse(jsonObject);
            }

            @Override
            public void onSceneFailed(HttpScene scene, JSONObject jsonObject) {
                Log.e(TAG, " AblibRequest -- onSceneFailed! resp : " + jsonObject);
            }
        });
    }
}
