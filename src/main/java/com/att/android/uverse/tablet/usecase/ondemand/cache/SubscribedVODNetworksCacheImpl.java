/*
 * Keeps the ids of subscribed VOD networks in one shared set and answers whether a given id is in
 * it. updateCache adds the ids from a list and ignores a null list. isSubscribedToVODNetwork is a
 * plain set lookup.
 */
package com.att.android.uverse.tablet.usecase.ondemand.cache;

import com.att.android.uverse.mra.vod.SubscribedNetwork;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Singleton
public class SubscribedVODNetworksCacheImpl implements SubscribedVODNetworksCache {

    /**
     * The synchronized wrapper keeps single add and contains calls from corrupting the HashSet
     * when threads overlap.
     */
    private final Set<Integer> subscribedSocialNetworkIds = Collections.synchronizedSet(
            new HashSet<Integer>());

    @Inject
    public SubscribedVODNetworksCacheImpl(){}

    @Override
    public void updateCache(List<SubscribedNetwork> componentSubscriptions) {
        if (componentSubscriptions == null){
            return;
        }
        // Ids are only added, never removed, so the set holds every id seen so far. Duplicate ids
        // collapse into one entry.
        for (SubscribedNetwork subscribedNetwork : componentSubscriptions) {
            subscribedSocialNetworkIds.add(subscribedNetwork.getNetworkId());
        }
    }

    @Override
    public boolean isSubscribedToVODNetwork(int networkId) {
        return subscribedSocialNetworkIds.contains(networkId);
    }
}
