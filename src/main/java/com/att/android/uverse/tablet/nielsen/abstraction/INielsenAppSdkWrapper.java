package com.att.android.uverse.tablet.nielsen.abstraction;

import org.json.JSONObject;

/**
 * API for wrapping the Nielsen app SDK.
 */
public interface INielsenAppSdkWrapper {

    /**
     * Sets the player's playback position.
     * @param positionInSeconds - playhead position
     */
    void setPlayheadPosition(long positionInSeconds);
    
    /**
     * Loads the metadata of an asset.
     * @param metaDataMap - list of program attributes.
     */
    void loadMetadata(JSONObject metaDataMap);
    
    /**
     * Stops the player.
     */
    void stop();
    
    /**
     * Loads and plays the supplied asset.
     * @param url - identifies which asset to play.
     */
    void play(String url);
    
    /**
     * Provides the URL that can be used to opt out from metering data collection.
     */
    String userOptOutURLString();
    
    /**
     * Check to see if the SDK is valid.
     */
	 boolean isValid();

	 /**
	  * @return - Returns true if the SDK has finished starting up.
	  */
	boolean isFinishedStartingUp();

	/**
     * Sends an ID3 metadata tag to the SDK.
     * @param id3String - ID3 tag value.
     */
	void sendID3(String id3String);

	/**
	 * Opts the user out of metering data collection.
	 * @param state - opt out URL
	 */
	void userOptOut(String state);


}
