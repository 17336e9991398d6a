/*
 * Base for VOD content identifiers that holds network id, show id and show title, leaving validity
 * and visitor dispatch to each subtype. It is Serializable, so these fields are written out with
 * serialized subtype instances.
 */
package com.att.android.uverse.tablet.vod.identifier;

import java.io.Serializable;

public abstract class VODIdentifier implements Serializable {
    protected int networkId;
    protected String vodShowId;
    protected String showTitle;

    public VODIdentifier(int networkId, String vodShowId, String showTitle) {
        this.networkId = networkId;
        this.vodShowId = vodShowId;
        this.showTitle = showTitle;
    }

    public abstract boolean isValid();

    public abstract <T> T accept(VODIdentifierVisitor<T> visitor);

    public int getNetworkId() {
        return networkId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getVodShowId() {
        return vodShowId;
    }

    @Override
    public String toString() {
        // The show title is left out of the text.
        return "VODIdentifier{" +
                "networkId=" + networkId +
                ", vodShowId='" + vodShowId + '\'' +
                '}';
    }
}
