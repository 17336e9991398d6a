/*
 * Supplies authorization tokens to the player through the media authorization delegate callback.
 * Live video goes to the live token and heartbeat manager, and any other media goes to the VOD
 * authorization manager; both calls also start a heartbeat. The listener gets onSuccess after the
 * token is set on the params, or onFailure with an errorCode=...;errorDesc=... string.
 */
package com.att.android.uverse.tablet.livetv.manager.quickplay;

import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenResult;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.vod.players.authorization.VODPlayerAuthorizationManager;
import com.att.android.uverse.tablet.vod.players.authorization.VODPlayerAuthorizationManagerImpl;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.ixletor.att.ATTMediaAuthorizationDelegate;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaType;

import roboguice.RoboGuice;

public final class MRALiveAndVodTokenRetriever implements ATTMediaAuthorizationDelegate {
    private static final String TAG = "MRALiveAndVodTokenRetriever";

    @Inject
    private ILiveTokenAndHeartbeatManager liveTokenAndHeartbeatManager;

    @Inject
    VODPlayerAuthorizationManager vodPlayerAuthorizationManager;

    public MRALiveAndVodTokenRetriever(){
        Log.d(TAG, "MRALiveAndVodTokenRetriever() constructor");
        // Fills both @Inject fields from the application-context injector; they stay null until
        // this runs.
        RoboGuice.getInjector(ContextUtils.getAppContext()).injectMembers(this);
    }

    @Override
    public void onMediaAuthorizationRequired(MediaAuthorizationParams mediaAuthorizationParams, Listener listener) {
        // Injection runs again on every request, so the managers below are taken from the injector
        // each time.
        RoboGuice.getInjector(ContextUtils.getAppContext()).injectMembers(this);

        MediaItem mediaItem = mediaAuthorizationParams.getMediaItem();
        // Only VIDEO_LIVE counts as live; every other media type takes the VOD path.
        boolean isLiveTv = (mediaItem.getMediaDescription().getMediaType() == MediaType.VIDEO_LIVE);

        if(!isLiveTv){
            Log.d(TAG, "calling authorizeWatch");
            // filled with error code and error description on failure
            String[] arrayErrorCodeErrorDesc = new String[2];
            // The manager signals failure by writing a code into slot 0 and a description into
            // slot 1; the returned token is used only while slot 0 stays null.
            String vodQuickPlayAssetToken = vodPlayerAuthorizationManager.authorizeAndStartHeartbeat(ContextUtils.getAppContext(),VODPlayerAuthorizationManagerImpl.getNetworkId(),String.valueOf(mediaItem.getId()),arrayErrorCodeErrorDesc);
            if(null!=arrayErrorCodeErrorDesc[0]) {
                // For code E1 and description D this sends errorCode=E1;errorDesc=D; a null
                // description prints as null.
                listener.onFailure(String.format("errorCode=%s;errorDesc=%s", arrayErrorCodeErrorDesc[0], arrayErrorCodeErrorDesc[1]));
            }else {
                mediaAuthorizationParams.setAuthorizationToken(vodQuickPlayAssetToken);
                listener.onSuccess();
            }
            return;
        }
        Log.d(TAG, "calling authorizeLive");
        String qpShowIDString = null;

        long qpChannelID = Long.valueOf(mediaItem.getId());
        boolean isNWDVR = false;
        Log.d(TAG, String.format("extChannelID=%s, isNextShow=%s, qpShowID=%s", qpChannelID,isNWDVR,qpShowIDString));

        //get cached tokenShowID
        String tokenShowId = liveTokenAndHeartbeatManager.getStoredTokenShowId();
        Log.d(TAG, "QP Show Id NULL. Token Show ID: " + tokenShowId);

        // The show ID is null and both flags are false, so the request depends only on the channel
        // ID taken from the media item.
        ILiveTokenResult liveTokenResult = liveTokenAndHeartbeatManager.getLiveTokenAndStartHeartbeat(qpChannelID, false, isNWDVR, qpShowIDString);
        // A null result is reported through onFailure.
        if (null!=liveTokenResult) {
            // A reported error wins over any token in the result.
            if (null!=liveTokenResult.getLiveTokenResultError()) {
                listener.onFailure(String.format("errorCode=%s;errorDesc=%s", liveTokenResult.getLiveTokenResultError().getCode(), liveTokenResult.getLiveTokenResultError().getDescription()));
            }else{
                mediaAuthorizationParams.setAuthorizationToken(liveTokenResult.getToken());
                listener.onSuccess();
            }
        } else {
            listener.onFailure("No live token result");
        }

    }
}
