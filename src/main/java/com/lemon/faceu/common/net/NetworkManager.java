/*
 * execute builds the connection on the TaskExecutor IO pool and picks formBody or writeMultipart
 * depending on whether the scene has files. It reads the reply with readText and hands the parsed
 * JSON to the callback through a main-looper handler. An error status still has its body read and
 * parsed, so onSceneFailed can receive the server's JSON; when no body could be read or parsed, it
 * receives null.
 */
package com.lemon.faceu.common.net;

import android.os.Handler;
import android.os.Looper;

import com.lemon.faceu.common.file.FileUtils;
import com.lemon.faceu.sdk.thread.TaskExecutor;
import com.lemon.faceu.sdk.thread.pool.ThreadType;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.sdk.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs a scene's params, with its files as a multipart form, to its URL off the main thread and
 * calls back on the main thread: success for a 200 with a JSON body, failure otherwise.
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    private static final String BOUNDARY = "SelfieSodaBoundary";
    /**
     * Bound to the main looper, so callbacks land on the main thread whichever thread called
     * execute.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(final HttpScene scene, final HttpScene.Callback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // These defaults mean failure with no body unless every step below completes.
                JSONObject response = null;
                boolean success = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(scene.url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // A null file map selects the URL-encoded form; any map, even an empty one,
                    // selects multipart with the fixed boundary.
                    connection.setRequestProperty("Content-Type", scene.files == null
                            ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=" + BOUNDARY);
                    // The output stream is closed before getResponseCode, which ends the request
                    // body.
                    try (OutputStream out = connection.getOutputStream()) {
                        if (scene.files == null) {
                            out.write(formBody(scene.params).getBytes(StandardCharsets.UTF_8));
                        } else {
                            writeMultipart(out, scene);
                        }
                    }
                    int code = connection.getResponseCode();
                    // Codes below 400 read the normal stream and others the error stream.
                    // getErrorStream can return null, which readText turns into an empty string;
                    // parsing that throws JSONException, so the callback then gets a null
                    // response.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    // The body is parsed before the code is checked, so a 201 or a 4xx with a JSON
                    // body reaches onSceneFailed with that JSON.
                    response = new JSONObject(readText(in));
                    success = code == HttpURLConnection.HTTP_OK;
                } catch (IOException | JSONException e) {
                    Logger.e(TAG, scene.url + " failed: " + e);
                }
                // Copied into final locals so the posted Runnable can use them.
                final JSONObject result = response;
                final boolean succeeded = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            callback.onSceneSuccess(scene, result);
                        } else {
                            callback.onSceneFailed(scene, result);
                        }
                    }
                });
            }
        }, "http " + scene.url, ThreadType.IO);
    }

    private static String formBody(Map<String, Object> params) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // An ampersand goes only between pairs, in the map's iteration order. For example,
            // {a=1, b="x y"} gives a=1&b=x+y, and a null value is sent as the text "null".
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(UrlUtils.encode(param.getKey())).append('=')
                    .append(UrlUtils.encode(String.valueOf(param.getValue())));
        }
        return body.toString();
    }

    /**
     * The params as fields and the files as file parts.
     */
    private static void writeMultipart(OutputStream out, HttpScene scene) throws IOException {
        // Each param becomes a text part opened by the boundary line, with its value written
        // through string concatenation.
        for (Map.Entry<String, Object> param : scene.params.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                    + param.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, File> file : scene.files.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                    + file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            // File bytes are streamed from disk into the request rather than loaded whole; the
            // file stream is closed after each part.
            try (InputStream in = new FileInputStream(file.getValue())) {
                FileUtils.copy(in, out);
            }
            // CRLF ends the file's bytes before the next boundary line.
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The boundary followed by two dashes closes the multipart body.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String readText(InputStream in) throws IOException {
        // A missing stream reads as an empty string rather than failing here.
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileUtils.copy(input, bytes);
            // The body is decoded as UTF-8 whatever charset the response declares.
            return bytes.toString("UTF-8");
        }
    }
}
