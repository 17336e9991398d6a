/*
 * Playback event that adds player information, playback state and a session statistics JSON object
 * to the DRM event it extends. The statistics are merged into the custom data the parent returns.
 * Validation adds content checks that run only after the parent's own checks pass.
 */
package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.ixletor.vstb.eventlogger.hidden.events.model.PlaybackStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackBaseEvent extends DrmBaseEvent implements PlaybackEventProperties
{
    private  PlayerInformationParam playerInformation;
    private  PlaybackStateParam playbackState;

    /**
     * Marked transient so default serialization skips it; it is written out as an entry of
     * getCustomData instead.
     */
    private transient JSONObject playbackSessionStats;

    private static final String PLAYBACK_SESSION_STATS = "playbackSessionStats";

    public PlaybackBaseEvent(int eventId, String value) {
        super(eventId, value);
        // Both params start as empty objects, so the getters return non-null values unless a
        // setter is given null.
        playerInformation = new PlayerInformationParam();
        playbackState = new PlaybackStateParam();
    }

    @Override
    public PlaybackStateParam getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlaybackState(PlaybackStateParam playbackState) {
        this.playbackState = playbackState;
    }


    @Override
    public PlayerInformationParam getPlayerInformation() {
        return playerInformation;
    }

    @Override
    public void setPlayerInformation(PlayerInformationParam device) {
        this.playerInformation = device;
    }

    public void setPlaybackSessionStats(JSONObject playbackSessionStats) {
        this.playbackSessionStats = playbackSessionStats;
    }

    @Override
    public JSONObject getCustomData() {
        JSONObject customData = super.getCustomData();
        try {
           // The parent may return null, in which case a fresh object holds only the stats entry.
           if(customData==null)
               customData = new JSONObject();
            // With org.json, putting a null value removes the key, so unset stats leave no entry
            // rather than a JSON null.
            customData.put(PLAYBACK_SESSION_STATS, playbackSessionStats);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return customData;
    }


    @Override
    public boolean validateRequiredData() {

       boolean isValid = super.validateRequiredData();
       if(!isValid)
           return false;
            // Each check runs only after the previous one passed: content must exist and carry a
            // non-null delivery method, delivery protocol, DRM name and DRM version, or the event
            // is rejected.
            isValid = super.getContent()!=null;
                if(!isValid)
                    return false;
                    isValid = super.getContent().getDeliveryMethod()!=null;
                    if(!isValid)
                        return false;
                        isValid = super.getContent().getDeliveryProtocol()!=null;
                        if(!isValid)
                            return false;
                        isValid = super.getContent().getDrmName()!=null;
                        if(!isValid)
                            return false;
                        isValid = super.getContent().getDrmVersion()!=null;
                        if(!isValid)
                            return false;

            return isValid;
    }
}
