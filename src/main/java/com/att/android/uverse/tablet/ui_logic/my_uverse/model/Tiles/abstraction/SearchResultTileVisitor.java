/*
 * Declares one visit overload per concrete search result tile type, so code chooses behavior per
 * tile through SearchResultTile.accept and gets back a result of the caller's type T.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultCastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultSeriesOrSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultTeamTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODSeriesTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODShowTile;

/**
 * Implementers must cover all eight overloads; the NULL search result tile returns null from
 * accept without calling any of them.
 */
public interface SearchResultTileVisitor<T>
{
    T visit(SearchResultCastMemberTile searchResultCastMemberTile);
    T visit(SearchResultChannelTile searchResultChannelTile);
    /**
     * Series and series-episode results share one tile type and overload, while VOD series and VOD
     * series episodes each have their own below.
     */
    T visit(SearchResultSeriesOrSeriesEpisodeTile searchResultSeriesOrSeriesEpisodeTile);
    T visit(SearchResultShowTile searchResultShowTile);
    T visit(SearchResultTeamTile searchResultTeamTile);
    T visit(SearchResultVODSeriesEpisodeTile searchResultVODSeriesEpisodeTile);
    T visit(SearchResultVODSeriesTile searchResultVODSeriesTile);
    T visit(SearchResultVODShowTile searchResultVODShowTile);
}
