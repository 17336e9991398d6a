package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * The ad an ad event is about. An ad break event carries one with every field unset.
 */
public class AdvertisingParam {

    private String adIdentifier;
    private String adUrl;
    private String adProvider;
    private Long adDuration;

    public AdvertisingParam() {
    }

    public void setAdIdentifer(String adIdentifier) {
        this.adIdentifier = adIdentifier;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAdProvider(String adProvider) {
        this.adProvider = adProvider;
    }

    public void setAdDuration(long adDuration) {
        this.adDuration = adDuration;
    }
}
