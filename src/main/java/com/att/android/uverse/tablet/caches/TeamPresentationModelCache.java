/*
 * Contract for a one-slot store of a team presentation model; get may return null when nothing is
 * cached.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.team.presentation.TeamPresentationModel;

public interface TeamPresentationModelCache {
    void cache(TeamPresentationModel teamPresentationModel);

    @Nullable
    TeamPresentationModel get();

    void clear();
}
