/*
 * Fetches a network's shows already grouped, taking a network id, a boxed count that may be null,
 * and an int page size.
 */
package com.att.android.uverse.tablet.usecase.ondemand.services;

import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkShowsGroupEntity;

import java.util.List;

public interface VODNetworkShowsGroupedFetcher {
    List<VODNetworkShowsGroupEntity> getVODNetworkShowsGrouped(int networkId, Integer networkShowsCount, int pageSize) throws Exception;
}
