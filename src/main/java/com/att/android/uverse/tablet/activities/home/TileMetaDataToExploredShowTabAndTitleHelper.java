/*
 * Decides which tab an explored-show screen opens on and which action-bar title it shows, both
 * derived from a tile's metadata. The tab comes from a switch on the metadata's streaming method.
 * The title comes from visitor dispatch on the metadata's concrete class. The helper holds no
 * state apart from its one visitor instance.
 */
package com.att.android.uverse.tablet.activities.home;

import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.MovieExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ShowExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.StreamingMethod;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.TileMetaDataVisitor;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

public class TileMetaDataToExploredShowTabAndTitleHelper {

	public ExploredShowTab getExploredShowPageFromTileMetaData(ExploreShowMetaData exploreShowMetaData) {
		StreamingMethod streamingMethod = exploreShowMetaData.getStreamingMethod();
		ExploredShowTab exploredShowTab;
		// VOD opens the on-demand tab, EPG the on-TV tab and DVR the recordings tab; any other
		// constant falls back to on-TV. A null streaming method makes the switch throw
		// NullPointerException.
		switch (streamingMethod) {
			case VOD:
				exploredShowTab = ExploredShowTab.ON_DEMAND_OCCURRENCES;
				break;
			case EPG:
				exploredShowTab = ExploredShowTab.ON_TV_OCCURRENCES;
				break;
			case DVR:
				exploredShowTab = ExploredShowTab.RECORDINGS_OCCURRENCES;
				break;
			default:
				exploredShowTab = ExploredShowTab.ON_TV_OCCURRENCES;
				break;
		}
		return exploredShowTab;
	}

	public ExploredShowActionBarTitle getExploredShowActionBarTitleFromTileMetaData(ExploreShowMetaData exploreShowMetaData) {
		// accept calls the visit overload matching the metadata's class, so each metadata type
		// picks its own title.
		return exploreShowMetaData.accept(exploredShowTypeTileMetaDataVisitor);
	}

	private TileMetaDataVisitor<ExploredShowActionBarTitle> exploredShowTypeTileMetaDataVisitor = new TileMetaDataVisitor<ExploredShowActionBarTitle>() {
		@Override
		public ExploredShowActionBarTitle visit(ShowExploreMetaData showExploreMetaData) {
			return ExploredShowActionBarTitle.SHOW;
		}

		@Override
		public ExploredShowActionBarTitle visit(SeriesExploreMetaData seriesExploreMetaData) {
			return ExploredShowActionBarTitle.SERIES_OR_EPISODE;
		}

		// The null-object metadata gets the same SHOW title as a plain show.
		@Override
		public ExploredShowActionBarTitle visit(ExploreShowMetaData.NullExploreShowMetaData nullExploreShowMetaData) {
			return ExploredShowActionBarTitle.SHOW;
		}

		@Override
		public ExploredShowActionBarTitle visit(MovieExploreMetaData movieExploreMetaData) {
			return ExploredShowActionBarTitle.MOVIE;
		}
	};


}
