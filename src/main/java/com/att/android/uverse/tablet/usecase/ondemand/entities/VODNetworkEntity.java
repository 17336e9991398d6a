/*
 * Holds one on-demand network as a value with no setters: ids, name, provider and network flag
 * words, category presence, logo id and an external id. The constructor is private, so the nested
 * builder is the only way to create one, and build passes its current fields straight through. Two
 * methods derive values from the flag words: getProviderType maps providerFlags through
 * NetworkProviderType, and isPremium tests one bit of networkFlags against the private
 * NetworkFlags constant.
 */
package com.att.android.uverse.tablet.usecase.ondemand.entities;

import com.att.android.uverse.provider.NetworkProviderType;

public class VODNetworkEntity {

    private int networkId;
    private String networkName;
    private int providerFlags;
    private int networkFlags;
    private boolean hasCategories;
    private int networkLogoId;
    private String extNetworkId;

    /**
     * Private, so code outside this class must go through VODNetworkEntityBuilder.build.
     */
    private VODNetworkEntity(final int networkId, final String networkName, final int providerFlags, final int networkFlags, final boolean hasCategories, final int networkLogoId, final String extNetworkId) {
        this.networkId = networkId;
        this.networkName = networkName;
        this.providerFlags = providerFlags;
        this.networkFlags = networkFlags;
        this.hasCategories = hasCategories;
        this.networkLogoId = networkLogoId;
        this.extNetworkId = extNetworkId;
    }

    public int getNetworkId() {
        return networkId;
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

    public boolean hasCategories() {
        return hasCategories;
    }

    /**
     * Recomputed from providerFlags on every call; nothing is cached here.
     */
    public NetworkProviderType getProviderType() {
        return NetworkProviderType.getProviderTypeByFlags(getProviderFlags());
    }

    public int getNetworkLogoId() {
        return networkLogoId;
    }

    public String getExtNetworkId() {
        return extNetworkId;
    }

    /**
     * Masks networkFlags with PREMIUM: 0x84 & 0x80 = 0x80 gives true, while 0x04 & 0x80 = 0 gives
     * false.
     */
    public boolean isPremium() {
        return (getNetworkFlags() & NetworkFlags.PREMIUM) == NetworkFlags.PREMIUM;
    }

    /**
     * Setters chain by returning this; a field never set keeps 0, null or false, and each build
     * call makes a fresh entity from the current values.
     */
    public static class VODNetworkEntityBuilder {

        private int networkId;
        private String networkName;
        private int providerFlags;
        private int networkFlags;
        private boolean hasCategories;
        private int networkLogoId;
        private String extNetworkId;

        public VODNetworkEntityBuilder setNetworkId(final int networkId) {
            this.networkId = networkId;
            return this;
        }

        public VODNetworkEntityBuilder setNetworkName(final String networkName) {
            this.networkName = networkName;
            return this;
        }

        public VODNetworkEntityBuilder setProviderFlags(final int providerFlags) {
            this.providerFlags = providerFlags;
            return this;
        }

        public VODNetworkEntityBuilder setNetworkFlags(final int networkFlags) {
            this.networkFlags = networkFlags;
            return this;
        }

        public VODNetworkEntityBuilder setHasCategories(final boolean hasCategories) {
            this.hasCategories = hasCategories;
            return this;
        }

        public VODNetworkEntityBuilder setNetworkLogoId(final int networkLogoId) {
            this.networkLogoId = networkLogoId;
            return this;
        }

        public VODNetworkEntityBuilder setExtNetworkId(final String extNetworkId) {
            this.extNetworkId = extNetworkId;
            return this;
        }

        public VODNetworkEntity build() {
            return new VODNetworkEntity(networkId, networkName, providerFlags, networkFlags, hasCategories, networkLogoId, extNetworkId);
        }
    }

    /**
     * Fields of an interface are implicitly public static final, so PREMIUM is a compile-time
     * constant; within the shown code only isPremium uses it.
     */
    private interface NetworkFlags {
        int PREMIUM = 0x80;
    }
}
