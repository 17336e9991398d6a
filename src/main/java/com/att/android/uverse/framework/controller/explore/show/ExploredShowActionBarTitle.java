/*
 * Chooses which title string the explore screen shows in its action bar.
 */
package com.att.android.uverse.framework.controller.explore.show;

public enum ExploredShowActionBarTitle {
    SERIES_OR_EPISODE,
    MOVIE,
    SHOW;

}
