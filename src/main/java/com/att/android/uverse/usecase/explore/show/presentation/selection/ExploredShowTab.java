/*
 * Tabs for an explored show: three occurrence lists plus show information.
 */
package com.att.android.uverse.usecase.explore.show.presentation.selection;

public enum ExploredShowTab {
    ON_TV_OCCURRENCES,
    ON_DEMAND_OCCURRENCES,
    RECORDINGS_OCCURRENCES,
    SHOW_INFO
}
