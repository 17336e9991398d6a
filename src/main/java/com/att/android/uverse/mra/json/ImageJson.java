/*
 * Holds an image ID and URL that Gson fills from the "ImageID" and "Url" keys. The same object
 * serves as both a show image and a cast member image, and two instances are equal only when both
 * fields match.
 */
package com.att.android.uverse.mra.json;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.google.gson.annotations.SerializedName;

public class ImageJson implements EnhancedVODShowExtendedData.EnhancedVODShowImage, EnhancedVODShowExtendedData.EnhancedVODShowCastMember.CastImage {

    @SerializedName("ImageID")
    private int imgaeId;
    /**
     * url starts as an empty string, so an object whose JSON lacks "Url" still compares and hashes
     * without a null check.
     */
    @SerializedName("Url")
    private String url = "";

    @Override
    public int getImageId() {
        return imgaeId;
    }

    @Override
    public String getImageUrl() {
        return url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ImageJson image = (ImageJson) obj;
        return imgaeId == image.imgaeId && url.equals(image.url);
    }

    @Override
    public int hashCode() {
        int result = imgaeId;
        result = 31 * result + url.hashCode();
        return result;
    }
}
