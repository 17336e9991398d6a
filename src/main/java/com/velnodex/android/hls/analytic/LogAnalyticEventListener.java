package com.velnodex.android.hls.analytic;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;

/**
 * Analytic listener that logs each event; subclasses override the events they act on.
 */
public class LogAnalyticEventListener implements AnalyticEventListener {

    private boolean reportAdvertDetails;
    private boolean reportRawVast;

    /**
     * @param report whether advert details are to be reported
     * @return this listener
     */
    public LogAnalyticEventListener reportAdvertDetails(boolean report) {
        this.reportAdvertDetails = report;
        return this;
    }

    /**
     * @param report whether the raw VAST documents are to be reported
     * @return this listener
     */
    public LogAnalyticEventListener reportRawVast(boolean report) {
        this.reportRawVast = report;
        return this;
    }

    @Override
    public void onAdvertBreakStart(AdBreak adBreak) {
        YoLog.d(256, Constant.getLogTag(), "onAdvertBreakStart: " + adBreak);
    }

    @Override
    public void onAdvertBreakEnd(AdBreak adBreak) {
        YoLog.d(256, Constant.getLogTag(), "onAdvertBreakEnd: " + adBreak);
    }

    @Override
    public void onAdvertStart(Advert advert) {
        YoLog.d(256, Constant.getLogTag(), "onAdvertStart" + (reportAdvertDetails ? ": " + advert : ""));
    }

    @Override
    public void onAdvertEnd(Advert advert) {
        YoLog.d(256, Constant.getLogTag(), "onAdvertEnd" + (reportAdvertDetails ? ": " + advert : ""));
    }

    @Override
    public void onVastReceived(VastPayload vastPayload) {
        YoLog.d(4, Constant.getLogTag(), "onVastReceived" + (reportRawVast ? ": " + vastPayload : ""));
    }

    @Override
    public void onTrackingUrlCalled(Advert advert, String eventType, String url) {
        YoLog.d(16, Constant.getLogTag(), "onTrackingUrlCalled: " + eventType + " " + url);
    }
}
