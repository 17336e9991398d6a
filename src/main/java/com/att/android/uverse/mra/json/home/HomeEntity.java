package com.att.android.uverse.mra.json.home;

import java.io.Serializable;

/**
 * Implementations must be Serializable, since this interface extends it.
 */
public interface HomeEntity extends Serializable
{

    int getSortOrder();

    String getTitle();

    String getDescription();

    /**
     * Get url to icon or preview image at this moment. Can be LargeImageURL or MedImageURL
     * @return The url as a string
     */
    String getShowCardURL();

    String getSubtitle();

    String getBigImage();

    String getJumbotronURL();
}
