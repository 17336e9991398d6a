/*
 * Supplies the on-demand movie entities as a list; any failure surfaces as a generic Exception.
 */
package com.att.android.uverse.tablet.usecase.ondemand.services;

import com.att.android.uverse.tablet.usecase.ondemand.entities.VODShowEntity;

import java.util.List;

public interface VODMoviesFetcher {
    List<VODShowEntity> getVODMovies() throws Exception;
}
