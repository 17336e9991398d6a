package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request;

import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.MediaDownloadIntentRequestBuilder;

import java.io.UnsupportedEncodingException;

/**
 * A request that travels to the download manager as a local broadcast and whose answer comes
 * back the same way, matched by its sequence number.
 */
public abstract class IntentRequest {
    private int mSequenceNo;

    public int getSequenceNo() {
        return mSequenceNo;
    }

    /**
     * Broadcasts the request under the sequence number the channel gave it.
     */
    public void sendRequest(int sequenceNo) throws UnsupportedEncodingException {
        mSequenceNo = sequenceNo;
        LocalBroadcastManager.getInstance(CoreManager.aCore().getContext())
                .sendBroadcast(new MediaDownloadIntentRequestBuilder(sequenceNo).build());
    }

    /**
     * Runs the request on the download manager; the answer is broadcast back.
     */
    public abstract void handleRequest(MediaDownloadManager downloadManager, Bundle requestBundle);

    /**
     * Hands the broadcast answer to the one who asked.
     */
    public abstract void handleResponse(Bundle responseBundle);
}
