/*
 * Fetches an account's subscribed on-demand networks from an account id and a last-updated epoch
 * time, reporting failure as MRAException.
 */
package com.att.android.uverse.tablet.usecase.ondemand.services;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.vod.SubscribedNetwork;

import java.util.List;

public interface VODSubscribedNetworksFetcher {
    List<SubscribedNetwork> getSubscribedVODNetworks(int accountId, long lastUpdatedEpochTime) throws MRAException;
}
