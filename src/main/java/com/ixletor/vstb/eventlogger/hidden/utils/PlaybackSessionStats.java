/*
 * Builds a JSON snapshot of playback-session statistics from a weakly referenced
 * PlaybackController: stream variants, selected tracks, stream rendering figures and network
 * figures. getUpdatedSessionStats drives each refresh. Its variant pass runs first and, through
 * checkVariantSwitch, updates the per-type switch counters and bandwidth extremes kept in fields.
 * The track and stream passes then copy those fields into their own sections. Every section is
 * written into one JSONObject kept across calls, so counters accumulate over the life of the
 * instance and a section skipped on a refresh keeps its earlier content.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.model.media.playlist.MediaStreamVariant;
import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.hidden.player.v4.utilities.RenderModeUtil;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlaybackSessionStats {
	/**
	 * Starting value for the last known track ids. Any active variant id other than -1 differs
	 * from it, so the first active variant found for a type is counted as a switch and seeds the
	 * bandwidth figures.
	 */
	private static final Integer NOT_AVAILABLE_ID = -1;

    private static final String VIDEO_TYPE = "video";
    private static final String AUDIO_TYPE = "audio";
    private static final String CC_TYPE = "cc";
    private static final String SUBTITLE_TYPE = "subtitle";

    private static final String TRACKS = "tracks";
    private static final String AUDIO_SAMPLE_RATE = "audioSampleRate";
    private static final String AUDIO_IS_DEFAULT = "isDefaultAudioTrack";
    private static final String AUDIO_VARIANT_BW_LOWEST = "audioLowestVariantBW";
    private static final String AUDIO_VARIANT_BW_HIGHEST = "audioHighestVariantBW";
    private static final String AUDIO_VARIANT_BW = "audioCurrentBW";
    private static final String AUDIO_VARIANT_SWITCH_COUNT = "audioVariantSwitches";
    private static final String SUBTITLE_TRACK_NAME = "subtitleTrackName";
    private static final String SUBTITLE_TRACK_TYPE = "subtitleType";
    private static final String SUBTITLE_LANGUAGE = "subtitleLang";
    private static final String SUBTITLE_IS_DEFAULT = "isDefaultSubtitleTrack";
    private static final String CC_TRACK_LANGUAGE = "closedCaptionLang";
    private static final String CC_TRACK_TYPE = "closedCaptionType";
    private static final String CC_TRACK_INDEX = "closedCaptionIndex";
	
    private static final String STREAM_INFO_TYPE = "streamInfo";
    private static final String VIDEO_SIZE = "videoSize";
    private static final String VIDEO_VARIANT_BW_LOWEST = "videoLowestVariantBW";
    private static final String VIDEO_VARIANT_BW_HIGHEST = "videoHighestVariantBW";
    private static final String VIDEO_VARIANT_BW = "videoCurrentBW";
    private static final String VIDEO_VARIANT_SWITCH_COUNT = "videoVariantSwitches";
    private static final String BUFFERED_DURATION = "bufferedDuration";
    private static final String DECODED_FRAME_RATE = "decodedRate";
    private static final String DISPLAYED_FRAME_RATE = "displayedRate";
    private static final String DECODED_FRAME_DROP = "decodedFrameDrop";
    private static final String DISPLAYED_FRAME_DROP = "displayedFrameDrop";
    private static final String SCALING_MODE = "scalingMode";
    private static final String BUFFER_STATE = "bufferState ";
    private static final String SEEKING_STATE = "seekingState ";
    private static final String RENDER_MODE = "renderMode";
    
    private static final String VARIANTS = "variants";
    private static final String VARIANT_BANDWIDTH = "variantBW";
    private static final String VARIANT_CODEC = "codec";
    private static final String VARIANT_ATTRIBUTES = "attributes";
    
    private static final String NETWORK_INFO_TYPE = "networkInfo";
    private static final String NET_OBSERVED_BANDWIDTH = "observedBandwidth";
    private static final String NET_BANDWIDTH_ESTIMATE = "bandwidthEstimate";

    private Integer mLastKnownVideoTrackId = NOT_AVAILABLE_ID;
    private int mVideoVariantSwitchCount = 0;
    /**
     * Starts at Integer.MAX_VALUE so the first recorded bandwidth always replaces it. The lowest
     * and highest values are only written to JSON once the switch count is above zero, which keeps
     * this starting value out of the output.
     */
    private int mVideoVariantBandwidthLowest = Integer.MAX_VALUE;
    private int mVideoVariantBandwidthHighest = 0;
	private int mVideoVariantBandwidthCurrent = 0;
    
    /**
     * Audio counterparts of the video fields above, updated the same way by checkVariantSwitch.
     */
    private Integer mLastKnownAudioTrackId = NOT_AVAILABLE_ID;
    private int mAudioVariantSwitchCount = 0;
    private int mAudioVariantBandwidthLowest = Integer.MAX_VALUE;
	private int mAudioVariantBandwidthHighest = 0;
	private int mAudioVariantBandwidthCurrent = 0;

	/**
	 * The single result object. Each refresh overwrites keys in place and getUpdatedSessionStats
	 * returns this same instance, so a reference a caller already holds also shows later
	 * refreshes.
	 */
	private JSONObject mPlaybackStatsJson;
	/**
	 * Held weakly so this object does not keep the controller alive. Once the controller is
	 * collected, refreshes stop and the last snapshot is returned unchanged.
	 */
	private WeakReference<PlaybackController> mPlaybackControllerRef;

    public PlaybackSessionStats(WeakReference<PlaybackController> playbackControllerReference) {
    	super();
    	mPlaybackStatsJson= new JSONObject();
    	mPlaybackControllerRef = playbackControllerReference;
    }

    /**
     * Refreshes and returns the snapshot. With a null reference or a collected controller it
     * returns the current object unchanged, which is empty if no refresh has run yet.
     */
    public JSONObject getUpdatedSessionStats() {
    	if (mPlaybackControllerRef != null) {
	    	PlaybackController controller = mPlaybackControllerRef.get();
	    	if (controller != null) {
		    	try {
				PlaybackInformation playbackInfo = controller.getPlaybackInformation();
				// The variant pass must come first because it updates the switch counts and the
				// current, lowest and highest bandwidths that the track and stream passes read.
				updateVariantInfo(playbackInfo);
			    updateTracksInfo();
			    updateStreamInfo();
			    updateNetworkInfo(playbackInfo);
		    	} catch (JSONException jsonExp) {
		    		// A JSONException from any pass stops the remaining passes for this refresh,
		    		// but keys already written stay in the snapshot.
		    		jsonExp.printStackTrace();
		    	}
	    	}
    	}
    	return mPlaybackStatsJson;
    }
    
    private void updateTracksInfo() throws JSONException {
    	PlaybackController controller = mPlaybackControllerRef.get();
    	// Tracks are only read while the controller is PREPARED, STARTED, PAUSED or FINISHED. In
    	// any other state the tracks key keeps the value from the last refresh that passed this
    	// check.
    	if(isPlaybackControllerInActiveState(controller)) {
    		// Rebuilt on each refresh, so a track deselected since the last refresh drops out of
    		// the array.
    		JSONArray tracks = new JSONArray();
	        // audio
    		AudioTrack audioTrack = controller.getAudioTrack();
            if (audioTrack != null) {
                JSONObject track = new JSONObject();
                track.put(AUDIO_SAMPLE_RATE, audioTrack.getSampleRate());
                track.put(AUDIO_IS_DEFAULT, audioTrack.isDefault());
                track.put(AUDIO_VARIANT_BW, mAudioVariantBandwidthCurrent);
                // Lowest and highest are left out until a switch has been counted, because until
                // then the lowest field still holds Integer.MAX_VALUE.
                if (mAudioVariantSwitchCount > 0) {
                    track.put(AUDIO_VARIANT_BW_LOWEST, mAudioVariantBandwidthLowest);
                    track.put(AUDIO_VARIANT_BW_HIGHEST, mAudioVariantBandwidthHighest);
                }
                track.put(AUDIO_VARIANT_SWITCH_COUNT, mAudioVariantSwitchCount);
                JSONObject localTrack = new JSONObject();
                // Each array entry is an object with one key naming the track kind, for example
                // {"audio": {...}}, so entries of different kinds can share one array.
                localTrack.put(AUDIO_TYPE, track);
                tracks.put(localTrack);
            }
            //subtitle
            SubtitleTrack subtitleTrack = controller.getSubtitleTrack();
            if (subtitleTrack != null) {
                JSONObject track = new JSONObject();
                track.put(SUBTITLE_TRACK_NAME, subtitleTrack.getName());
                track.put(SUBTITLE_LANGUAGE, subtitleTrack.getLanguageCode());
                track.put(SUBTITLE_TRACK_TYPE, subtitleTrack.getType());
                track.put(SUBTITLE_IS_DEFAULT, subtitleTrack.isDefault());
                JSONObject localTrack = new JSONObject();
                localTrack.put(SUBTITLE_TYPE, track);
                tracks.put(localTrack);
            }
            //cc
            ClosedCaptionTrack closedCaptionTrack = controller.getClosedCaptionTrack();
            if (closedCaptionTrack != null) {
                JSONObject track = new JSONObject();
                track.put(CC_TRACK_INDEX, closedCaptionTrack.getIndex());
                track.put(CC_TRACK_TYPE, closedCaptionTrack.getType());
                track.put(CC_TRACK_LANGUAGE, closedCaptionTrack.getLanguageCode());
                JSONObject localTrack = new JSONObject();
                localTrack.put(CC_TYPE, track);
                tracks.put(localTrack);
            }
            //tracks
            mPlaybackStatsJson.put(TRACKS, tracks);
    	}
	}

	private void updateStreamInfo() throws JSONException {
    	PlaybackController controller = mPlaybackControllerRef.get();
    	// Unlike the track pass, this pass only needs the controller to still exist, not to be in
    	// an active state.
    	if(controller != null) {
	        JSONObject streamInfoMap = new JSONObject();
	        //server bandwidth
			streamInfoMap.put(VIDEO_VARIANT_BW, mVideoVariantBandwidthCurrent);
			// Same guard as for audio: the extremes are only written once at least one active
			// variant has been recorded.
			if(mVideoVariantSwitchCount > 0) {
				streamInfoMap.put(VIDEO_VARIANT_BW_LOWEST, mVideoVariantBandwidthLowest);
				streamInfoMap.put(VIDEO_VARIANT_BW_HIGHEST, mVideoVariantBandwidthHighest);
			}
			streamInfoMap.put(VIDEO_VARIANT_SWITCH_COUNT, mVideoVariantSwitchCount);
			
			PlaybackInformation information = controller.getPlaybackInformation();
			if(information != null) {
				//video size
				VariantSessionInformation variantSessionInfo = information.getCurrentVariantSessionStatistics().getVariantInformation();
				if(variantSessionInfo != null) {
					if (variantSessionInfo.getVideoResolution() != null) {
						streamInfoMap.put(VIDEO_SIZE, variantSessionInfo.getVideoResolution().toString());
					}
				}
				
				StreamInformation streamStats = information.getCurrentStreamStatistics();
				// The buffered range is stored as the text "start/duration", built from the
				// range's start time and duration.
				if(streamStats != null) {
					//buffer
				    streamInfoMap.put(BUFFERED_DURATION, new StringBuilder().append(streamStats.getBufferedRange().getStartTime()).append("/").
							append(streamStats.getBufferedRange().getDuration()).toString());
					//decoded frame rate
					streamInfoMap.put(DECODED_FRAME_RATE, streamStats.getDecodedFrameRate());
					//displayed frame rate
					streamInfoMap.put(DISPLAYED_FRAME_RATE, streamStats.getDisplayedFrameRate());
					//decoded frame drop
					streamInfoMap.put(DECODED_FRAME_DROP, streamStats.getDroppedDecodedFrameCount());
					//displayed frame drop
					streamInfoMap.put(DISPLAYED_FRAME_DROP, streamStats.getDroppedDisplayableFrameCount());
				}
				
			}
			//scaling mode
			streamInfoMap.put(SCALING_MODE, controller.getScalingMode());
			//buffer state
			streamInfoMap.put(BUFFER_STATE, controller.isBuffering());
			//seeking state
			streamInfoMap.put(SEEKING_STATE, controller.isSeeking());
			PluginInformation pluginInfo = controller.getPluginInformation();
			// Render mode is only added when plugin information is available; RenderModeUtil turns
			// the player's render mode into a string.
			if(pluginInfo != null) {
				//render mode
				streamInfoMap.put(RENDER_MODE, RenderModeUtil.getRenderModeString(pluginInfo.getPlayerRenderMode()));
			}
			// Replaces the whole streamInfo section, so keys from an earlier refresh that are not
			// written this time are dropped.
			mPlaybackStatsJson.put(STREAM_INFO_TYPE, streamInfoMap);
    	}
	}

	/**
	 * Groups the video and audio variant lists under one variants key. When no stream variant of a
	 * type is found its list is null, and org.json's put removes a key given a null value, so that
	 * type is simply absent.
	 */
	private void updateVariantInfo(PlaybackInformation playbackInfo) throws JSONException {
    	JSONObject variantsMap = new JSONObject();
    	variantsMap.put(VIDEO_TYPE, updateVariantInfo(playbackInfo, VIDEO_TYPE));
    	variantsMap.put(AUDIO_TYPE, updateVariantInfo(playbackInfo, AUDIO_TYPE));
    	mPlaybackStatsJson.put(VARIANTS, variantsMap);
    }
    
    /**
     * Lists every track variant of the first stream variant of the given type, with its bandwidth
     * and codec description, and passes the currently active one to checkVariantSwitch. Returns
     * null when there is no such stream variant.
     */
    private JSONArray updateVariantInfo(PlaybackInformation playbackInfo, String type) throws JSONException {
    	JSONArray variantsJson = null;
        MediaStreamVariant mediaStreamVariant = getStreamVariant(playbackInfo, type);
        if (mediaStreamVariant == null) {
            return variantsJson;
        }
        Integer activeVariantId = mediaStreamVariant.getCurrentTrackId();
        
        variantsJson = new JSONArray();
        for (MediaTrackVariant variant : mediaStreamVariant.getTrackVariants()) {
        	JSONObject variantJson = new JSONObject();
        	variantJson.put(VARIANT_BANDWIDTH, variant.getBandwidth());
        	variantJson.put(VARIANT_CODEC, variant.getCodecsDescription());

        	//attributes support is for audio only
            if(AUDIO_TYPE.equalsIgnoreCase(type)) {
        		// Only audio entries carry the attributes value.
        		variantJson.put(VARIANT_ATTRIBUTES, variant.getAttributes());
        	}
        	variantsJson.put(variantJson);
        	// Here the active id is non-null and equals the variant id, so checkVariantSwitch
        	// always receives a non-null id, which its equals calls rely on.
        	if (activeVariantId != null && activeVariantId.equals(variant.getId())) {
        		checkVariantSwitch(variant, type);
            }
        }
        
        return variantsJson;
    }
    
    /**
     * With null playback information the networkInfo key is left as it was. With no network
     * information it is replaced by an empty object.
     */
    private void updateNetworkInfo(PlaybackInformation playbackInfo) throws JSONException {
    	if(playbackInfo != null) {
    		JSONObject netInfoMap = new JSONObject();
			
			NetworkInformation netInfo= playbackInfo.getCurrentNetworkInformation();
			if(netInfo != null) {
				//observed bandwidth
				netInfoMap.put(NET_OBSERVED_BANDWIDTH, String.valueOf(netInfo.getObservedBandwidth())); //add string to cover infinity
				//bandwidth estimate
				netInfoMap.put(NET_BANDWIDTH_ESTIMATE, netInfo.getBandwidthEstimate());
			}
			
			mPlaybackStatsJson.put(NETWORK_INFO_TYPE, netInfoMap);
    	}
    }
    
    private boolean isPlaybackControllerInActiveState(PlaybackController playbackController) {
		if (playbackController == null) {
			return false;
		}
		// The set is built on each call. Any state outside these four, including a null state from
		// getState, makes the method return false.
		EnumSet<PlaybackControllerState> activeStates = EnumSet.of(
				PlaybackControllerState.PREPARED,
    			PlaybackControllerState.STARTED,
    			PlaybackControllerState.PAUSED,
    			PlaybackControllerState.FINISHED
    	);
		PlaybackControllerState currentState = playbackController.getState();
		return activeStates.contains(currentState);
	}

	/**
	 * Returns the first stream variant whose type matches the filter, ignoring case. Returns null
	 * when the playback information, its playlist or a matching variant is missing.
	 */
	private MediaStreamVariant getStreamVariant(PlaybackInformation playbackInfo, String typeFilter) {
        MediaStreamVariant filteredStreamVariant = null;
        if (playbackInfo == null) {
            return filteredStreamVariant;
        }
        MediaPlaylist mediaPlaylist = playbackInfo.getPlaylist();
        if (mediaPlaylist == null) {
        	return filteredStreamVariant;
        }
        for (MediaStreamVariant streamVariant : mediaPlaylist.getStreamVariants()) {
            if (typeFilter.equalsIgnoreCase(streamVariant.getType())) {
            	filteredStreamVariant = streamVariant;
            	break;
            }
        }
        return filteredStreamVariant;
    }
    
    /**
     * Counts a switch whenever the active variant id of a type differs from the last one recorded.
     * Example: video variants with bandwidth 800000 and 2000000. The first refresh finds 800000
     * active, so the count becomes 1 and lowest, highest and current are all 800000. After a move
     * to 2000000 the count is 2, lowest 800000, highest 2000000 and current 2000000. Repeated
     * refreshes on the same variant change nothing.
     */
    private void checkVariantSwitch(MediaTrackVariant eachTrackVariant, String trackType) {
    	//track variant switches
    	Integer localTrackID = eachTrackVariant.getId();
    	if(VIDEO_TYPE.equalsIgnoreCase(trackType)) {
    		if(!localTrackID.equals(mLastKnownVideoTrackId)) {
    			//switched happened
    			//increase track
    			mVideoVariantSwitchCount++;
    			//other variant events
    			int bandwidth = eachTrackVariant.getBandwidth().intValue();
    			if(bandwidth < mVideoVariantBandwidthLowest) {
    				mVideoVariantBandwidthLowest = bandwidth;
    			}
    			if(bandwidth > mVideoVariantBandwidthHighest) {
    				mVideoVariantBandwidthHighest = bandwidth;
    			}
    			//update variant locally
				mLastKnownVideoTrackId = localTrackID;
				// Current bandwidth only changes on a switch, so it always belongs to the variant
				// recorded in mLastKnownVideoTrackId.
				mVideoVariantBandwidthCurrent = bandwidth;
    		}
    	} else if(AUDIO_TYPE.equalsIgnoreCase(trackType))  {
    		if(!localTrackID.equals(mLastKnownAudioTrackId)) {
    			//switched happened
    			//increase track
    			mAudioVariantSwitchCount++;
    			//other variant events
    			int bandwidth = eachTrackVariant.getBandwidth().intValue();
    			if(bandwidth < mAudioVariantBandwidthLowest) {
    				mAudioVariantBandwidthLowest = bandwidth;
    			}
    			if(bandwidth > mAudioVariantBandwidthHighest) {
    				mAudioVariantBandwidthHighest = bandwidth;
    			}
    			//update variant locally
    			mLastKnownAudioTrackId = localTrackID;
    			mAudioVariantBandwidthCurrent = bandwidth;
    		}
    	}

    }
}
