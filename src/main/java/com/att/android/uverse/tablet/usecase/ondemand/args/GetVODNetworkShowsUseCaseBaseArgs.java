/*
 * Serializable request arguments made of a network id, an optional category id and a subscription
 * flag. Both ids are set only through constructors, while the flag is changed later through its
 * setter.
 */
package com.att.android.uverse.tablet.usecase.ondemand.args;

import java.io.Serializable;

public class GetVODNetworkShowsUseCaseBaseArgs implements Serializable {
    private int networkId;
    private Integer categoryId;
    private boolean isSubscribed;

    /**
     * With this constructor categoryId stays null. isSubscribed is false under either constructor
     * until setSubscribed is called.
     */
    public GetVODNetworkShowsUseCaseBaseArgs(int netwokId) {
        this.networkId = netwokId;
    }

    public GetVODNetworkShowsUseCaseBaseArgs(int networkId, Integer categoryId) {
        this.networkId = networkId;
        this.categoryId = categoryId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }
}
