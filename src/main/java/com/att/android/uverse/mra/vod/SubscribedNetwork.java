/*
 * Read-only view of one network: its numeric id and its provider flags.
 */
package com.att.android.uverse.mra.vod;

public interface SubscribedNetwork {

    public int getNetworkId();

    public int getProviderFlags();

}
