/*
 * Shows one category of the user's favorites (shows, channels, cast and crew or teams) in a grid,
 * followed by an add tile, and lets the user remove favorites while in edit mode. onCreate wires
 * the grid, edit button and loading overlay, and registers the activity as a favorite listener.
 * onResume and notifyFavoriteChange ask GetMyFavoriteTiles for tiles, which are delivered to
 * presentMyFavoriteTiles. That method picks the category by comparing the title extra with string
 * resources and builds a fresh adapter. Removal goes through a confirmation dialog, then posts a
 * favorite toggle on a background executor.
 */
package com.att.android.uverse.tablet.activities.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.ActorInfoActivity;
import com.att.android.uverse.controllers.ChannelExploreActivity;
import com.att.android.uverse.framework.controller.explore.team.TeamExploreActivity;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.repository.favorites.FavoriteUpdatesListener;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.activities.UverseActivity;
import com.att.android.uverse.tablet.activities.home.interfaces.MyFavoriteTilesPresenter;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.MyFavoritesTiles;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.FavoriteTileDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForNonLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCase;
import com.att.android.uverse.tablet.usecase.homepage.GetFavoriteTileEnhancedDetails;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class will display the tiles from the same category once the user taps on the My Favorites in Home Page
 */
public class HomePageFavoritesAdditionalTilesActivity extends UverseActivity implements FavoriteTileDetailsPresenter, MyFavoriteTilesPresenter, FavoriteUpdatesListener {

    public static final String EXTRA_ADDITIONAL_TILES = "HomePageFavoritesAdditionalTilesActivity.AdditionalTiles";
    /**
     * Besides naming the screen, this title extra selects the category, so it must equal one of
     * the home_favorites_text_* strings or the screen closes once tiles arrive.
     */
    public static final String EXTRA_ADDITIONAL_TILES_TITLE = "HomePageFavoritesAdditionalTilesActivity.AdditionalTilesTitle";
    public static final String EXTRA_ADDITIONAL_TILES_EDIT_MODE = "HomePageFavoritesAdditionalTilesActivity.AdditionalTilesEditMode";


    @Inject
    private FavoriteStatePMsCache favoriteStatePMsCache;
    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;
    /**
     * Obtained at the end of onCreate; deleteWatchedShow posts to it, so deletion needs onCreate
     * to have run.
     */
    private BackgroundExecutor backgroundExecutor;
    @Inject
    private FavoriteStateModifier favoriteStateModifier;

    private RecyclerView additionalTilesGridView;

    /**
     * Starts from the intent extra, is flipped by the edit button, and is copied into every new
     * adapter, which shows delete icons only while it is true.
     */
    private boolean editMode = false;

    /**
     * Set together with favoriteTiles in presentMyFavoriteTiles and read when the add tile is
     * clicked to pick the search popup type.
     */
    private UverseActivity.SearchType searchType;
    @Inject
    @UseCaseProviderBindingAnnotation
    private UseCaseProvider useCaseProvider;

    /**
     * Position of the tile whose delete icon was tapped, held until the dialog answers; the cancel
     * button resets it to -1.
     */
    private int selectedItem;
    /**
     * Flips editMode and swaps the button label and accessibility text. It then rebuilds the
     * adapter from favoriteTiles, so it relies on presentMyFavoriteTiles having already set that
     * array.
     */
    private View.OnClickListener editButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (editMode) {
                editMode = false;
                ((TextView) v).setText(getString(R.string.favorites_fragment_edit_button_text));
                v.setContentDescription(getString(R.string.edit_button));
            } else {
                editMode = true;
                ((TextView) v).setText(getString(R.string.favorites_fragment_done_button_text));
                v.setContentDescription(getString(R.string.done_button));
            }

            // A new adapter is built instead of calling setEditMode on the old one, because the
            // adapter only reads edit mode when it binds a view.
            setUpAdapter(favoriteTiles, searchType);
        }
    };
    private TextView editFavoritesButton;

    /**
     * Created lazily in onResume and reused after that, including by notifyFavoriteChange.
     */
    private GetMyFavoriteTiles getMyFavoriteTiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_page_additional_tiles_activity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        additionalTilesGridView = (RecyclerView) findViewById(R.id.home_page_additional_tiles_recycler_view);
        additionalTilesGridView.setHasFixedSize(true);

        // Adds 20 px below every tile, which spaces the grid rows; no horizontal offset is added.
        additionalTilesGridView.addItemDecoration(new SpacesItemDecoration(20));

        int spanCount = getResources().getInteger(R.integer.favorites_additional_tiles_column_count);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        additionalTilesGridView.setLayoutManager(layoutManager);

        editFavoritesButton = (TextView) findViewById(R.id.edit_favorites_button);
        editFavoritesButton.setOnClickListener(editButtonClickListener);
        editFavoritesButton.setVisibility(View.VISIBLE);

        loadingProgress = (ProgressBar) findViewById(R.id.home_page_additional_tiles_loading_progress);
        noClickOverlay = findViewById(R.id.no_click_overlay);

        setActivityTitle();

        // Registering here makes notifyFavoriteChange reload the grid whenever a favorite changes,
        // including after this screen's own removals.
        favoriteStateModifier.addFavoriteListener(this);

        // getExtras() is dereferenced directly, so the launching intent must carry extras; the
        // same holds in setActivityTitle and presentMyFavoriteTiles.
        editMode = getIntent().getExtras().getBoolean(EXTRA_ADDITIONAL_TILES_EDIT_MODE);

        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor("HomePageFavoritesAdditionalTilesActivityExecutor");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //reload the favorites every time the screen is shown
        if (getMyFavoriteTiles == null) {
            getMyFavoriteTiles = new GetMyFavoriteTiles(this);
        }
        // The overlay stays up until presentMyFavoriteTiles hides it. If the activity finishes
        // instead, it is never hidden.
        showLoading();
        getMyFavoriteTiles.retrieveMyFavoritesTiles(this);
    }

    private ProgressBar loadingProgress;
    private View noClickOverlay;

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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * If the title extra is missing or empty, the default activity title stays.
     */
    private void setActivityTitle() {
        String title = getIntent().getExtras().getString(EXTRA_ADDITIONAL_TILES_TITLE);

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public void presentTeamDetails(int teamId) {
        Intent intent = TeamExploreActivity.newIntent(this, teamId);
        startActivity(intent);
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.HOME;
    }

    HomePageFavoriteTile[] favoriteTiles;

    @Override
    public void presentMyFavoriteTiles(final MyFavoritesTiles favoritesTiles) {

        String title = getIntent().getExtras().getString(EXTRA_ADDITIONAL_TILES_TITLE);

        // The label is resynced with editMode here because editMode may have come from the intent
        // rather than from a button press.
        if (editMode) {
            editFavoritesButton.setText(getString(R.string.favorites_fragment_done_button_text));
            editFavoritesButton.setContentDescription(getString(R.string.done_button));
        } else {
            editFavoritesButton.setText(getString(R.string.favorites_fragment_edit_button_text));
            editFavoritesButton.setContentDescription(getString(R.string.edit_button));
        }

        // Cleared first so that a title matching no category leads to finish() instead of reusing
        // the previous array.
        favoriteTiles  = null;
        if (title.equals(getResources().getString(R.string.home_favorites_text_shows))) {
            favoriteTiles = favoritesTiles.getFavoriteSeriesAndShowsTiles();
            searchType = UverseActivity.SearchType.Shows;
        } else if (title.equals(getResources().getString(R.string.home_favorites_text_channels))) {
            favoriteTiles = favoritesTiles.getFavoriteChannelTiles();
            searchType = UverseActivity.SearchType.Channels;
        } else if (title.equals(getResources().getString(R.string.home_favorites_text_cast_and_crew))) {
            favoriteTiles = favoritesTiles.getFavoriteCastMemberTiles();
            searchType = UverseActivity.SearchType.People;
        } else if (title.equals(getResources().getString(R.string.home_favorites_text_teams))) {
            favoriteTiles = favoritesTiles.getFavoriteTeamsTiles();
            searchType= UverseActivity.SearchType.Teams;
        }

        if (favoriteTiles == null || favoriteTiles.length == 0) {
            finish();
            return;
        }

        setUpAdapter(favoriteTiles, searchType);
        // runOnUiThread runs the call at once when already on the main thread, and posts it to the
        // main thread otherwise.
        runOnUiThread(() -> hideLoading());
    }

    /**
     * Each call builds a new adapter over a mutable copy of the array, with a FilmStrip view
     * populater and a new details lookup. It also applies the current editMode and the shared
     * delete listener.
     */
    private void setUpAdapter(HomePageFavoriteTile[] homePageFavoriteTiles, UverseActivity.SearchType searchType) {
        GetTileEnhancedDetails getTileEnhancedDetails = new GetFavoriteTileEnhancedDetails(this);
        HomePageFavoriteTileViewPopulater viewPopulater = new HomePageFavoriteTileViewPopulaterImpl(context, ItemDisplayType.FilmStrip);
        final ArrayList<HomePageFavoriteTile> homePageFavoriteTilesList = new ArrayList<>(Arrays.asList(homePageFavoriteTiles));
        HomePageFavoritesRecyclerViewAdapter.OnDeleteButtonClickListener onDeleteButtonClickListener = deleteButtonClickListener;
        // Reads the field this.searchType when clicked, not the parameter, so the popup follows
        // the latest loaded category.
        View.OnClickListener addFavoritesListener = view -> {
            showSearchPopup(HomePageFavoritesAdditionalTilesActivity.this.searchType);
        };

        HomePageFavoritesRecyclerViewAdapter additionalTilesRecyclerViewAdapter = new HomePageFavoritesRecyclerViewAdapter(this, getTileEnhancedDetails, homePageFavoriteTilesList, viewPopulater, favoriteStatePMsCache, addFavoritesListener);
        additionalTilesRecyclerViewAdapter.setDeleteButtonClickListener(onDeleteButtonClickListener);
        additionalTilesRecyclerViewAdapter.setEditMode(editMode);

        additionalTilesGridView.setAdapter(additionalTilesRecyclerViewAdapter);
    }

    /**
     * Stores the tapped position and shows a dialog that cannot be dismissed by back or an outside
     * tap, so the user must choose remove or cancel.
     */
    private HomePageFavoritesRecyclerViewAdapter.OnDeleteButtonClickListener deleteButtonClickListener = new HomePageFavoritesRecyclerViewAdapter.OnDeleteButtonClickListener() {
        @Override
        public void onClick(View view, int position) {

            _newRelicWrapper.reportUiButtonTapped("Watchlist", "Delete", "Delete Show");

            selectedItem = position;
            Dialog deleteDialog = createDeleteWatchedDialog();
            deleteDialog.setCancelable(false);
            deleteDialog.show();

        }
    };

    /**
     * Remove passes the stored selectedItem to deleteWatchedShow; cancel only clears it to -1.
     */
    private Dialog createDeleteWatchedDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.delete_favorite_dialog_title))
                .setMessage(getString(R.string.delete_favorite_dialog_text))
                .setPositiveButton(getString(R.string.delete_favorite_dialog_remove_btn), (dialog, id) -> {
                    HomePageFavoritesAdditionalTilesActivity.this.deleteWatchedShow(selectedItem);
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.delete_favorite_dialog_cancel_btn), (dialog, id) -> {
                    HomePageFavoritesAdditionalTilesActivity.this.selectedItem = -1;
                    dialog.dismiss();
                })
                .create();
    }

    /**
     * The position indexes favoriteTiles, the array the current adapter was built from. The array
     * is read when the task is posted, not when it runs.
     */
    private void deleteWatchedShow(int position) {
        // The loading overlay is not hidden here; it is cleared by the next
        // presentMyFavoriteTiles.
        showLoading();
        final HomePageFavoriteTile item = favoriteTiles[position];
        backgroundExecutor.post(() -> {
            _newRelicWrapper.reportUiButtonTapped("My U-verse", "Favorites", "User Remove From Favorites");
            // The use case is fetched and run on the background executor, toggling the tile's
            // favorite state with the request model that the tile itself supplies.
            FavoriteStateToggleUseCase useCase = useCaseProvider.getUseCase(FavoriteStateToggleUseCase.class);
            useCase.toggle(item.getFavoriteStateToggleUseCaseRequestModel());
        });
    }

    @Override
    public void presentFavoriteCastMemberDetails(int itemId) {
        Intent expCastIntent = ActorInfoActivity.newIntent(context, itemId);
        startActivity(expCastIntent);
    }

    @Override
    public void presentLinearChannelDetails(int itemId) {
        Intent channelExploreIntent = ChannelExploreActivity.newIntent(context, new GetChannelsToExploreForLinearChannelUseCaseArgs(itemId));
        startActivity(channelExploreIntent);
    }

    @Override
    public void presentNonLinearChannelDetails(int itemId, int parentChannelId) {
        Intent channelExploreIntent = ChannelExploreActivity.newIntent(context, new GetChannelsToExploreForNonLinearChannelUseCaseArgs(parentChannelId, itemId));
        startActivity(channelExploreIntent);
    }

    /**
     * showLoading is sent to the UI thread, while the reload request is made on whatever thread
     * delivered the notification.
     */
    @Override
    public void notifyFavoriteChange() {
        //reload the favorites after a favorite changed in any part of the UI
        runOnUiThread(() -> showLoading());
        getMyFavoriteTiles.retrieveMyFavoritesTiles(this);
    }

    /**
     * Shows the spinner and the overlay together, and hideLoading removes both.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        noClickOverlay.setVisibility(View.VISIBLE);

    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        noClickOverlay.setVisibility(View.GONE);
    }
}
