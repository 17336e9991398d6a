package com.ixletor.vstb.exposed.player.v4.info.metadata;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Container class that encapsulates the information of all {@link MetaTag} objects currently available with the
 * controller.
 */
public final class MetaTagInformation
{
    /**
     * Holds a private copy of the caller's list, so later changes to that list are not seen here.
     * Null elements are kept.
     */
    private final List<MetaTag> tags;

    /**
     * Constructs an object with a message received by a controller.
     *
     * @param tags
     *            The list of {@link MetaTag} that are currently available to be consumed
     */
    public MetaTagInformation(@NonNull List<MetaTag> tags)
    {
        // Fails fast here rather than later in the getters.
        if(tags == null) {
            throw new IllegalArgumentException("Provided collection of Meta Tags must not be null");
        }
        this.tags = new ArrayList<MetaTag>(tags);
    }

    public MetaTagInformation()
    {
        this(new ArrayList<MetaTag>());
    }

    /**
     * Retrieve a set of all metatag IDs present in the current timed metadata information
     *
     * @return All the metatag IDs available with the controller
     */
    public final Set<String> getTagIds()
    {
        // A set, so tags that share an ID give one entry. Null tags and null or empty IDs are left
        // out.
        Set<String> ids = new HashSet<String>();
        for(MetaTag tag : this.tags) {
            if(tag != null) {
                final String id = tag.getId();
                if(!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /**
     * Retrieves at all meta tags received that match the specified ID
     *
     * @param identifier
     *            The metatag identifier to search for
     * @return The list of all {@link MetaTag} objects that match the specified ID
     */
    public final List<MetaTag> getTagsById(String identifier)
    {
        List<MetaTag> idTags = new ArrayList<MetaTag>();
        for(MetaTag tag : this.tags) {
            if(tag != null) {
                final String id = tag.getId();
                if(TextUtils.equals(identifier, id)) {
                    idTags.add(tag);
                }
            }
        }
        return idTags;
    }

    /**
     * Retrieve all meta tags in the current list of metadata
     *
     * @return All current {@link MetaTag} objects in the playback controller
     */
    public final List<MetaTag> getTags()
    {
        // A read-only view of the internal copy. Null elements that getTagsById skips still show
        // up here.
        return Collections.unmodifiableList(this.tags);
    }
}
