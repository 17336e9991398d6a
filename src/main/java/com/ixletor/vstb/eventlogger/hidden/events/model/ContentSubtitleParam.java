package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * One downloaded subtitle track of a download event.
 */
public class ContentSubtitleParam {

    private final String language;
    private final String uri;

    public ContentSubtitleParam(String language, String uri) {
        this.language = language;
        this.uri = uri;
    }
}
