/*
 * Holds one category row of a network's on-demand shows: the category name, the show models in
 * that row, a hasCategories flag, and the argument objects for the flat and grouped shows
 * requests. Unlike the network model, it has a public constructor, so it can be created directly
 * or through the nested builder, which gathers the same five values. Grouped-shows results reach
 * VODNetworkShowsGroupedPresenter as a list of these models.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsGroupedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseArgs;

import java.util.List;

public class VODNetworkShowsGroupPresentationModel
{
    private final String categoryName;
    /**
     * Holds the caller's list reference rather than a copy, so later changes to that list show
     * through getShowPresentationModels.
     */
    private final List<VODShowPresentationModel> vodShowPresentationModels;
    private final boolean hasCategories;
    private final GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs;
    private final GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs;

    /**
     * Stores every argument as given, with no null checks. The parameter showPresentationModels is
     * stored in vodShowPresentationModels.
     */
    public VODNetworkShowsGroupPresentationModel(String categoryName, List<VODShowPresentationModel>
                                        showPresentationModels, boolean hasCategories,
                                        GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs,
                                        GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs)
    {
        this.categoryName = categoryName;
        this.vodShowPresentationModels = showPresentationModels;
        this.hasCategories = hasCategories;
        this.getVODNetworkShowsUseCaseArgs = getVODNetworkShowsUseCaseArgs;
        this.getVODNetworkShowsGroupedUseCaseArgs = getVODNetworkShowsGroupedUseCaseArgs;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    /**
     * Returns the stored list object itself, so a caller that modifies it changes this row.
     */
    public List<VODShowPresentationModel> getShowPresentationModels()
    {
        return vodShowPresentationModels;
    }

    public boolean hasCategories()
    {
        return hasCategories;
    }

    public GetVODNetworkShowsUseCaseArgs getGetVODNetworkShowsUseCaseArgs()
    {
        return getVODNetworkShowsUseCaseArgs;
    }

    public GetVODNetworkShowsGroupedUseCaseArgs getGetVODNetworkShowsGroupedUseCaseArgs()
    {
        return getVODNetworkShowsGroupedUseCaseArgs;
    }


    /**
     * Each setter stores one value and returns the builder. Anything left unset becomes null, or
     * false for hasCategories.
     */
    public static class VODNetworksShowsGroupPresentationModelBuilder
    {
        private String categoryName;
        private List<VODShowPresentationModel> vodShowPresentationModels;
        private boolean hasCategories;
        private GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs;
        private GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs;


        public VODNetworksShowsGroupPresentationModelBuilder setCategoryName(String categoryName)
        {
            this.categoryName = categoryName;
            return this;
        }

        public VODNetworksShowsGroupPresentationModelBuilder setShowPresentationModels(
                List<VODShowPresentationModel> vodShowPresentationModels)
        {
            this.vodShowPresentationModels = vodShowPresentationModels;
            return this;
        }

        public VODNetworksShowsGroupPresentationModelBuilder setHasCategories(boolean hasCategories)
        {
            this.hasCategories = hasCategories;
            return this;
        }

        public VODNetworksShowsGroupPresentationModelBuilder
                    setGetVODNetworkShowsUseCaseArgs(GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs)
        {
            this.getVODNetworkShowsUseCaseArgs = getVODNetworkShowsUseCaseArgs;
            return this;
        }

        public VODNetworksShowsGroupPresentationModelBuilder
                    setGetVODNetworkShowsGroupedUseCaseArgs(GetVODNetworkShowsGroupedUseCaseArgs
                                                                        getVODNetworkShowsGroupedUseCaseArgs)
        {
            this.getVODNetworkShowsGroupedUseCaseArgs = getVODNetworkShowsGroupedUseCaseArgs;
            return this;
        }


        /**
         * Hands the builder's current values to the public constructor. Building twice gives two
         * models that share the same list reference.
         */
        public VODNetworkShowsGroupPresentationModel build()
        {
            return new VODNetworkShowsGroupPresentationModel(categoryName, vodShowPresentationModels,
                    hasCategories, getVODNetworkShowsUseCaseArgs, getVODNetworkShowsGroupedUseCaseArgs);
        }
    }
}
