package com.att.android.uverse.tablet.usecase.ondemand.utils;

import com.att.android.uverse.mra.vod.SubscribedNetwork;
import com.att.android.uverse.tablet.usecase.ondemand.VODNetworkData;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;

import java.util.List;

/**
 * Interface for a resolver of subscribed networks.
 */
public interface VODNetworksSubscriptionResolver {
    /**
     * Resolves "unsubscribed" and "subscribed" states of all given networks by {@code subscribedNetworks}.
     *
     * @param networks          list of all networks
     * @param subscribedNetworks list of subscribed networks
     * @return list of networks with subscribed state
     */
    List<VODNetworkData> resolve(List<VODNetworkEntity> networks, List<SubscribedNetwork> subscribedNetworks);
}
