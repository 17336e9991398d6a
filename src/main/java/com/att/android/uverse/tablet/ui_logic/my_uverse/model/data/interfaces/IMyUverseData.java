/*
 * Top-level data holding the sorted sections and a list of watched VOD shows.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

import java.util.List;

public interface IMyUverseData {

	public List<IMyUverseSection> getSortedSections();
	public List<IWatchlistItem> getVODWatchedShows();

}
