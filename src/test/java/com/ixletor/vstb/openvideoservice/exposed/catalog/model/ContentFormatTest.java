package com.ixletor.vstb.openvideoservice.exposed.catalog.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The content format that playback reads from a content URL's file extension.
 */
public class ContentFormatTest {

    @Test
    public void aFileNameWithSeveralDotsTakesTheFormatFromItsLastExtension() {
        assertEquals(ContentFormat.HLS, ContentFormat.getContentFormatTypeFromUrl("http://cdn.example.com/vod/movie.hd.m3u8"));
        assertEquals(ContentFormat.MPEGDASH, ContentFormat.getContentFormatTypeFromUrl("http://cdn.example.com/vod/movie.v2.mpd?token=1"));
    }
}
