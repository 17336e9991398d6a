/*
 * Builds image URLs for VOD series, standalone assets and networks. Each public method first
 * normalizes the requested height, then hands it to a private builder. The builder joins the
 * server base URL, a kind segment (SHOW, ASSET or CHANNEL), the id, the device model string and an
 * h-prefixed height.
 */
package com.att.android.uverse.tablet.quickplay;

import android.content.Context;

import com.att.android.uverse.R;
import com.att.android.uverse.database.AppSettingsManager;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Builds QuickPlay image server URLs for VOD images
 */

@Singleton
public class QPImageDownloader implements QPImageURLProvider {

    private String mQuickPlayImageServerURL;
    private String deviceTypeStr;


    @Inject
    public QPImageDownloader(AppSettingsManager appSettingsManager, Context context) {
        // The base URL and device model are read once here, so a later change to the settings is
        // not seen by this singleton.
        mQuickPlayImageServerURL = appSettingsManager.getQuickPlayImageServerURL();
        deviceTypeStr = context.getString(R.string.device_model);
    }

    private String getQuickPlayImageServerURL() {
        return mQuickPlayImageServerURL;
    }

    /**
     * Gets the image URL for VOD Series
     */
    private String getImageUrlForVODSeries(String assetID, int height) {
        return getQuickPlayImageServerURL() + "/SHOW/" + assetID + "/" + deviceTypeStr + "/h" + height;
    }

    /**
     * Gets the image URL for VOD Standalone
     */
    private String getImageUrlForVODStandalone(int assetID, int height) {
        return getQuickPlayImageServerURL() + "/ASSET/" + assetID + "/" + deviceTypeStr + "/h" + height;
    }

    /**
     * Gets the image URL for VOD Network
     */
    private String getImageUrlForVODNetwork(int assetID, int height) {
        // Only network images add a large segment before the height, e.g.
        // base/CHANNEL/7/model/large/h300.
        return getQuickPlayImageServerURL() + "/CHANNEL/" + assetID + "/" + deviceTypeStr + "/large/h" + height;
    }

    private int normalizeHeight(int unNormalizedHeight) {
        // A height of 0 becomes 300, and any other height gets 100 added. So 250 becomes 350 and
        // the URL ends in /h350, while 0 ends in /h300.
        return (unNormalizedHeight == 0) ? (300) : (unNormalizedHeight + 100);
    }

    @Override
    public String getImageUrlForVODSeriesWithHeight(String assetID, int height) {
        return getImageUrlForVODSeries(assetID, normalizeHeight(height));
    }

    @Override
    public String getImageUrlForVODStandaloneWithHeight(int assetID, int height) {
        return getImageUrlForVODStandalone(assetID, normalizeHeight(height));
    }

    @Override
    public String getImageUrlForVODNetworkWithHeight(int assetID, int height) {
        return getImageUrlForVODNetwork(assetID, normalizeHeight(height));
    }
}
