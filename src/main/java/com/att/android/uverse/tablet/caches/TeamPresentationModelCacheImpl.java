/*
 * Holds at most one TeamPresentationModel in memory: cache replaces whatever was stored, and clear
 * empties the slot.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.att.android.uverse.tablet.usecase.team.presentation.TeamPresentationModel;

public class TeamPresentationModelCacheImpl implements TeamPresentationModelCache {

    private TeamPresentationModel teamPresentationModel;

    @Override
    public void cache(TeamPresentationModel teamPresentationModel) {
        this.teamPresentationModel = teamPresentationModel;
    }

    /**
     * Returns the last cached model, or null before the first cache call and after clear.
     */
    @Nullable
    @Override
    public TeamPresentationModel get() {
        return teamPresentationModel;
    }

    @Override
    public void clear() {
        teamPresentationModel = null;
    }

}
