/*
 * Builds a GET to the app server's roomToken path with the room uuid as a query parameter and runs
 * it on OkHttp's background threads. The result comes back through ReplayLoader's own Callback,
 * posted to the main thread. A success needs a JSON body whose code reads as 200 and which has a
 * data field; data becomes the room token. Network errors and bodies that fail this test both go
 * through fail.
 */
package com.selsanor.onlineedu.widget.replay;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selsanor.onlineedu.app.utils.AppConstants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What a whiteboard replay needs from outside: the whiteboard app identifier (the same one the
 * live room configures), and the room token of a recorded room, asked of the app's server.
 */
public class ReplayLoader {
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Posting through this handler moves both callbacks from OkHttp's thread to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String getAppIdentifier() {
        return "YOUR_APP_IDENTIFIER";
    }

    /** Asks for the room token of the room uuid; the callback runs on the main thread. */
    public void createReplay(final String uuid, final Callback callback) {
        // addPathSegments appends after any path the server address already has, and the builder
        // encodes the uuid for the query.
        HttpUrl url = HttpUrl.get(AppConstants.serverAddress()).newBuilder()
                .addPathSegments("api/netless/roomToken")
                .addQueryParameter("uuid", uuid)
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message becomes the text "null" through String.valueOf.
                fail(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
                // code is compared as a string; a numeric 200 in the JSON also matches, because
                // getAsString renders it as "200".
                if (body != null && "200".equals(body.get("code").getAsString()) && body.has("data")) {
                    final String roomToken = body.get("data").getAsString();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCreated(uuid, roomToken);
                        }
                    });
                } else {
                    // A body that fails the success test reports its own msg field.
                    fail(callback, body == null ? "empty response" : body.get("msg").getAsString());
                }
            }
        });
    }

    private void fail(final Callback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(msg);
            }
        });
    }

    public interface Callback {
        void onFailed(String msg);

        void onCreated(String uuid, String roomToken);
    }
}
