package com.att.android.uverse.tablet.quickplay;

import java.io.Serializable;

/**
 * Used as an interface so tablet objects don't need to explicitly know about 
 * the downloader.
 * Get image URL for VOD from QuickPlay
 */
public interface QPImageURLProvider extends Serializable {



    /**
     * Gets the image URL for specific height and VOD series
     */
    String getImageUrlForVODSeriesWithHeight(String assetID, int height);

  

    /**
     * Gets the image URL for specific height and VOD standalone episode
     */
    String getImageUrlForVODStandaloneWithHeight(int assetID, int height);

    /**
     * Gets the image URL for specific height and VOD Network
     */
    String getImageUrlForVODNetworkWithHeight(int assetID, int height);

}
