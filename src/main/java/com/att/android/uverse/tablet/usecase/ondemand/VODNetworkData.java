/*
 * Holds one VOD network's id, logo id, name, two integer flag sets and three booleans (premium,
 * subscribed, has categories). It is created through the eight-argument constructor or the nested
 * builder, which forwards its fields in the same order. Values are set only at construction and
 * read through getters, since the class has no setters.
 */
package com.att.android.uverse.tablet.usecase.ondemand;

public class VODNetworkData {

    private int networkId;
    private int channelLogoId;
    private String networkName;
    private int providerFlags;
    private int networkFlags;
    private boolean isPremium;
    private boolean isSubscribed;
    private boolean hasCategories;

    /**
     * The int parameters run networkId, channelLogoId, then providerFlags and networkFlags after
     * networkName, and the booleans run isPremium, isSubscribed, hasCategories. Swapping two
     * arguments of the same type still compiles, which the builder's named setters avoid.
     */
    public VODNetworkData(int networkId, int channelLogoId, String networkName, int providerFlags, int networkFlags, boolean isPremium, boolean isSubscribed, boolean hasCategories) {
        this.networkId = networkId;
        this.channelLogoId = channelLogoId;
        this.networkName = networkName;
        this.providerFlags = providerFlags;
        this.networkFlags = networkFlags;
        this.isPremium = isPremium;
        this.isSubscribed = isSubscribed;
        this.hasCategories = hasCategories;
    }

    public int getNetworkId() {
        return networkId;
    }

    public int getChannelLogoId() {
        return channelLogoId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getProviderFlags() {
        return providerFlags;
    }

    public int getNetworkFlags() {
        return networkFlags;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public boolean hasCategories() {
        return hasCategories;
    }

    /**
     * Every setter returns the builder for chaining. Unset fields build as 0, null or false, so a
     * network built without setIsSubscribed(true) reports isSubscribed() as false. Each build()
     * call makes a new VODNetworkData from the builder's current values.
     */
    public static class VODNetworkDataBuilder {
        private int networkId;
        private int channelLogoId;
        private String networkName;
        private int providerFlags;
        private int networkFlags;
        private boolean isPremium;
        private boolean isSubscribed;
        private boolean hasCategories;

        public VODNetworkDataBuilder setNetworkId(int networkId) {
            this.networkId = networkId;
            return this;
        }

        public VODNetworkDataBuilder setChannelLogoId(int channelLogoId) {
            this.channelLogoId = channelLogoId;
            return this;
        }

        public VODNetworkDataBuilder setNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public VODNetworkDataBuilder setProviderFlags(int providerFlags) {
            this.providerFlags = providerFlags;
            return this;
        }

        public VODNetworkDataBuilder setNetworkFlags(int networkFlags) {
            this.networkFlags = networkFlags;
            return this;
        }

        public VODNetworkDataBuilder setIsPremium(boolean isPremium) {
            this.isPremium = isPremium;
            return this;
        }

        public VODNetworkDataBuilder setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
            return this;
        }

        public VODNetworkDataBuilder setHasCategories(boolean hasCategories) {
            this.hasCategories = hasCategories;
            return this;
        }

        public VODNetworkData build() {
            return new VODNetworkData(networkId, channelLogoId, networkName, providerFlags, networkFlags, isPremium, isSubscribed, hasCategories);
        }
    }
}
