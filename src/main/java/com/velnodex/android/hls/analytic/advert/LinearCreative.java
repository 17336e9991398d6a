package com.velnodex.android.hls.analytic.advert;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The linear creative of an advert: its media asset and its tracking URLs by event
 * (start, firstQuartile, midpoint, thirdQuartile, complete, ...).
 */
public class LinearCreative {

    private final String mAssetUri;
    private final Map<String, List<String>> mTrackingUrls = new LinkedHashMap<>();

    public LinearCreative(String assetUri) {
        mAssetUri = assetUri == null ? "" : assetUri;
    }

    public String getAssetUri() {
        return mAssetUri;
    }

    public void addTrackingUrl(String event, String url) {
        List<String> urls = mTrackingUrls.get(event);
        if (urls == null) {
            urls = new ArrayList<>();
            mTrackingUrls.put(event, urls);
        }
        urls.add(url);
    }

    public Map<String, List<String>> getTrackingUrls() {
        return mTrackingUrls;
    }
}
