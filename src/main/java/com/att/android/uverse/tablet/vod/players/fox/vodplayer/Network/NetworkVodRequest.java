/*
 * Fetches a network's VOD feed over HTTP using the application's shared OkHttp client, parses the
 * JSON into a Channel and reports through ResponseCallback. get enqueues the call and returns at
 * once, and OkHttp runs the response handler off the main thread. Success, transport failure, a
 * non-2xx status and a JsonParseException are all posted to the main looper, so those callbacks
 * run on the UI thread. The network key given at construction chooses the type the JSON is parsed
 * into.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer.Network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model.Channel;
import com.att.android.uverse.tablet.vod.players.fox.vodplayer.VodNetwork;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;

@Instrumented
public class NetworkVodRequest {
    private OkHttpClient mClient;
    private Request.Builder mBuilder = new Request.Builder();
    private ResponseCallback mCallback;
    private VodNetwork.NetworkKey mNetworkKey;

    /**
     * The Application must be an ATTUverseAndroidApplication, or this cast throws
     * ClassCastException.
     */
    public NetworkVodRequest(Application app, ResponseCallback callback, VodNetwork.NetworkKey networkKey) {
        mClient = ((ATTUverseAndroidApplication) app).getOkClient();
        mCallback = callback;
        mNetworkKey = networkKey;
    }

    /**
     * The builder is a field, so each call overwrites its method and URL before building a new
     * request.
     */
    public void get(String url) {
        mBuilder.get().url(url);

        Request request;
        if (!(mBuilder instanceof Request.Builder)) {
            request = mBuilder.build();
        } else {
            request = OkHttp2Instrumentation.build(mBuilder);
        }
        Call call;
        if(!(mClient instanceof OkHttpClient)) {
            call = mClient.newCall(request);
        } else {
            call = OkHttp2Instrumentation.newCall(mClient, request);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // IOException.getMessage can return null, so onError may receive null here.
                postError(e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                // The body is read into a string before the status check, so it is consumed even
                // for failed responses; a 404, for example, reaches onError as "HTTP 404".
                String responseString = (!(response instanceof Response)? response.body():OkHttp2Instrumentation.body(response)).string();
                if (!response.isSuccessful()) {
                    postError("HTTP " + response.code());
                    return;
                }
                // The Type looked up for this network key is what Gson deserializes into, which
                // decides the concrete Entry class in the channel.
                Type type = VodNetwork.getChannelType(mNetworkKey);
                final Channel channel;
                try {
                    channel = (Channel) (!(gson instanceof Gson)? gson.fromJson(responseString, type):GsonInstrumentation.fromJson(gson, responseString, type));
                } catch (JsonParseException e) {
                    postError(e.getMessage());
                    return;
                }

                // Delivery is moved to the main looper so the callback can touch views.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSuccess(channel);
                    }
                });
            }
        });
    }

    private void postError(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onError(msg);
            }
        });
    }

    public interface ResponseCallback{
        void onError(String msg);

        void onSuccess(Channel channel);
    }
}
