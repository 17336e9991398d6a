/*
 * Maps a show to the action bar title type for its explore screen: series first, then movie,
 * otherwise plain show. A show flagged as both series and movie gets SERIES_OR_EPISODE because the
 * series check runs first.
 */
package com.att.android.uverse.controllers.explore;

import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.model.Show;

public class ShowToExploredShowTitleHelper {
    public ShowToExploredShowTitleHelper() {
    }

    public ExploredShowActionBarTitle getExploredShowType(Show show) {
        if (show.isSeries()) {
            return ExploredShowActionBarTitle.SERIES_OR_EPISODE;
        }

        if (show.isMovie()) {
            return ExploredShowActionBarTitle.MOVIE;
        }

        return ExploredShowActionBarTitle.SHOW;
    }
}
