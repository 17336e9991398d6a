/*
 * Holds one image entry for a cast member, filled by Gson from the CelebrityImageURL and
 * ImageCredit keys and read through the celebrity image interface, with value equality over both
 * fields.
 */
package com.att.android.uverse.mra.json.showdata;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.google.gson.annotations.SerializedName;

public class CelebrityImageJson implements EnhancedVODShowExtendedData.EnhancedVODShowCastMember.CelebrityImage {

    /**
     * Starts as an empty string, so a key missing from the reply leaves a non-null value. An
     * explicit JSON null still replaces it, and equals and hashCode below treat null as a value of
     * its own.
     */
    @SerializedName("CelebrityImageURL")
    private String celebrityImageUrl = "";

    @SerializedName("ImageCredit")
    private String imageCredit = "";

    @Override
    public String getImageCredit() {
        return imageCredit;
    }

    @Override
    public String getCelebrityImageURL() {
        return celebrityImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CelebrityImageJson that = (CelebrityImageJson) o;

        if (celebrityImageUrl != null ? !celebrityImageUrl.equals(that.celebrityImageUrl) : that.celebrityImageUrl != null) return false;
        return !(imageCredit != null ? !imageCredit.equals(that.imageCredit) : that.imageCredit != null);

    }

    @Override
    public int hashCode() {
        int result = celebrityImageUrl != null ? celebrityImageUrl.hashCode() : 0;
        result = 31 * result + (imageCredit != null ? imageCredit.hashCode() : 0);
        return result;
    }
}
