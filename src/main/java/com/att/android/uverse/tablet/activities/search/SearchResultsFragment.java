/*
 * Shows one category of search results as a grid of tiles and opens a detail screen when a tile
 * asks for one. newInstance stores the display type in the fragment arguments. onActivityCreated
 * reads that type back, sets up a grid layout, and attaches an adapter filled with that type's
 * tiles from the injected cache. The fragment hands itself to GetSearchResultsTileEnhancedDetails,
 * so the present callbacks it implements launch the cast member, channel or team screens.
 * getTabTitle turns the same stored type into a tab label.
 */
package com.att.android.uverse.tablet.activities.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.ActorInfoActivity;
import com.att.android.uverse.controllers.ChannelExploreActivity;
import com.att.android.uverse.framework.controller.explore.team.TeamExploreActivity;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.home.SearchResultsRecyclerViewAdapter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForNonLinearChannelUseCaseArgs;
import com.google.inject.Inject;

public class SearchResultsFragment extends UverseFragment implements
		SearchResultsTileDetailsPresenter {
	/**
	 * Bundle key written by newInstance and read by onActivityCreated and getTabTitle, so all
	 * three must use this same constant.
	 */
	private static final String DISPLAY_TYPE_ARG = "DISPLAY_TYPE_ARG";

	private RecyclerView presentationModelsGrid;

	/**
	 * Use this factory rather than the constructor: a fragment's arguments bundle is restored when
	 * the fragment is re-created, so the display type stays available.
	 */
	public static SearchResultsFragment newInstance(DisplayType displayType) {
		SearchResultsFragment fragmentByDisplayType = new SearchResultsFragment();

		Bundle arguments = new Bundle();
		arguments.putSerializable(DISPLAY_TYPE_ARG, displayType);

		fragmentByDisplayType.setArguments(arguments);
		return fragmentByDisplayType;
	}

	/**
	 * The tile array comes straight from the cache and may be null when nothing is stored for this
	 * display type; it is passed on unchanged.
	 */
	private SearchResultsRecyclerViewAdapter createAdapter(DisplayType displayType){

		GetSearchResultsTileEnhancedDetails searchResultsDBContractProviderWrapper = new GetSearchResultsTileEnhancedDetails(this);

		return new SearchResultsRecyclerViewAdapter(getActivity(), searchResultsDBContractProviderWrapper, searchResultsFragmentTilesCache.getPresentationModels(displayType), displayType,
				new SearchResultTileViewPopulaterImpl(getActivity(),ItemDisplayType.FilmStrip));
	}

	/**
	 * Read by createAdapter, so this field must be injected before onActivityCreated runs.
	 */
	@Inject
	private SearchResultsFragmentTilesCache searchResultsFragmentTilesCache;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_results_grid, container,
				false);

	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView() returns the layout inflated in onCreateView, which is why this lookup is done
		// here and not in the constructor.
		presentationModelsGrid = (RecyclerView) getView().findViewById(R.id.searchResults_resultsRecycler);

		// The column count comes from resources, so it can differ between device configurations
		// without code changes.
		int tilesColumnCount = getResources().getInteger(R.integer.search_result_tiles_column_count);

		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), tilesColumnCount);

		presentationModelsGrid.setLayoutManager(layoutManager);

		DisplayType displayType = (DisplayType) getArguments().getSerializable(
				DISPLAY_TYPE_ARG);

		SearchResultsRecyclerViewAdapter resultsRecyclerViewAdapter = createAdapter(displayType);

		presentationModelsGrid.setAdapter(resultsRecyclerViewAdapter);
	}

	@Override
	public void presentFavoriteCastMemberDetails(int castMemberId) {
		startActivity(ActorInfoActivity.newIntent(getActivity(),castMemberId));
	}

	@Override
	public void presentLinearChannelDetails(int channelId) {
		GetChannelsToExploreForLinearChannelUseCaseArgs useCaseArgs = new GetChannelsToExploreForLinearChannelUseCaseArgs(channelId);
		startActivity(ChannelExploreActivity.newIntent(getActivity(), useCaseArgs));
	}

	@Override
	public void presentNonLinearChannelDetails(int programId, int channelId) {
		// The use case args take channelId first and then programId, the reverse of this method's
		// parameter order.
		startActivity(ChannelExploreActivity.newIntent(getActivity(), new GetChannelsToExploreForNonLinearChannelUseCaseArgs(channelId, programId)));
	}

	/**
	 * The grid is assigned only in onActivityCreated, so call this only after that point.
	 */
	public void clearAdapter() {
		presentationModelsGrid.setAdapter(null);
	}

	@Override
	public String getTabTitle() {
		// This label is kept when the stored type is none of the four checked below, for example
		// when it is null.
		String title = "tabTitle";

		DisplayType displayType = (DisplayType) getArguments().getSerializable(DISPLAY_TYPE_ARG);

		if (DisplayType.VOD == displayType) {
			title = "On Demand";
		} else if (DisplayType.SHOW == displayType) {
			title = "On TV";
		} else if (DisplayType.CHANNEL == displayType) {
			title = "Channels";
		} else if (DisplayType.CAST == displayType) {
			title = "Cast";
		}

		return title;
	}

	@Override
	public void presentTeamDetails(int teamId) {
		startActivity(TeamExploreActivity.newIntent(getActivity(), teamId));
	}

	@Override
	public String getScreenTitle() {
		return "Search Results";
	}
}
