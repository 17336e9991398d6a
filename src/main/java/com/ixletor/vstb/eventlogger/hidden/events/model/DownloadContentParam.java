package com.ixletor.vstb.eventlogger.hidden.events.model;

import java.util.List;

/**
 * The download a download event is about: its id, remote and local addresses and chosen tracks.
 * The video variant stays null until set.
 */
public class DownloadContentParam {

    private String downloadUID;
    private String downloadUrl;
    private String localUrl;
    private Integer videoVariant;
    private List<ContentAudioParam> audioDescription;
    private List<ContentSubtitleParam> subtitleDescription;

    public DownloadContentParam() {
    }

    public void setDownloadUID(String downloadUID) {
        this.downloadUID = downloadUID;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setVideoVariant(int videoVariant) {
        this.videoVariant = videoVariant;
    }

    public void setAudioDescription(List<ContentAudioParam> audioDescription) {
        this.audioDescription = audioDescription;
    }

    public void setSubtitleDescription(List<ContentSubtitleParam> subtitleDescription) {
        this.subtitleDescription = subtitleDescription;
    }
}
