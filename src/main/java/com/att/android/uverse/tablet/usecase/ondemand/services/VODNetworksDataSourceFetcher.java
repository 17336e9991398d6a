/*
 * Looks up on-demand networks three ways: the full list, one network's name by id, and a map keyed
 * by network id for a given list of ids.
 */
package com.att.android.uverse.tablet.usecase.ondemand.services;

import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;

import java.util.List;
import java.util.Map;

public interface VODNetworksDataSourceFetcher {
    List<VODNetworkEntity> getVODNetworks() throws Exception;
    String getVodNetworkNameById(Integer networkId) throws Exception;
    Map<Integer, VODNetworkEntity> getVODNetworks(List<Integer> networks) throws Exception;
}
