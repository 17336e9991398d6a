package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * One downloaded audio track of a download event.
 */
public class ContentAudioParam {

    private final String bitrate;
    private final String language;
    private final String uri;

    public ContentAudioParam(String bitrate, String language, String uri) {
        this.bitrate = bitrate;
        this.language = language;
        this.uri = uri;
    }
}
