package com.lemon.faceu.common.net;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * One request: its URL, its form params and the files it uploads (may be null).
 */
public class HttpScene {
    final String url;
    final Map<String, Object> params;
    final Map<String, File> files;

    public HttpScene(String url, Map<String, Object> params, Map<String, File> files) {
        this.url = url;
        this.params = params;
        this.files = files;
    }

    public interface Callback {
        void onSceneSuccess(HttpScene scene, JSONObject response);

        /**
         * The response is null when nothing readable came back.
         */
        void onSceneFailed(HttpScene scene, JSONObject response);
    }
}
