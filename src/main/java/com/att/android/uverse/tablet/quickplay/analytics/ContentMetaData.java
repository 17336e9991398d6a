/*
 * Immutable holder for descriptive data about a piece of content, such as provider, channel, call
 * sign, genre and search term, plus two boolean flags; every field is public and final, and the
 * constructor stores each argument as given with no null checks.
 */
package com.att.android.uverse.tablet.quickplay.analytics;

public final class ContentMetaData {

    public final String contentProviderName;
    public final String channelName;
    public final String contentName;
    public final String callSign;
    public final String genre;
    public final String searchTerm;
    public final boolean bingeMode;
    public final boolean pinOverride;

    public ContentMetaData(
            String contentProviderName,
            String channelName,
            String contentName,
            String callSign,
            String genre,
            String searchTerm,
            boolean bingeMode,
            boolean pinOverride) {

        this.contentProviderName = contentProviderName;
        this.channelName = channelName;
        this.contentName = contentName;
        this.callSign = callSign;
        this.genre = genre;
        this.searchTerm = searchTerm;
        this.bingeMode = bingeMode;
        this.pinOverride = pinOverride;
    }
}
