/*
 * Wraps a list of show tile models with two integer flag values, showFlags and showFlags2, that
 * belong to the list as a whole. It is the success payload for the movies, TV-shows and
 * network-shows presenters. The list reference is stored as given, and no method changes these
 * values after construction.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

import java.util.List;

public class VODShowsPresentationModel
{
    private int showFlags = 0;
    private int showFlags2 = 0;
    private List<VODShowPresentationModel> vodShowPresentationModelList;

    public VODShowsPresentationModel(List<VODShowPresentationModel> vodShowPresentationModels,
                                     int showFlags, int showFlags2)
    {
        this.vodShowPresentationModelList = vodShowPresentationModels;
        this.showFlags = showFlags;
        this.showFlags2 = showFlags2;
    }

    public List<VODShowPresentationModel> getVODShowPresentationModelList()
    {
        return vodShowPresentationModelList;
    }

    public int getShowFlags()
    {
        return showFlags;
    }

    public int getShowFlags2()
    {
        return showFlags2;
    }

}
