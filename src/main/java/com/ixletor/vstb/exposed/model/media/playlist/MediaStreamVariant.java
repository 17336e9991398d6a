package com.ixletor.vstb.exposed.model.media.playlist;

import java.util.List;

/**
 * A stream variant of a media playlist and its tracks.
 */
public interface MediaStreamVariant {

    Integer getId();

    String getType();

    String getName();

    String getUri();

    Integer getBandwidth();

    String getLanguage();

    Integer getCurrentTrackId();

    List<MediaTrackVariant> getTrackVariants();
}
