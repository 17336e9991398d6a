/*
 * Marks each network as subscribed or not by matching its id against the subscribed networks, then
 * returns the networks sorted by name. The subscribed networks are first put in a map keyed by id.
 * Each network entity is then copied into a fresh builder, flagged if its id is in the map, built
 * and collected.
 */
package com.att.android.uverse.tablet.usecase.ondemand.utils;

import com.att.android.uverse.mra.vod.SubscribedNetwork;
import com.att.android.uverse.tablet.usecase.ondemand.VODNetworkData;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Guice keeps one instance per injector. That is enough because resolve keeps no state between
 * calls, and the only shared field is a comparator with no fields.
 */
@Singleton
public class VODNetworksSubscriptionResolverImpl implements VODNetworksSubscriptionResolver {

    private static final SortByNetworkNameComparator SORT_BY_NETWORK_NAME_COMPARATOR
            = new SortByNetworkNameComparator();

    @Override
    public List<VODNetworkData> resolve(List<VODNetworkEntity> networks, List<SubscribedNetwork> subscribedNetworks) {

        // With the map built first, each network needs one hash lookup instead of a scan of the
        // whole subscribed list.
        final HashMap<Integer, SubscribedNetwork> subscribedNetworksMap = buildSubscribedNetworksMap(subscribedNetworks);

        final List<VODNetworkData> result = new ArrayList<>();

        for (VODNetworkEntity network : networks) {
            final VODNetworkData.VODNetworkDataBuilder networkDataBuilder = new VODNetworkData.VODNetworkDataBuilder();
            populateCommonNetworkFields(networkDataBuilder, network);

            // Only whether the id is present matters; the mapped value is never read. A network
            // whose id is not found is built without setIsSubscribed being called.
            if (subscribedNetworksMap.get(network.getNetworkId()) != null) {
                networkDataBuilder.setIsSubscribed(true);
            }
            result.add(networkDataBuilder.build());
        }
        // The comparison ignores case, so "abc" and "ABC" compare equal and keep their input
        // order, since Collections.sort is stable.
        Collections.sort(result, SORT_BY_NETWORK_NAME_COMPARATOR);
        return result;
    }

    private HashMap<Integer, SubscribedNetwork> buildSubscribedNetworksMap(List<SubscribedNetwork> subscribedNetworks) {
        final HashMap<Integer, SubscribedNetwork> subscribedNetworksMap
                = new HashMap<Integer, SubscribedNetwork>(subscribedNetworks.size());

        for (SubscribedNetwork subscribedNetwork : subscribedNetworks) {
            // A repeated id overwrites the earlier entry, which has no effect here because only
            // the key is checked.
            subscribedNetworksMap.put(subscribedNetwork.getNetworkId(), subscribedNetwork);
        }
        return subscribedNetworksMap;
    }

    private void populateCommonNetworkFields(VODNetworkData.VODNetworkDataBuilder networkData, VODNetworkEntity networkEntity) {
        networkData
                .setNetworkId(networkEntity.getNetworkId())
                .setNetworkName(networkEntity.getNetworkName())
                .setNetworkFlags(networkEntity.getNetworkFlags())
                .setProviderFlags(networkEntity.getProviderFlags())
                .setIsPremium(networkEntity.isPremium())
                .setHasCategories(networkEntity.hasCategories())
                .setChannelLogoId(networkEntity.getNetworkLogoId());
    }

    private static class SortByNetworkNameComparator implements Comparator<VODNetworkData> {
        @Override
        public int compare(VODNetworkData a, VODNetworkData b) {
            return a.getNetworkName().compareToIgnoreCase(b.getNetworkName());
        }
    }

}
