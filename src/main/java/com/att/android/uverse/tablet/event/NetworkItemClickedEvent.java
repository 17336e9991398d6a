/*
 * Immutable event that bundles what a handler needs after a network item click: the category name,
 * whether the network has categories, whether the user is subscribed, and two prepared argument
 * objects, one for a plain shows use case and one for a grouped shows use case. All fields are
 * final and set once in the constructor, so receivers can only read them through the getters.
 */
package com.att.android.uverse.tablet.event;

import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsGroupedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseArgs;

/**
 * Fired when a network item is clicked.
 */
public class NetworkItemClickedEvent {

    private final String categoryName;
    private final boolean hasCategories;
    private final boolean isSubscribed;
    /**
     * Both use-case argument objects are stored as given, without a null check, and the event does
     * not choose between them.
     */
    private final GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs;
    private final GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs;


    public NetworkItemClickedEvent(String categoryName, boolean hasCategories, boolean
            isSubscribed,
                                   GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs,
                                   GetVODNetworkShowsGroupedUseCaseArgs
                                           getVODNetworkShowsGroupedUseCaseArgs) {
        this.categoryName = categoryName;
        this.hasCategories = hasCategories;
        this.isSubscribed = isSubscribed;
        this.getVODNetworkShowsUseCaseArgs = getVODNetworkShowsUseCaseArgs;
        this.getVODNetworkShowsGroupedUseCaseArgs = getVODNetworkShowsGroupedUseCaseArgs;
    }


    public String getCategoryName() {
        return categoryName;
    }


    public boolean hasCategories() {
        return hasCategories;
    }


    public boolean isSubscribed() {
        return isSubscribed;
    }

    public GetVODNetworkShowsUseCaseArgs getGetVODNetworkShowsUseCaseArgs() {
        return getVODNetworkShowsUseCaseArgs;
    }

    public GetVODNetworkShowsGroupedUseCaseArgs getGetVODNetworkShowsGroupedUseCaseArgs() {
        return getVODNetworkShowsGroupedUseCaseArgs;
    }
}
