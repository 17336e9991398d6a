/*
 * Shows a grid of extra featured home-page tiles handed over in the launching Intent's extras.
 * onCreate inflates the layout and sets up the RecyclerView with a grid whose column count comes
 * from an integer resource and a spacing decoration. drawElements then reads the title, the tile
 * array and the home item type from the extras and attaches the adapter. The activity also serves
 * as the HomePageTilesDetailsPresenter: it opens a SpecialExplorePane dialog for an entity's
 * details or starts the team explore screen for a team id. onResume calls notifyDataSetChanged so
 * every visible tile is bound again on return.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.controller.explore.team.TeamExploreActivity;
import com.att.android.uverse.mra.json.home.HomeEntity;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.activities.UverseActivity;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.HomePageTilesDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.HomeItemType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.usecase.homepage.GetMyHomePageTileEnhancedDetails;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import java.util.Arrays;

public class HomePageFeaturedAdditionalTilesActivity extends UverseActivity implements HomePageTilesDetailsPresenter {
	/**
	 * Extra keys used to build the launching Intent. The tiles extra must hold an array whose
	 * elements are all HomePageFeaturedTile instances.
	 */
	public static final String EXTRA_ADDITIONAL_TILES = "HomePageFeaturedAdditionalTilesActivity.AdditionalTiles";
    public static final String EXTRA_ADDITIONAL_TILES_TITLE = "HomePageFeaturedAdditionalTilesActivity.AdditionalTilesTitle";
    public static final String EXTRA_ADDITIONAL_HOME_ITEM_TYPE = "HomePageFeaturedAdditionalTilesActivity.AdditionalHomeItemType";

    @Inject
    @UseCaseProviderBindingAnnotation
    private UseCaseProvider useCaseProvider;
    @Inject private FavoriteStatePMsCache favoriteStatePMsCache;

    private RecyclerView additionalTilesGridView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_additional_tiles_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        additionalTilesGridView = (RecyclerView)findViewById(R.id.home_page_additional_tiles_recycler_view);
        // Tells the RecyclerView that changes to the adapter's contents never change the
        // RecyclerView's own size, so it can skip laying itself out again.
        additionalTilesGridView.setHasFixedSize(true);
        // Puts a 20 px gap below each tile. The decoration sets no side or top offsets.
        additionalTilesGridView.addItemDecoration(new SpacesItemDecoration(20));
        int columnQuantity = getResources().getInteger(R.integer.home_page_additional_tiles_column_count);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columnQuantity);
        additionalTilesGridView.setLayoutManager(gridLayoutManager);
        // Runs after the RecyclerView field and its layout manager are set, because drawElements
        // attaches the adapter to that view. onResume depends on that adapter already being
        // present.
        drawElements();
	}

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow turned on above just closes this screen, returning to whatever launched
            // it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void drawElements() {
        Bundle bundle = getIntent().getExtras();
        // The title is applied only when present and non-empty; otherwise the activity keeps its
        // default title.
        String title = bundle.getString(EXTRA_ADDITIONAL_TILES_TITLE);
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }
        // The tiles extra is read as a plain Object[] and copied into a typed array. The copy
        // throws ArrayStoreException if any element is not a HomePageFeaturedTile, so the extra
        // must be present and contain only tiles.
        Object[] obj = (Object[])bundle.get(EXTRA_ADDITIONAL_TILES);
        HomePageFeaturedTile[] featuredArray = Arrays.copyOf(obj, obj.length, HomePageFeaturedTile[].class);
        // The use case receives this activity, which implements the presenter methods below that
        // open details for a tile.
        GetMyHomePageTileEnhancedDetails getEnhancedDetailsUC = new GetMyHomePageTileEnhancedDetails(this);
        HomeItemType homeItemType = (HomeItemType)bundle.getSerializable(EXTRA_ADDITIONAL_HOME_ITEM_TYPE);

        // Grid mode makes the adapter size tiles from the additionalPage dimensions. It also keeps
        // every tile, unlike FullBanner mode, which keeps only the first.
        HomePageFeaturedRecyclerViewAdapter adapter = new HomePageFeaturedRecyclerViewAdapter(this,
                getEnhancedDetailsUC,
                featuredArray,
                ItemDisplayType.Grid,
                new HomePageFeaturedTileViewPopulaterImpl(context, ItemDisplayType.FilmStrip, homeItemType)
        );
        additionalTilesGridView.setAdapter(adapter);
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.HOME;
    }

    public void onResume() {
        super.onResume();
        // Rebinds every visible tile. Because onBindViewHolder also rebuilds click listeners and
        // sizes, returning to this screen refreshes both.
        additionalTilesGridView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void presentShows(HomePageFeaturedTile[] featuredTiles) {

    }

    @Override
    public void presentShowDetails(HomeEntity homeEntity) {
        // Shown as a dialog fragment under a fixed tag.
        SpecialExplorePane specialExplorePane = SpecialExplorePane.newInstance(homeEntity);
        specialExplorePane.show(getSupportFragmentManager(), "SpecialExplorePane_fragment");
    }

    @Override
    public void presentTeamDetails(int teamId) {
        Intent intent = TeamExploreActivity.newIntent(this, teamId);
        startActivity(intent);
    }

    public void presentUnavailableContent(){

    }

    /**
     * Sets only a bottom offset; left, right and top offsets stay 0.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }
}
