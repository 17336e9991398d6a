/*
 * Contract for recording which VOD network ids the user is subscribed to and for answering
 * membership checks by id.
 */
package com.att.android.uverse.tablet.usecase.ondemand.cache;

import com.att.android.uverse.mra.vod.SubscribedNetwork;

import java.util.List;

public interface SubscribedVODNetworksCache {
    void updateCache(List<SubscribedNetwork> subscribedNetworks);
    boolean isSubscribedToVODNetwork(int networkId);
}
