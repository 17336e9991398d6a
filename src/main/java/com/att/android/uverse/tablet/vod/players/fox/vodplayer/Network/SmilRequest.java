/*
 * Requests a SMIL document for a media URL, parses it into chapters with SmilParser and hands the
 * list to SmilResponseCallback. requestSmil first rewrites the URL's format parameter, then
 * enqueues the call on the application's shared OkHttp client. When the response arrives on a
 * background thread, either onSuccess or onFailure is posted to the main looper. A network
 * failure, a parser setup or SAX error, and a document with no smil element all end in the same
 * onFailure, which takes no arguments.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer.Network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.SmilChapter;
import com.att.android.uverse.tablet.vod.players.fox.videoutil.SmilParser;
import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

@Instrumented
public class SmilRequest {
    private String TAG = SmilRequest.class.getSimpleName();

    private SmilResponseCallback mCallback;
    private OkHttpClient mClient;
    private Request.Builder mBuilder = new Request.Builder();

    /**
     * The Application must be an ATTUverseAndroidApplication, or this cast throws
     * ClassCastException.
     */
    public SmilRequest(Application app, SmilResponseCallback callback) {
        mClient = ((ATTUverseAndroidApplication) app).getOkClient();
        mCallback = callback;
    }

    public void requestSmil(String url, boolean isEnd) {
        // Swapping "&format=redirect" for "&format=SMIL" requests the document itself; for example
        // "...?a=1&format=redirect" becomes "...?a=1&format=SMIL". A URL without that text is sent
        // unchanged, and since no method is set, the builder's default GET is used.
        mBuilder.url(url.replace("&format=redirect", "&format=SMIL"));

        // Copied into a final local so the anonymous callback can read it; its effect is decided
        // by SmilParser.parseChapters.
        final boolean hasChapters = isEnd;

        Request request;
        if (!(mBuilder instanceof Request.Builder)) {
            request = mBuilder.build();
        } else {
            request = OkHttp2Instrumentation.build(mBuilder);
        }
        Call call;
        if (!(mClient instanceof OkHttpClient)) {
            call = mClient.newCall(request);
        } else {
            call = OkHttp2Instrumentation.newCall(mClient, request);
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The IOException is dropped; callers only learn that the request failed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // The whole body is read into a string on the callback thread before parsing;
                    // an IOException from reading it is not caught here and propagates out of
                    // onResponse.
                    final List chapters = SmilParser.parseChapters((!(response instanceof Response) ? response.body() : OkHttp2Instrumentation.body(response)).string(), hasChapters);
                    // A well-formed document without a smil element gives no list.
                    if (chapters == null) {
                        // Throwing here routes the missing-element case into the catch below, so
                        // onSuccess never receives null.
                        throw new SAXException("No smil element");
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onSuccess(chapters);
                        }
                    });
                } catch (ParserConfigurationException | SAXException e) {
                    // Parse errors are logged and reported through onFailure on the main looper.
                    Log.e(TAG, "Failed to parse chapters");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFailure();
                        }
                    });
                }
            }
        });
    }

    /**
     * Both methods are invoked on the main looper. onFailure carries no cause, so a network error
     * and a parse error look the same to the caller.
     */
    public interface SmilResponseCallback {
        void onFailure();

        void onSuccess(List<SmilChapter> chapterList);
    }
}
