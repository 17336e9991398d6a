package com.ixletor.vstb.exposed.download.v3.item;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;

import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONObject;

/**
 * This is the primary download unit used by the download manager.
 */
public abstract class DownloadItem {

    /**
     * A random UUID per instance, separate from getId. Two items with the same getId still get
     * different unique ids.
     */
    private final String uniqueId = UUID.randomUUID().toString();

    /**
     * Returns the id of this item.
     *
     * @return  The id
     */
    public abstract String getId();

    /**
     * Returns any additional attributes to be used by the download plugin that is used to download
     * this item.
     *
     * @return  A JSON object containing the above attributes or null if no such attributes exists.
     */
    public JSONObject getPluginAttributes() {
        // Subclasses override this to pass attributes to their plugin; by default there are none.
        return null;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    @Override
    public String toString() {
        // Reflection includes every field, including the unique id.
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }

}
