/*
 * Implements SubscribedNetwork over fields that Gson fills from the NetworkID and ProviderFlags
 * keys. A missing key leaves its value at 0.
 */
package com.att.android.uverse.mra.vod;

import com.google.gson.annotations.SerializedName;

public class SubscribedNetworkJson implements SubscribedNetwork {

    @SerializedName("NetworkID")
    private int networkId;

    @SerializedName("ProviderFlags")
    private int providerFlags;

    @Override
    public int getNetworkId()
    {
        return networkId;
    }

    @Override
    public int getProviderFlags()
    {
        return providerFlags;
    }

}
