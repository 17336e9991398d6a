package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.MediaDownloadIntentBuilder;
import com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.MediaDownloadIntentResponseBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link IntentRequest} for one download manager call: the call's answer is serialized into
 * the response broadcast, then read back and given to the caller's listener.
 *
 * @param <RequestType> what the call is about
 * @param <ResponseType> what the call answers
 */
public abstract class DefaultIntentRequest<RequestType, ResponseType> extends IntentRequest {
    private static final String RESPONSE_KEY = "response";

    private final RequestType mRequest;
    private final FutureListener<ResponseType> mResponseListener;

    /**
     * The listener given to the download manager; it broadcasts the answer.
     */
    protected final FutureListener<ResponseType> mCallListener = new FutureListener<ResponseType>() {
        @Override
        public void onSuccess(Object request, ResponseType response) {
            broadcast(new MediaDownloadIntentResponseBuilder(getSequenceNo()).setSuccessResponse(serializeResponse(response)));
        }

        @Override
        public void onError(Object request, ErrorInfo error) {
            broadcast(new MediaDownloadIntentResponseBuilder(getSequenceNo()).setErrorResponse(error));
        }
    };

    protected DefaultIntentRequest(RequestType request, FutureListener<ResponseType> listener) {
        mRequest = request;
        mResponseListener = listener;
    }

    @Override
    public void handleRequest(MediaDownloadManager downloadManager, Bundle requestBundle) {
        callMethod(downloadManager, mRequest);
    }

    @Override
    public void handleResponse(Bundle responseBundle) {
        try {
            if (MediaDownloadIntentBuilder.hasSucceeded(responseBundle)) {
                mResponseListener.onSuccess(mRequest,
                        deserializeResponse(MediaDownloadIntentBuilder.getSuccessResponse(responseBundle)));
            } else {
                mResponseListener.onError(mRequest, MediaDownloadIntentBuilder.getErrorResponse(responseBundle));
            }
        } catch (Exception e) {
            CoreManager.aLog().e("Response of request %d failed", getSequenceNo(), e);
        }
    }

    private void broadcast(MediaDownloadIntentBuilder builder) {
        LocalBroadcastManager.getInstance(CoreManager.aCore().getContext()).sendBroadcast(builder.build());
    }

    /**
     * @return a bundle holding the answer's JSON text.
     */
    protected Bundle getBundleWithResponse(String response) {
        Bundle bundle = new Bundle();
        bundle.putString(RESPONSE_KEY, response);
        return bundle;
    }

    /**
     * @return the answer's JSON, read from a bundle made by {@link #getBundleWithResponse}.
     */
    protected JSONObject extractResponseFromBundle(Bundle responseBundle) throws JSONException {
        return new JSONObject(responseBundle.getString(RESPONSE_KEY));
    }

    protected abstract void callMethod(MediaDownloadManager downloadManager, RequestType request);

    protected abstract Bundle serializeResponse(ResponseType response);

    protected abstract ResponseType deserializeResponse(Bundle responseBundle);
}
