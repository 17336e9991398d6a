package com.velnodex.android.hls.analytic;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.VastPayload;

/**
 * Receives the ad events of an analytics session.
 */
public interface AnalyticEventListener {

    void onAdvertBreakStart(AdBreak adBreak);

    void onAdvertBreakEnd(AdBreak adBreak);

    void onAdvertStart(Advert advert);

    void onAdvertEnd(Advert advert);

    void onVastReceived(VastPayload vastPayload);

    /**
     * A tracking report was sent for the advert.
     * @param eventType the VAST event, e.g. "impression" or "firstQuartile".
     * @param url the reported URL.
     */
    void onTrackingUrlCalled(Advert advert, String eventType, String url);
}
