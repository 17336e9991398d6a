package com.ixletor.vstb.exposed.download.v3.item;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadRequestInformation;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONObject;

/**
 * This class defines the download request used as input when a download is initially made.
 * A download request is composed of the following fields:
 *
 * <ul>
 *   <li>The download item - taken from the download request information</li>
 *   <li>The download policy - Defines the conditions of the download.</li>
 *   <li> The extended attributes, if any.</li>
 * </ul>
 */
public abstract class DownloadRequest {

    private final DownloadItem item;

    private final DownloadRequestInformation information;

    private DownloadPolicy policy;

    private JSONObject extendedAttributes;

    public DownloadRequest(DownloadRequestInformation downloadRequestInformation) {
        // A blank policy, so every default in DownloadPolicy applies.
        this(downloadRequestInformation, new DownloadPolicy());
    }

    public DownloadRequest(DownloadRequestInformation requestInformation, DownloadPolicy policy) {
        this.information = requestInformation;
        // The item is read once here, and a null request information throws NullPointerException.
        // Later changes to the information's item are not reflected.
        this.item = requestInformation.getItem();
        // The policy is not null-checked; a null passed here is returned as is.
        this.policy = policy;
    }

    public DownloadRequestInformation getDownloadRequestInformation() {
        return information;
    }

    public DownloadItem getItem() {
        return this.item;
    }

    public DownloadPolicy getDownloadPolicy() {
        return this.policy;
    }

    /**
     * Returns any extended attributes of this request.  If none were set, this method returns
     * a non-null but empty JSONObject.
     *
     * @return The additional attributes.  Never null.
     */
    public JSONObject getExtendedAttributes() {
        // Created lazily and stored, so edits to the returned object persist on this request.
        if (extendedAttributes == null) {
            extendedAttributes = new JSONObject();
        }
        return extendedAttributes;
    }

    /**
     * Allows for late-binding of extended attributes.
     *
     * @param extendedAttributes The attributes to set
     */
    public void setExtendedAttributes(JSONObject extendedAttributes) {
        // Passing null resets the attributes; the next get returns a new empty object.
        this.extendedAttributes = extendedAttributes;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }
}
