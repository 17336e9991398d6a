/*
 * Holds the closed caption and subtitle track lists of a content item. Both start as empty lists,
 * but the setters store whatever they are given, null included, so a getter can return null after
 * a set.
 */
package com.ixletor.vstb.openvideoservice.exposed.catalog;

import com.ixletor.vstb.exposed.model.content.ContentClosedCaptionTrack;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * The closed caption and subtitle tracks of a content item.
 */
public class ContentVisualTrackInfo {

    /**
     * The getters return these lists themselves, so a caller's changes show in this object.
     */
    private List<ContentClosedCaptionTrack> closedCaptionTracks = new ArrayList<ContentClosedCaptionTrack>();
    private List<ContentSubtitleTrack> subtitleTracks = new ArrayList<ContentSubtitleTrack>();

    public List<ContentClosedCaptionTrack> getClosedCaptionTracks() {
        return closedCaptionTracks;
    }

    public void setClosedCaptionTracks(List<ContentClosedCaptionTrack> closedCaptionTracks) {
        this.closedCaptionTracks = closedCaptionTracks;
    }

    public List<ContentSubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    public void setSubtitleTracks(List<ContentSubtitleTrack> subtitleTracks) {
        this.subtitleTracks = subtitleTracks;
    }
}
