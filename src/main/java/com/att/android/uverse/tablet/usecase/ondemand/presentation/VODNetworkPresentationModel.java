/*
 * Holds the display data for one on-demand network tile (id, image provider, title, and premium,
 * subscription and category flags) together with two prepared argument objects for requesting that
 * network's shows, flat or grouped. The constructor is private, so instances come only from the
 * nested builder. The model has getters and no setters, so its values are fixed once built. Each
 * builder setter stores one value and returns the builder for chaining, and build hands whatever
 * was set to the constructor.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsGroupedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseArgs;

public class VODNetworkPresentationModel
{
    private final int networkId;
    private final TileImageUrlProvider imageURLProvider;
    private final String title;
    private final boolean isPremium;
    private final boolean isSubscribed;
    private final boolean hasCategories;
    /**
     * Argument object for the flat shows request; it stays null if the builder never set it.
     */
    private final GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs;
    /**
     * Argument object for the grouped shows request; it also stays null when unset.
     */
    private final GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs;

    /**
     * Stores all eight values exactly as given, with no null checks and no copies.
     */
    private VODNetworkPresentationModel(int networkId, TileImageUrlProvider imageURLProvider, String title,
                                        boolean isPremium, boolean isSubscribed, boolean hasCategories,
                                        GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs,
                                        GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs)
    {
        this.networkId = networkId;
        this.imageURLProvider = imageURLProvider;
        this.title = title;
        this.isPremium = isPremium;
        this.isSubscribed = isSubscribed;
        this.hasCategories = hasCategories;
        this.getVODNetworkShowsUseCaseArgs = getVODNetworkShowsUseCaseArgs;
        this.getVODNetworkShowsGroupedUseCaseArgs = getVODNetworkShowsGroupedUseCaseArgs;
    }

    public int getNetworkId()
    {
        return networkId;
    }

    public TileImageUrlProvider getImageURLProvider()
    {
        return imageURLProvider;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isPremium()
    {
        return isPremium;
    }

    public boolean isSubscribed()
    {
        return isSubscribed;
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
     * A mutable, chainable builder. Setters may be called in any order. A value that is never set
     * reaches the model as the Java default: 0 for networkId, false for the three flags and null
     * for the objects.
     */
    public static class VODNetworkPresentationModelBuilder
    {
        private int networkId;
        private TileImageUrlProvider imageURLProvider;
        private String title;
        private boolean isPremium;
        private boolean isSubscribed;
        private boolean hasCategories;
        private GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs;
        private GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs;

        public VODNetworkPresentationModelBuilder setNetworkId(int networkId)
        {
            this.networkId = networkId;
            return this;
        }

        public VODNetworkPresentationModelBuilder setImageURLProvider(TileImageUrlProvider imageURLProvider)
        {
            this.imageURLProvider = imageURLProvider;
            return this;
        }

        public VODNetworkPresentationModelBuilder setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public VODNetworkPresentationModelBuilder setIsPremium(boolean isPremium)
        {
            this.isPremium = isPremium;
            return this;
        }

        public VODNetworkPresentationModelBuilder setIsSubscribed(boolean isSubscribed)
        {
            this.isSubscribed = isSubscribed;
            return this;
        }

        public VODNetworkPresentationModelBuilder setHasCategories(boolean hasCategories)
        {
            this.hasCategories = hasCategories;
            return this;
        }

        public VODNetworkPresentationModelBuilder setGetVODNetworkShowsUseCaseArgs(
                GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs)
        {
            this.getVODNetworkShowsUseCaseArgs = getVODNetworkShowsUseCaseArgs;
            return this;
        }

        public VODNetworkPresentationModelBuilder setGetVODNetworkShowsGroupedUseCaseArgs(
                                                    GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs)
        {
            this.getVODNetworkShowsGroupedUseCaseArgs = getVODNetworkShowsGroupedUseCaseArgs;
            return this;
        }


        /**
         * Passes the builder's current values straight through without validation. A missing title
         * or image provider therefore appears only when a caller reads it. Calling build again
         * makes a new model from whatever the builder holds at that moment.
         */
        public VODNetworkPresentationModel build()
        {
            return new VODNetworkPresentationModel(networkId, imageURLProvider, title, isPremium,
                    isSubscribed, hasCategories, getVODNetworkShowsUseCaseArgs,
                    getVODNetworkShowsGroupedUseCaseArgs);
        }
    }
}
