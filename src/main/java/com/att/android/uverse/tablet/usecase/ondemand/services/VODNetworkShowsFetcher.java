/*
 * Fetches a network's on-demand items by its int id; the count is a boxed Integer, so null can be
 * passed.
 */
package com.att.android.uverse.tablet.usecase.ondemand.services;

import com.att.android.uverse.tablet.usecase.ondemand.entities.VODItemEntity;

import java.util.List;

public interface VODNetworkShowsFetcher {
    List<VODItemEntity> getVODNetworkShows(int networkId, Integer vodNetworkShowsCount) throws Exception;
}
