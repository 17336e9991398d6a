/*
 * Serializable pair of a VOD catalog's last-updated Long and its release date String. The fixed
 * serialVersionUID keeps the serialized form tied to these two fields.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class VODCatalog implements Serializable {

    private static final long serialVersionUID = 409860638L;

    Long VodCatalogLastUpdated;
    String ReleaseDate;

    public Long getVodCatalogLastUpdated() {
        return VodCatalogLastUpdated;
    }

    public void setVodCatalogLastUpdated(Long vodCatalogLastUpdated) {
        VodCatalogLastUpdated = vodCatalogLastUpdated;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        ReleaseDate = releaseDate;
    }

}
