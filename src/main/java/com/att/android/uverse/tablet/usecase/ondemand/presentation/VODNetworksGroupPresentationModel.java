/*
 * Groups network tile models under one group name and keeps the list reference it is given. It can
 * be created with the public constructor or with the nested builder, whose setNetworks supplies
 * the list. Either way, a group name or list that is never supplied comes through as null.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

import java.util.List;

public class VODNetworksGroupPresentationModel
{
    private final String groupName;
    private List<VODNetworkPresentationModel> networkPresentationModels;


    public VODNetworksGroupPresentationModel(String groupName, List<VODNetworkPresentationModel> networkPresentationModels)
    {
        this.groupName = groupName;
        this.networkPresentationModels = networkPresentationModels;
    }


    public String getGroupName()
    {
        return groupName;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this group's contents.
     */
    public List<VODNetworkPresentationModel> getNetworkPresentationModels()
    {
        return networkPresentationModels;
    }

    public static class VODNetworksPresentationModelBuilder
    {
        private String groupName;
        private List<VODNetworkPresentationModel> networkPresentationModels;



        public VODNetworksPresentationModelBuilder setGroupName(String groupName)
        {
            this.groupName = groupName;
            return this;
        }

        public VODNetworksPresentationModelBuilder setNetworks(List<VODNetworkPresentationModel> networkPresentationModels)
        {
            this.networkPresentationModels = networkPresentationModels;
            return this;
        }

        /**
         * A group name or network list that was never set is passed on as null.
         */
        public VODNetworksGroupPresentationModel build()
        {
            return new VODNetworksGroupPresentationModel(groupName, networkPresentationModels);
        }
    }
}
