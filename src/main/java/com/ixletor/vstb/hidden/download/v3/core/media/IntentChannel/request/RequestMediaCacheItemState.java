/*
 * Sends a request for a media cache item's state through the intent request channel. callMethod
 * passes the MediaCacheItem and the inherited mCallListener to the MediaDownloadManager.
 * serializeResponse turns the returned state into a JSON string inside a Bundle, and
 * deserializeResponse rebuilds a MediaCacheItemStateImpl from that string.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemStateImpl;

import org.json.JSONObject;

@Instrumented
public class RequestMediaCacheItemState extends DefaultIntentRequest<MediaCacheItem, MediaCacheItemState> {

    public RequestMediaCacheItemState( MediaCacheItem request, FutureListener<MediaCacheItemState> listener ) {
        super( request, listener );
    }

    @Override
    protected void callMethod( MediaDownloadManager core, MediaCacheItem mediaCacheItem ) {
        // No result comes back from this call; it is delivered to mCallListener.
        core.requestMediaCacheItemState( mediaCacheItem, mCallListener );
    }

    @Override
    protected Bundle serializeResponse( MediaCacheItemState response ) {
        // Wrapping the response in MediaCacheItemStateImpl gives any MediaCacheItemState
        // implementation a toJSONObject form.
        MediaCacheItemStateImpl state = new MediaCacheItemStateImpl( response );
        JSONObject jsonObject = state.toJSONObject();
        JSONObject jsonObject1 = jsonObject instanceof JSONObject ? jsonObject : null;
        // A JSONObject is turned into a string by JSONObjectInstrumentation.toString; anything
        // else uses plain toString.
        return getBundleWithResponse( jsonObject1 instanceof JSONObject ? JSONObjectInstrumentation.toString( jsonObject1 ) : jsonObject.toString() );
    }

    @Override
    protected MediaCacheItemState deserializeResponse( Bundle responseBundle ) {
        // This reads back the JSON string stored by getBundleWithResponse, so both sides must use
        // the MediaCacheItemStateImpl JSON form.
        return new MediaCacheItemStateImpl( extractResponseFromBundle( responseBundle ) );
    }
}
