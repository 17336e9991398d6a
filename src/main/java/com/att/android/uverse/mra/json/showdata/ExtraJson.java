/*
 * Holds one extra entry of a show, filled by Gson from the keys named on its fields and read
 * through the extra interface and the show-flags base class. The getters return the parsed values
 * unchanged, and the extra id alone gives it its identity.
 */
package com.att.android.uverse.mra.json.showdata;

import com.att.android.uverse.model.AbstractShowFlagsMetaData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedShowVODExtra;
import com.google.gson.annotations.SerializedName;

public class ExtraJson extends AbstractShowFlagsMetaData implements EnhancedShowVODExtra {

    @SerializedName("ExtraID")
    private String extraId = "";

    @SerializedName("ExpiryDate")
    private long expiryDate;

    @SerializedName("ExtraTitle")
    private String extraTitle = "";


    @SerializedName("PublicationDate")
    private long publicationDate;

    @SerializedName("ExtraDescription")
    private String extraDescription = "";

    @SerializedName("Duration")
    private long duration;


    /**
     * Both flag words default to 0 when their keys are absent, as do the three long time fields
     * above.
     */
    @SerializedName("ShowFlags")
    private int showFlags;

    @SerializedName("ShowFlags2")
    private int showFlags2;

    @Override
    public String getVODExtraId() {
        return extraId;
    }

    @Override
    public String getVODExtraTitle() {
        return extraTitle;
    }

    @Override
    public String getVODExtraDescription() {
        return extraDescription;
    }

    @Override
    public long getVODExtraPublicationDate() {
        return publicationDate;
    }

    @Override
    public long getVODExtraExpiryDate() {
        return expiryDate;
    }

    @Override
    public long getVODExtraDuration() {
        return duration;
    }

    @Override
    public int getShowFlags() {
        return showFlags;
    }

    @Override
    public int getShowFlags2() {
        return showFlags2;
    }

    /**
     * Two extras are equal when their ExtraID strings match, whatever their titles, dates or flags
     * differ, so a set of extras keeps one entry per id. hashCode uses the same single field to
     * stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExtraJson extraJson = (ExtraJson) o;

        return extraId.equals(extraJson.extraId);

    }

    @Override
    public int hashCode() {
        return extraId.hashCode();
    }
}
