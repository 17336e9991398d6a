/*
 * Builds a featured home screen from fetched content: three hero tiles, a watched-list strip, four
 * fixed recommendation strips and a variable number of extra strips inflated per result. One
 * background executor runs every fetch: a single runnable asks the use case for tiles in the mode
 * the switch currently shows, then asks to be re-posted after a delay from the refresh time
 * calculator. Results return through presentHomeContent, which caches them per mode and draws only
 * if the switch still matches. onCreate must build the executor and runnable before onResume
 * schedules a fetch, and onPause cancels it. The watched list loads through the same executor and
 * reloads whenever the repository reports a change.
 */
package com.att.android.uverse.tablet.activities.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.framework.controller.explore.team.TeamExploreActivity;
import com.att.android.uverse.mra.MyUVerseHomePageContentFetcher;
import com.att.android.uverse.mra.json.home.HomeEntity;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.home.tileview.ExtendedHeroTileView;
import com.att.android.uverse.tablet.activities.home.tileview.HeroTileView;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageFeaturedData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageHeroTiles;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageMoreFromUverseList;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageMoreFromUverseTiles;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.RecommendedForYouTiles;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.HomePageContentPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.HomePageTilesDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.HomeItemType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.usecase.homepage.GetMyHomePageContentUseCase;
import com.att.android.uverse.tablet.usecase.homepage.GetMyHomePageTileEnhancedDetails;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.VODWatchedAdapter;
import com.att.android.uverse.tablet.usecase.ondemand.comparators.SortByRecentlyWatchedComparator;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.view.WrapContentLinearLayoutManager;
import com.att.android.uverse.tablet.vod.WatchNowWatchlistPresenter;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepositoryListener;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import java.util.Collections;
import java.util.List;

public class HomePageFeaturedFragment extends UverseFragment implements HomePageContentPresenter, HomePageTilesDetailsPresenter,
    VODWatchedPresenter, VODWatchedRepositoryListener
{
    /**
     * Tag under which the unavailable-content dialog is shown through the fragment manager.
     */
    private static final String NOT_AVAILABLE_TILE_DIALOG_TAG = "NOT_AVAILABLE_TILE_DIALOG_TAG";

    /**
     * Bundle key for the saved mode. The value stored is the enum ordinal, so reordering the mode
     * constants changes which mode a saved state restores to.
     */
    public static final String RECOMMENDED_FOR_YOU_MODE = "RECOMMENDED_FOR_YOU_MODE";

    public static final String TAG = "HomePageFeaturedFragment";

    /**
     * A strip shows its See All link only when it holds more than this many tiles: 10 tiles show
     * it, 9 do not.
     */
    private static final int SEE_ALL_MINIMUM_TILES = 9;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    @Inject
    @UseCaseProviderBindingAnnotation
    private UseCaseProvider useCaseProvider;

    /**
     * Holds the last result per recommendation mode; its presence or absence decides between
     * drawing at once and fetching first.
     */
    @Inject
    private HomePageContentCache homePageContentCache;

    @Inject
    private MyUVerseHomePageContentFetcher myUVerseHomePageContentFetcher;

    @Inject
    private StreamingPermissionManager streamingPermissionManager;

    @Inject
    private FavoriteStatePMsCache favoriteStatePMsCache;

    @Inject
    private SharedPreferences prefs;

    @Inject
    private AppSettingsManager appSettingsManager;

    /**
     * Supplies the delay, in milliseconds, before the next background fetch is posted.
     */
    @Inject
    private HomePageContentRefreshTimeCalculator homePageContentRefreshTimeCalculator;

    /**
     * This fragment registers itself as a listener in onCreate and unregisters in onDestroy.
     */
    @Inject
    private VODWatchedRepository vodWatchedRepository;

    private View watchlistSection;

    private View watchlistSeeAll;

    private RecyclerView watchlistRecyclerView;

    private View comingSoonSeeAll;

    private RecyclerView comingSoonRecyclerView;

    private LinearLayout homePageFeaturedLinearLayout;

    private ExtendedHeroTileView primaryHeroTileView;

    private HomePageFeaturedTileViewPopulater primaryHeroTileViewPopulater;

    private HeroTileView secondaryHeroTileView1;

    private HeroTileView secondaryHeroTileView2;

    private HomePageFeaturedTileViewPopulater secondaryHeroTileViewPopulater;

    private HomePageFeaturedTileViewPopulater recommendedForYouTileViewPopulater;

    private TextView onNowCaption;

    private RecyclerView onNowRecyclerView;

    private View onNowSeeAll;

    private TextView onNextCaption;

    private RecyclerView onNextRecyclerView;

    private View onNextSeeAll;

    private TextView onDemandCaption;

    private RecyclerView onDemandRecyclerView;

    private View onDemandSeeAll;

    private TextView comingSoonCaption;

    private ProgressBar progress;

    private TextView recommendedForYouModeTextView;

    private SwitchCompat recommendedForYouModeSwitch;

    private ProgressBar recommendedForYouModeProgressGauge;

    /**
     * Single executor on which content fetches, watched-list loads and watchlist tap handling are
     * all posted, so they run in the order they were posted.
     */
    private BackgroundExecutor getHomeContentBackgroundThreadHandler;

    /**
     * The same instance is posted, removed and re-posted, so removeRunnable can drop a pending
     * refresh before another is queued.
     */
    private Runnable getMyHomePageContentRunnable;

    private View recommendedForYouTitle;

    /**
     * Extra strips added to the main layout by the last draw, kept so the next draw can remove
     * them; null when none are present.
     */
    private LinearLayout[] moreFromUverseLayouts;

    /**
     * Set in onResume and cleared in onPause. It is read on the UI thread before any delayed
     * re-post, so a fetch finishing after pause does not queue another.
     */
    private boolean shouldReScheduleContentRefresh;

    /**
     * Mode restored from saved state; stays null when there was none. onResume uses it to pick
     * which cached entry to draw.
     */
    private GetMyHomePageContentUseCase.RecommendedForYouMode recommendedForYouMode = null;

    /**
     * Overwritten with a fresh details object for every extra strip that is filled.
     */
    private GetTileEnhancedDetails getTileEnhancedDetails;

    /**
     * Recreated on each resume; resume-button taps on the watchlist use it on the executor thread.
     */
    private WatchNowWatchlistPresenter _watchNowPresenter;

    private boolean needToRefresh = false;

    /**
     * Written on the executor thread just before each fetch and read when the result arrives. It
     * is volatile so the write is visible to whichever thread delivers the result.
     */
    private volatile GetMyHomePageContentUseCase.RecommendedForYouMode fetchedRecommendedForYouMode;

    public static HomePageFeaturedFragment newInstance()
    {
        return new HomePageFeaturedFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // The executor and runnable must exist before onResume schedules a fetch, and the
        // repository listener must be registered before any change is reported.
        super.onCreate(savedInstanceState);

        initGetMyHomePageContentBackgroundTaskComponents();

        vodWatchedRepository.addListener(this);

        initTileViewPopulaters();
    }

    @Override
    public String getScreenTitle()
    {
        return "My U-verse";
    }

    @Override
    public String getTabTitle()
    {
        return "Featured";
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null)
        {
            // A missing key yields 0, the first mode constant. The ordinal indexes values(), so it
            // maps back to the constant that onSaveInstanceState wrote.
            int recommendedForYouModeOrdinal = savedInstanceState.getInt(RECOMMENDED_FOR_YOU_MODE, 0);

            this.recommendedForYouMode =
                GetMyHomePageContentUseCase.RecommendedForYouMode.values()[recommendedForYouModeOrdinal];
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Reads the switch. If the view was never built the switch is null and the saved mode is
        // TABLET_MODE.
        outState.putInt(RECOMMENDED_FOR_YOU_MODE, getCurrentRecommendedForYouMode().ordinal());
    }

    @Override
    public void onDestroy()
    {
        // Quitting the executor stops pending fetches and delayed refreshes from running after
        // destroy. Removing the listener stops the repository from calling back into a dead
        // fragment.
        getHomeContentBackgroundThreadHandler.quit();

        vodWatchedRepository.removeListener(this);

        super.onDestroy();
    }

    private void drawHomeContentFromCache(final GetMyHomePageContentUseCase.RecommendedForYouMode recommendedForYouMode)
    {
        // A missing cache entry draws nothing, and the views keep whatever they last showed.
        HomePageFeaturedData homePageFeaturedData = homePageContentCache.get(recommendedForYouMode);

        if (homePageFeaturedData != null)
        {
            drawFragmentElements(homePageFeaturedData);
        }
    }

    private HomePageFeaturedTileViewPopulaterImpl createNewMoreFromUverseTileViewPopulaterBy(final ItemDisplayType type)
    {
        // Plain populater for extra strips, chosen by the strip's display type.
        return new HomePageFeaturedTileViewPopulaterImpl(getActivity(), type);
    }

    private void initTileViewPopulaters()
    {
        FragmentActivity activity = getActivity();

        // Hero populaters are given placeholder drawables, a large one for the primary tile and a
        // smaller one shared by both secondary tiles. getActivity() is already attached when
        // onCreate calls this.
        primaryHeroTileViewPopulater =
            new PredefinedPlaceHolderHomePageFeaturedTileViewPopulaterImpl(activity, R.drawable.default_image_primary_hero_tile);
        secondaryHeroTileViewPopulater =
            new PredefinedPlaceHolderHomePageFeaturedTileViewPopulaterImpl(activity, R.drawable.default_image_secondary_hero_tile);

        recommendedForYouTileViewPopulater =
            new HomePageFeaturedTileViewPopulaterImpl(activity, ItemDisplayType.FilmStrip);
    }

    private void initGetMyHomePageContentBackgroundTaskComponents()
    {
        // The string names the executor; every background task in this fragment goes through it.
        getHomeContentBackgroundThreadHandler = backgroundExecutorProvider.getBackgroundExecutor("refresh home content");

        GetMyHomePageContentUseCase getMyHomePageContentUseCase =
            useCaseProvider.getUseCase(GetMyHomePageContentUseCase.class);

        // The use case is looked up once, and every later run of the runnable reuses it.
        getMyHomePageContentRunnable = new GetMyHomePageContentRunnable(getMyHomePageContentUseCase);
    }

    private void initiateFetchHomePageContent()
    {
        // Dropping any queued run first, including a delayed refresh, means the post below causes
        // one immediate fetch rather than two. That run then reschedules itself.
        getHomeContentBackgroundThreadHandler.removeRunnable(getMyHomePageContentRunnable);
        getHomeContentBackgroundThreadHandler.post(getMyHomePageContentRunnable);
    }

    private void getLocalWatchedList()
    {
        // The load runs on the executor. The use case reports back through onGetVODWatchedSuccess
        // or onGetVODWatchedFailure.
        GetVODWatchedUseCase getVODWatchedUseCase = useCaseProvider.getUseCase(GetVODWatchedUseCase.class);

        // The lambda passes the fragment itself as the presenter that receives the watched list.
        Runnable runGetVodWatchedList = () -> {
            getVODWatchedUseCase.getLocalVodWatched(HomePageFeaturedFragment.this);
        };
        getHomeContentBackgroundThreadHandler.post(runGetVodWatchedList);
    }

    /**
     * Runnable that fetches home tiles for the mode the switch shows when it runs, records that
     * mode for presentHomeContent, and then requests a delayed rerun whose posting depends on
     * whether the fragment is still resumed.
     */
    class GetMyHomePageContentRunnable implements Runnable
    {
        private GetMyHomePageContentUseCase getMyHomePageContentUseCase;

        private GetMyHomePageContentRunnable(final GetMyHomePageContentUseCase getMyHomePageContentUseCase)
        {
            this.getMyHomePageContentUseCase = getMyHomePageContentUseCase;
        }

        @Override
        public void run()
        {
            fetchedRecommendedForYouMode = getCurrentRecommendedForYouMode();
            getMyHomePageContentUseCase.retrieveHomePageTiles(fetchedRecommendedForYouMode, HomePageFeaturedFragment.this);

            rescheduleGetMyHomePageContentRunnable();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Views are bound in a fixed order. Section captions are set here before any draw reads
        // their text as section names.
        super.onCreateView(inflater, container, savedInstanceState);
        View homepageView = inflater.inflate(R.layout.home_page, container, false);

        initializeAndPopulateHeroTileViewMembers(homepageView);

        initializeAndPopulateRecyclerViewMembers(homepageView);

        initializeAndPopulateSectionTitlesViewMembers(homepageView);

        initializeAndPopulateRecommandedForYouSwitchMember(homepageView);

        return homepageView;
    }

    private void initializeAndPopulateHeroTileViewMembers(View homepageView)
    {
        primaryHeroTileView = (ExtendedHeroTileView)homepageView.findViewById(R.id.primary_hero_tile);

        secondaryHeroTileView1 = (HeroTileView)homepageView.findViewById(R.id.secondary_hero_tile_1);
        secondaryHeroTileView2 = (HeroTileView)homepageView.findViewById(R.id.secondary_hero_tile_2);

        final View view = homepageView;
        // The listener runs once at first layout, when widths are known, and removes itself so
        // later layouts do not resize the tiles again.
        primaryHeroTileView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout()
                {
                    primaryHeroTileView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    ImageView primaryImageView =
                        (ImageView)primaryHeroTileView.findViewById(R.id.show_image_view);

                    ImageView secondary1ImageView =
                        (ImageView)secondaryHeroTileView1.findViewById(R.id.show_image_view);

                    ImageView secondary2ImageView =
                        (ImageView)secondaryHeroTileView2.findViewById(R.id.show_image_view);

                    int orientation = getResources().getConfiguration().orientation;

                    // Portrait layout is left as inflated. In landscape, nothing happens if the
                    // inflated layout lacks the landscape hero row.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                    {
                        final View heroTileLayout = view.findViewById(R.id.hero_tiles_land_layout);

                        if (heroTileLayout != null)
                        {
                            // Usable row width, excluding the row's horizontal padding.
                            int heroTilesLandLayoutWidth = heroTileLayout.getWidth() - heroTileLayout.getPaddingLeft()
                                    - heroTileLayout.getPaddingRight();

                            float primaryImageWidth = primaryImageView.getWidth();

                            // Height the primary image needs at its current width to keep its
                            // drawable's aspect ratio. Example: width 800 with a 400x225 drawable
                            // gives 800/400*225 = 450.
                            float primaryImagePadding = (primaryImageWidth / primaryImageView.getDrawable()
                                    .getIntrinsicWidth())
                                    * primaryImageView.getDrawable().getIntrinsicHeight();

                            LinearLayout.LayoutParams heroTileLayoutParams =
                                (LinearLayout.LayoutParams)heroTileLayout.getLayoutParams();

                            // The whole hero row takes that height, so the primary image fills it
                            // without distortion.
                            heroTileLayoutParams.height = (int)primaryImagePadding;

                            heroTileLayout.setLayoutParams(heroTileLayoutParams);

                            // Each secondary tile gets half the row height, and this is the width
                            // its drawable needs at that height. Example: 450/2 = 225, and with a
                            // 400x225 drawable this gives 225/225*400 = 400.
                            float secondaryImage1Width =
                                (primaryImagePadding / 2f / secondary1ImageView.getDrawable().getIntrinsicHeight())
                                    * secondary1ImageView.getDrawable().getIntrinsicWidth();

                            // Weight for the secondary column as a percentage of row width, taking
                            // the smaller of its current width and the computed width. Example:
                            // row 1600, current width 500 gives 31.25, computed 400 gives 25, so
                            // the weight is 25.
                            float maxSecondaryImageRatio =
                                Math.min(secondary1ImageView.getWidth() / (float)heroTilesLandLayoutWidth * 100,
                                    secondaryImage1Width / (float)heroTilesLandLayoutWidth * 100);

                            // getView() is usable here because the layout pass runs after
                            // onCreateView has returned and the view is attached.
                            View secondaryHeroTilesLayout = getView().findViewById(R.id.secondary_hero_tiles_layout);

                            LinearLayout.LayoutParams linearLayoutParams =
                                (LinearLayout.LayoutParams)secondaryHeroTilesLayout.getLayoutParams();

                            linearLayoutParams.weight = maxSecondaryImageRatio;

                            secondaryHeroTilesLayout.setLayoutParams(linearLayoutParams);
                        }
                    }
                }
            });
    }

    private void initializeAndPopulateRecommandedForYouSwitchMember(View homepageView)
    {
        recommendedForYouModeTextView = (TextView)homepageView.findViewById(R.id.recommended_for_you_mode_text_view);
        recommendedForYouModeSwitch = (SwitchCompat)homepageView.findViewById(R.id.recommended_for_you_mode_switch);
        recommendedForYouModeProgressGauge =
            (ProgressBar)homepageView.findViewById(R.id.home_page_content_mode_progress);
        recommendedForYouTitle = homepageView.findViewById(R.id.recommended_for_you_title);

        // Inside this callback the switch already holds its new state, so
        // getCurrentRecommendedForYouMode returns the newly chosen mode.
        recommendedForYouModeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) ->
        {
            // A cached result is drawn at once. Otherwise the switch is disabled and the gauge
            // shown until presentHomeContent re-enables it, which stops repeated toggles during a
            // fetch.
            if (homePageContentCache.get(getCurrentRecommendedForYouMode()) != null)
            {
                drawHomeContentFromCache(getCurrentRecommendedForYouMode());
            }
            else
            {
                recommendedForYouModeSwitch.setEnabled(false);
                recommendedForYouModeProgressGauge.setVisibility(View.VISIBLE);

                initiateFetchHomePageContent();
            }

            // Checked means device mode and unchecked means TV mode, matching
            // getCurrentRecommendedForYouMode.
            if (isChecked)
            { // Recommended For You (Device)
                recommendedForYouModeTextView.setText(R.string.recommended_for_you_device_mode_text);
                recommendedForYouTitle.setContentDescription(getString(R.string.recommended_by_device_heading));
                _newRelicWrapper.reportUiButtonTapped(getScreenTitle(), "Recommended Filter", "Device");
            }
            else
            { // Recommended For You (TV)
                recommendedForYouModeTextView.setText(R.string.recommended_for_you_tv_mode_text);
                recommendedForYouTitle.setContentDescription(getString(R.string.recommended_by_tv_heading));
                _newRelicWrapper.reportUiButtonTapped(getScreenTitle(), "Recommended Filter", "TV");
            }
        });
    }

    /**
     * Opens the full watchlist screen; no extras are passed.
     */
    private View.OnClickListener seeAllWatchlistOnClickListener = view -> {
        Intent otherShowsActivityIntent =
            new Intent(getActivity(), HomePageFeaturedAdditionalWatchlistActivity.class);
        startActivity(otherShowsActivityIntent);
    };

    private void initializeAndPopulateSectionTitlesViewMembers(View homepageView)
    {
        // updateWatchlist shows or hides this section depending on whether the watched list is
        // empty.
        watchlistSection = homepageView.findViewById(R.id.watchlist_section);

        watchlistSeeAll = homepageView.findViewById(R.id.watchlist_see_all);
        watchlistSeeAll.setOnClickListener(seeAllWatchlistOnClickListener);

        // Each caption is looked up inside its own section layout. The text set here later becomes
        // the section name passed to adapters and to the See All screen.
        View onNowSectionLayout = homepageView.findViewById(R.id.on_now_section);
        onNowCaption = (TextView)onNowSectionLayout.findViewById(R.id.on_now_caption);
        onNowCaption.setText(R.string.home_featured_button_text_on_now);
        onNowSeeAll = onNowSectionLayout.findViewById(R.id.on_now_see_all);

        View onNextSectionLayout = homepageView.findViewById(R.id.on_next_section);
        onNextCaption = (TextView)onNextSectionLayout.findViewById(R.id.on_next_caption);
        onNextCaption.setText(R.string.home_featured_button_text_on_next);
        onNextSeeAll = onNextSectionLayout.findViewById(R.id.on_next_see_all);

        View onDemandSectionLayout = homepageView.findViewById(R.id.on_demand_section);
        onDemandCaption = (TextView)onDemandSectionLayout.findViewById(R.id.on_demand_caption);
        onDemandCaption.setText(R.string.home_featured_button_text_on_demand);
        onDemandSeeAll = onDemandSectionLayout.findViewById(R.id.on_demand_see_all);

        View comingSoonSectionLayout = homepageView.findViewById(R.id.coming_soon_section);
        comingSoonCaption = (TextView)comingSoonSectionLayout.findViewById(R.id.coming_soon_caption);
        comingSoonCaption.setText(R.string.home_featured_button_text_coming_soon);
        comingSoonSeeAll = comingSoonSectionLayout.findViewById(R.id.coming_soon_see_all);

        homePageFeaturedLinearLayout = (LinearLayout)homepageView.findViewById(R.id.home_page_featured_linear_layout);

        // Shown by onResume while cached content is redrawn, and hidden when the fade-in animation
        // ends.
        progress = (ProgressBar)homepageView.findViewById(R.id.home_progress_bar);
    }

    private void initializeAndPopulateRecyclerViewMembers(View homepageView)
    {
        watchlistRecyclerView =
            (RecyclerView)homepageView.findViewById(R.id.watchlist_recycler_view);
        // Descriptions use the application context rather than the activity.
        watchlistRecyclerView.setContentDescription(ContextUtils.getAppContext()
            .getString(R.string.home_featured_watchlist));

        View onNowSectionLayout = homepageView.findViewById(R.id.on_now_section);
        onNowRecyclerView = (RecyclerView)onNowSectionLayout.findViewById(R.id.on_now_recycler_view);
        onNowRecyclerView.setContentDescription(ContextUtils.getAppContext()
            .getString(R.string.home_featured_button_text_on_now));

        View onNextSectionLayout = homepageView.findViewById(R.id.on_next_section);
        onNextRecyclerView = (RecyclerView)onNextSectionLayout.findViewById(R.id.on_next_recycler_view);
        onNextRecyclerView.setContentDescription(ContextUtils.getAppContext()
            .getString(R.string.home_featured_button_text_on_next));

        View onDemandSectionLayout = homepageView.findViewById(R.id.on_demand_section);
        onDemandRecyclerView = (RecyclerView)onDemandSectionLayout.findViewById(R.id.on_demand_recycler_view);
        onDemandRecyclerView.setContentDescription(ContextUtils.getAppContext()
            .getString(R.string.home_featured_button_text_on_demand));

        View comingSoonSectionLayout = homepageView.findViewById(R.id.coming_soon_section);
        comingSoonRecyclerView = (RecyclerView)comingSoonSectionLayout.findViewById(R.id.coming_soon_recycler_view);
        comingSoonRecyclerView.setContentDescription(ContextUtils.getAppContext()
            .getString(R.string.home_featured_button_text_coming_soon));

        // Each RecyclerView gets its own layout manager, since one manager cannot be attached to
        // two RecyclerViews at once.
        WrapContentLinearLayoutManager watchlistContentLayoutManager =
            new WrapContentLinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);

        WrapContentLinearLayoutManager onNowContentLayoutManager =
            new WrapContentLinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);

        WrapContentLinearLayoutManager onNextContentLayoutManager =
            new WrapContentLinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);

        WrapContentLinearLayoutManager onDemandContentLayoutManager =
            new WrapContentLinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);

        WrapContentLinearLayoutManager comingSoonContentLayoutManager =
            new WrapContentLinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);

        watchlistRecyclerView.setLayoutManager(watchlistContentLayoutManager);

        onNowRecyclerView.setLayoutManager(onNowContentLayoutManager);

        onNextRecyclerView.setLayoutManager(onNextContentLayoutManager);

        onDemandRecyclerView.setLayoutManager(onDemandContentLayoutManager);

        comingSoonRecyclerView.setLayoutManager(comingSoonContentLayoutManager);
    }

    @Override
    public boolean shouldRecordEvent()
    {
        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Drops any pending refresh and clears the flag, so a fetch already running does not queue
        // the next one.
        cancelScheduledGetMyHomePageBackgroundTask();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A new watchlist presenter is built on each resume, replacing the previous one.
        _watchNowPresenter = new WatchNowWatchlistPresenter(this);

        // Scheduling comes first. With no cached content this posts an immediate fetch, and its
        // result draws the screen.
        scheduleGetMyHomePageContentBackgroundTask();

        // With cached content, the layout is hidden behind the progress bar, the watched list is
        // reloaded, and the cached data is drawn. drawFragmentElements then fades the layout back
        // in.
        if (homePageContentCache.get(getCurrentRecommendedForYouMode()) != null)
        {
            progress.setVisibility(View.VISIBLE);
            homePageFeaturedLinearLayout.setVisibility(View.INVISIBLE);
            getLocalWatchedList();
            // The restored mode, when present, picks the cached entry to draw. The cache check
            // above uses the switch's current mode.
            if (recommendedForYouMode != null)
            {
                drawHomeContentFromCache(recommendedForYouMode);
            }
            else
            {
                drawHomeContentFromCache(getCurrentRecommendedForYouMode());
            }
        }
    }

    private void scheduleGetMyHomePageContentBackgroundTask()
    {
        // Set before posting so the first run is allowed to reschedule itself.
        shouldReScheduleContentRefresh = true;

        // With cached content, the next fetch waits a full refresh interval; without it, the fetch
        // runs immediately.
        if (homePageContentCache.get(getCurrentRecommendedForYouMode()) != null)
        {
            rescheduleGetMyHomePageContentRunnable();
        }
        else
        {
            // Start download the content from service.
            getHomeContentBackgroundThreadHandler.post(getMyHomePageContentRunnable);
        }
    }

    private void cancelScheduledGetMyHomePageBackgroundTask()
    {
        // Removal depends on posting the same runnable instance everywhere.
        getHomeContentBackgroundThreadHandler.removeRunnable(getMyHomePageContentRunnable);

        shouldReScheduleContentRefresh = false;
    }

    private GetMyHomePageContentUseCase.RecommendedForYouMode getCurrentRecommendedForYouMode()
    {
        // Before the switch is bound it is null and the mode is TABLET_MODE. Each call also
        // records a screen filter, including calls from the background runnable and from saving
        // state.
        if (recommendedForYouModeSwitch != null && !recommendedForYouModeSwitch.isChecked())
        {
            _newRelicWrapper.addScreenFilter("Recommended Filter", "OnTV");
            return GetMyHomePageContentUseCase.RecommendedForYouMode.TV_MODE;
        }
        else
        {
            _newRelicWrapper.addScreenFilter("Recommended Filter", "OnDevice");
            return GetMyHomePageContentUseCase.RecommendedForYouMode.TABLET_MODE;
        }
    }

    private void drawFragmentElements(final HomePageFeaturedData homePageFeaturedData)
    {
        // Every section is redrawn from the one data object. The watchlist uses the list stored
        // inside it.
        drawHeroTiles(homePageFeaturedData.getHomePageHeroTiles());

        updateWatchlist(homePageFeaturedData.getVodWatchedPresentationList());

        drawRecommendedForYouTiles(homePageFeaturedData.getRecommendedForYouTiles());

        drawMoreFromUverseTiles(homePageFeaturedData.getHomePageMoreFromUverseTiles());

        // The layout fades from transparent to opaque over 300 ms after a 200 ms delay. It becomes
        // visible when the animation starts, and the progress bar is hidden when it ends, about
        // 500 ms after start() is called.
        ObjectAnimator objectAnimator =
            ObjectAnimator.ofFloat(homePageFeaturedLinearLayout, "alpha", 0f, 1f).setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                homePageFeaturedLinearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        });
        objectAnimator.setStartDelay(200);
        objectAnimator.start();
    }

    private void drawMoreFromUverseTiles(final HomePageMoreFromUverseTiles homePagemoreFromUverseTiles)
    {
        // Old strips are removed even when the new data has none, so stale strips never stay on
        // screen.
        clearOldMoreFromUverseViews();

        if (homePagemoreFromUverseTiles == null)
        {
            return;
        }

        inflateMoreFromUverseLayout(homePagemoreFromUverseTiles);

        fillViewsWithMoreFromUverseTiles(homePagemoreFromUverseTiles);
    }

    private void drawHeroTiles(final HomePageHeroTiles homePageHeroTiles)
    {
        if (homePageHeroTiles == null)
        {
            return;
        }

        // One details object and one listener provider are shared by all three hero tiles.
        GetMyHomePageTileEnhancedDetails getMyHomePageTileEnhancedDetails =
            new GetMyHomePageTileEnhancedDetails(HomePageFeaturedFragment.this);

        HomePageFeaturedOnClickListenerProvider onClickListenerProvider =
            new HomePageFeaturedOnClickListenerProvider(getActivity(), getMyHomePageTileEnhancedDetails);

        // Draw the primary hero tile
        HomePageFeaturedTile primaryHeroTile = homePageHeroTiles.getPrimaryHeroTile();

        primaryHeroTileViewPopulater.populateViewHolderFromTile(primaryHeroTile, primaryHeroTileView);
        // The tile's accept call chooses which click listener its type gets.
        View.OnClickListener primaryOnClickListener = primaryHeroTile.accept(onClickListenerProvider);
        // The chosen listener is wrapped so every tap is reported first, labelled large for the
        // primary tile and small for the secondaries.
        setHeroTileClickListener(primaryHeroTile, "Hero Tile - Large", primaryHeroTileView, primaryOnClickListener);
        setTileViewContentDescription(primaryHeroTileView, primaryHeroTile);

        // Draw the secondary hero tile 1.
        HomePageFeaturedTile secondaryHeroTile1 = homePageHeroTiles.getSecondaryHeroTile1();

        secondaryHeroTileViewPopulater.populateViewHolderFromTile(secondaryHeroTile1, secondaryHeroTileView1);

        View.OnClickListener secondaryHeroOnClickListener1 = secondaryHeroTile1.accept(onClickListenerProvider);
        setHeroTileClickListener(secondaryHeroTile1, "Hero Tile - Small", secondaryHeroTileView1, secondaryHeroOnClickListener1);

        setTileViewContentDescription(secondaryHeroTileView1, secondaryHeroTile1);

        // Draw the secondary hero tile 2.
        HomePageFeaturedTile secondaryHeroTile2 = homePageHeroTiles.getSecondaryHeroTile2();

        secondaryHeroTileViewPopulater.populateViewHolderFromTile(secondaryHeroTile2, secondaryHeroTileView2);

        View.OnClickListener secondaryHeroOnClickListener2 = secondaryHeroTile2.accept(onClickListenerProvider);
        setHeroTileClickListener(secondaryHeroTile2, "Hero Tile - Small", secondaryHeroTileView2, secondaryHeroOnClickListener2);
        setTileViewContentDescription(secondaryHeroTileView2, secondaryHeroTile2);
    }

    private void setHeroTileClickListener(final HomePageFeaturedTile homePageFeaturedTile,
        final String tileType,
        final View tileView,
        final View.OnClickListener onClickListener)
    {
        // The title is read once, when the listener is attached. Tiles without a title report an
        // empty item name.
        String itemName = homePageFeaturedTile instanceof TileTitleProperty ?
            ((TileTitleProperty)homePageFeaturedTile).getTitle() :
            "";
        tileView.setOnClickListener(view -> {
            reportHeroTileTapped(tileType, itemName);
            // The delegate always receives the tile view itself.
            onClickListener.onClick(tileView);
        });
    }

    private void reportHeroTileTapped(final String type, final String item)
    {
        _newRelicWrapper.reportUiButtonTapped("My U-verse Featured", type, item);
    }

    private void setTileViewContentDescription(View tileView, HomePageFeaturedTile homePageFeaturedTile)
    {
        // Stays true unless a usable title is found. Without one, the tile gets only the generic
        // button label and no badge text.
        Boolean isEmpty = true;

        StringBuilder stringBuilder = new StringBuilder();
        if (homePageFeaturedTile instanceof TileTitleProperty)
        {
            String title = ((TileTitleProperty) homePageFeaturedTile).getTitle();
            // A title that is null, empty, or equal to the unknown-title string counts as no
            // title.
            if (title != null && !title.isEmpty() &&
                (title.compareTo(getString(R.string.unknown_title)) != 0))
            {
                stringBuilder.append(title + ",");
                isEmpty = false;
            }
        }

        if (!isEmpty)
        {
            if (homePageFeaturedTile instanceof TileBadgeProperties)
            {
                TileBadgeProperties badgeProperties = (TileBadgeProperties)homePageFeaturedTile;

                if (badgeProperties.isNew())
                {
                    // Badges are inserted at the front. Example: a new tile titled X reads as the
                    // new tag, then "X,", then the featured suffix. New takes precedence over
                    // live.
                    stringBuilder.insert(0, getString(R.string.new_tag));
                }
                else if (badgeProperties.isLive())
                {
                    stringBuilder.insert(0, getString(R.string.live_tag));
                }
            }
            stringBuilder.append(getString(R.string.featured_hero_tile));
            tileView.setContentDescription(stringBuilder.toString());
        }
        else
        {
            tileView.setContentDescription(getContext().getString(R.string.button));
        }
    }

    private void setSeeAll(ItemDisplayType itemDisplayType, HomePageFeaturedTile[] homePageFeaturedTiles, View seeAllView, String sectionName, HomeItemType screenType)
    {
        // Only film strips with more than SEE_ALL_MINIMUM_TILES tiles get the link. Any other case
        // hides it, clearing visibility left over from a previous draw.
        if (ItemDisplayType.FilmStrip.equals(itemDisplayType) &&
            (homePageFeaturedTiles != null && homePageFeaturedTiles.length > SEE_ALL_MINIMUM_TILES))
        {
            seeAllView.setVisibility(View.VISIBLE);

            seeAllView.setOnClickListener(view -> {
                // The link opens the additional-tiles screen with the same array, section name and
                // item type. Extra strips pass a null item type.
                presentTiles(homePageFeaturedTiles, sectionName, screenType);
                _newRelicWrapper.reportUiButtonTapped("My U-verse", "See All", sectionName);
            });
        }
        else
        {
            seeAllView.setVisibility(View.GONE);
        }
    }

    private void fillASingleViewRecommendedForYouTiles(final HomePageFeaturedTile[] homePageFeaturedTiles,
        final GetTileEnhancedDetails getTileEnhancedDetails,
        View seeAllView,
        final RecyclerView recyclerView,
        String sectionName,
        HomeItemType screenType)
    {

        // Each draw builds a new adapter and populater, and the populater carries the section's
        // item type.
        recyclerView.setAdapter(new HomePageFeaturedRecyclerViewAdapter(getActivity(), getTileEnhancedDetails,
            homePageFeaturedTiles,
            new HomePageFeaturedTileViewPopulaterImpl(getActivity(), ItemDisplayType.FilmStrip, screenType), sectionName));

        // The four fixed strips are always treated as film strips when deciding on See All.
        setSeeAll(ItemDisplayType.FilmStrip, homePageFeaturedTiles, seeAllView, sectionName, screenType);
    }

    private void drawRecommendedForYouTiles(final RecommendedForYouTiles recommendedForYouTiles)
    {
        if (recommendedForYouTiles == null)
        {
            return;
        }

        // One details instance is shared by all four fixed strips.
        GetTileEnhancedDetails getTileEnhancedDetails = new GetMyHomePageTileEnhancedDetails(HomePageFeaturedFragment.this);

        fillASingleViewRecommendedForYouTiles(recommendedForYouTiles.getOnNowTiles(), getTileEnhancedDetails, onNowSeeAll,
            onNowRecyclerView, onNowCaption.getText().toString(), HomeItemType.OnNow);

        fillASingleViewRecommendedForYouTiles(recommendedForYouTiles.getOnNextTiles(), getTileEnhancedDetails, onNextSeeAll,
            onNextRecyclerView, onNextCaption.getText().toString(), HomeItemType.OnNext);

        fillASingleViewRecommendedForYouTiles(recommendedForYouTiles.getOnDemandTiles(), getTileEnhancedDetails, onDemandSeeAll,
            onDemandRecyclerView, onDemandCaption.getText().toString(), HomeItemType.OnDemand);

        // The coming-soon strip uses the OnThisWeek item type.
        fillASingleViewRecommendedForYouTiles(recommendedForYouTiles.getComingSoonTiles(), getTileEnhancedDetails, comingSoonSeeAll,
            comingSoonRecyclerView, comingSoonCaption.getText().toString(), HomeItemType.OnThisWeek);
    }

    private void clearOldMoreFromUverseViews()
    {
        if (moreFromUverseLayouts == null || moreFromUverseLayouts.length == 0)
        {
            return;
        }

        for(LinearLayout moreFromUverseLayout : moreFromUverseLayouts)
        {
            // Only strips recorded by the previous inflate are removed; the fixed sections stay.
            homePageFeaturedLinearLayout.removeView(moreFromUverseLayout);
        }

        // Reset so a repeated clear does nothing.
        moreFromUverseLayouts = null;
    }

    private void inflateMoreFromUverseLayout(final HomePageMoreFromUverseTiles homePagemoreFromUverseTiles)
    {
        // Returns before creating the layout array when there is no activity or no list data.
        if (getActivity() == null || homePagemoreFromUverseTiles.getHomePageMoreFromUverseLists() == null)
        {
            return;
        }

        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        int numberOfMoreFromUverseLists = homePagemoreFromUverseTiles.getHomePageMoreFromUverseLists().length;

        moreFromUverseLayouts = new LinearLayout[numberOfMoreFromUverseLists];

        for (int i = 0; i < numberOfMoreFromUverseLists; i++)
        {
            // Inflating with the parent supplies layout params, while attachToRoot false lets
            // addView append each strip after the existing children.
            LinearLayout singleMoreFromUverseLayout = (LinearLayout)inflater.inflate(R.layout.home_page_strip_layout,
                homePageFeaturedLinearLayout, false);

            // Array index i matches list index i, and fillViewsWithMoreFromUverseTiles relies on
            // that pairing.
            moreFromUverseLayouts[i] = singleMoreFromUverseLayout;

            homePageFeaturedLinearLayout.addView(singleMoreFromUverseLayout);
        }
    }

    private void fillViewsWithMoreFromUverseTiles(final HomePageMoreFromUverseTiles homePagemoreFromUverseTiles)
    {
        HomePageMoreFromUverseList[] homePageMoreFromUverseLists =
            homePagemoreFromUverseTiles.getHomePageMoreFromUverseLists();

        if (homePageMoreFromUverseLists == null)
        {
            return;
        }

        int numberOfMoreFromUverseLists = homePageMoreFromUverseLists.length;

        for (int i = 0; i < numberOfMoreFromUverseLists; i++)
        {
            // List i fills the strip inflated at position i.
            fillASingleViewWithMoreFromUvereseList(homePageMoreFromUverseLists[i], moreFromUverseLayouts[i]);
        }
    }

    private void fillASingleViewWithMoreFromUvereseList(final HomePageMoreFromUverseList homePageMoreFromUverseList,
        final LinearLayout singleMoreFromUverseLayout)
    {
        RecyclerView recyclerView = (RecyclerView)singleMoreFromUverseLayout.findViewById(R.id.home_page_recycler_view);

        WrapContentLinearLayoutManager contentLayoutManager =
            new WrapContentLinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);

        // A new details object is made for each strip and stored in the field, replacing the last
        // one.
        getTileEnhancedDetails = new GetMyHomePageTileEnhancedDetails(HomePageFeaturedFragment.this);

        recyclerView.setLayoutManager(contentLayoutManager);

        ItemDisplayType itemDisplayType = homePageMoreFromUverseList.getItemDisplayType();

        TextView caption = (TextView)singleMoreFromUverseLayout.findViewById(R.id.caption);

        recyclerView.setContentDescription(homePageMoreFromUverseList.getTitle());

        // The caption must be set before See All, which uses the caption text as its section name.
        // Full banners clear it, so their name is empty.
        setCaption(homePageMoreFromUverseList, caption, itemDisplayType);

        setSeeAll(itemDisplayType, homePageMoreFromUverseList.getMoreFromUverseTileList(),
            singleMoreFromUverseLayout.findViewById(R.id.see_all), caption.getText().toString(), null);

        // Layout width and gravity follow the display type before the adapter is attached.
        setCenteralized(recyclerView, itemDisplayType);

        HomePageFeaturedTileViewPopulaterImpl moreFromUvereseDetailsViewPopulater =
            createNewMoreFromUverseTileViewPopulaterBy(itemDisplayType);

        // Extra strips use the adapter variant that also takes the display type.
        recyclerView.setAdapter(
            new HomePageFeaturedRecyclerViewAdapter(getActivity(), getTileEnhancedDetails,
                homePageMoreFromUverseList.getMoreFromUverseTileList(),
                itemDisplayType, moreFromUvereseDetailsViewPopulater));
    }

    private void setCenteralized(final RecyclerView recyclerView,
        final ItemDisplayType itemDisplayType)
    {
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams)recyclerView.getLayoutParams();

        switch (itemDisplayType)
        {
            // Film strips and mini banners fill the width from the left edge.
            case FilmStrip:
            case MiniBanner:
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.NO_GRAVITY;
                break;
            case FullBanner:
                // Full banners lose their padding and are centred at their own width.
                recyclerView.setPadding(0, 0, 0, 0);

                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
        }

        // Params are reassigned even for display types the switch leaves untouched.
        recyclerView.setLayoutParams(layoutParams);
    }

    private void setCaption(final HomePageMoreFromUverseList homePageMoreFromUverseList,
        final TextView caption,
        final ItemDisplayType itemDisplayType)
    {
        switch (itemDisplayType)
        {
            case FilmStrip:
            case MiniBanner:
                // The description adds a heading label after the title, separated by a comma.
                caption.setVisibility(View.VISIBLE);
                caption.setText(homePageMoreFromUverseList.getTitle());
                caption.setContentDescription(caption.getText() + "," + getString(R.string.heading));
                break;
            case FullBanner:
                // Full banners show no caption, and clearing the text makes any See All section
                // name empty.
                caption.setVisibility(View.GONE);
                caption.setText("");
                break;
        }
    }

    @Override
    public void presentShowDetails(final HomeEntity homeEntity)
    {
        // The screen-time event is ended before the pane opens. shouldRecordEvent always returns
        // true here.
        if (shouldRecordEvent())
        {
            String orientation = getOrientation();
            _newRelicWrapper.endScreenTimeEvent(getScreenTitle(), getTabTitle(), orientation);
        }
        // The child fragment manager ties the pane to this fragment's lifecycle.
        SpecialExplorePane.newInstance(homeEntity).show(getChildFragmentManager(), "SpecialExplorePane_fragment");
    }

    @Override
    public void presentShows(final HomePageFeaturedTile[] homePageFeaturedTiles)
    {
        // No section name or item type is sent, so both extras are null.
        presentTiles(homePageFeaturedTiles, null, null);
    }

    private void presentTiles(final HomePageFeaturedTile[] homePageFeaturedTiles, String sectionName,
                              HomeItemType screenType)
    {
        Intent showsCarouselActivityIntent =
            new Intent(getActivity(), HomePageFeaturedAdditionalTilesActivity.class);

        // The receiving activity reads these exact key strings.
        showsCarouselActivityIntent.putExtra("HomePageFeaturedAdditionalTilesActivity.AdditionalTiles", homePageFeaturedTiles);
        showsCarouselActivityIntent.putExtra("HomePageFeaturedAdditionalTilesActivity.AdditionalTilesTitle", sectionName);
        showsCarouselActivityIntent.putExtra("HomePageFeaturedAdditionalTilesActivity.AdditionalHomeItemType", screenType);
        // The intent is started through the host activity, so this needs getActivity() to be
        // non-null.
        getActivity().startActivity(showsCarouselActivityIntent);
    }

    @Override
    public void presentHomeContent(final HomePageFeaturedData homePageFeaturedData)
    {
        // The mode is copied before hopping to the UI thread, so a fetch started meanwhile cannot
        // change which mode this result is filed under.
        final GetMyHomePageContentUseCase.RecommendedForYouMode fetchedMode = fetchedRecommendedForYouMode;
        runOnUiThread(() ->
        {
            // The result is stored under the mode it was fetched for. A null result is passed
            // to the cache as well, before the early return.
            homePageContentCache.cache(homePageFeaturedData, fetchedMode);

            // The switch is re-enabled and the gauge hidden in every outcome, ending the wait
            // started by the switch listener.
            recommendedForYouModeProgressGauge.setVisibility(View.GONE);
            recommendedForYouModeSwitch.setEnabled(true);

            // A result for a mode the user has since left is cached but not drawn. Example: a TV
            // fetch finishes after the switch flips to device, so the TV data waits in the cache.
            if (homePageFeaturedData == null || fetchedMode != getCurrentRecommendedForYouMode())
            {
                return;
            }

            drawFragmentElements(homePageFeaturedData);
        });
    }

    @Override
    public void presentFailureRetrievingHomeContent()
    {

    }

    private void rescheduleGetMyHomePageContentRunnable()
    {
        // The flag is checked on the UI thread, where onPause and onResume also change it.
        runOnUiThread(() ->
        {
            if (!shouldReScheduleContentRefresh)
            {
                return;
            }

            // The delay comes from the calculator on each run, so the interval can differ between
            // fetches.
            long millisBeforeRefresh = homePageContentRefreshTimeCalculator.calculateMilliSecondsToNextRefresh();

            Log.d(TAG, "next home content fetch will be in " + millisBeforeRefresh + " milliseconds");

            // Queues the same runnable; initiateFetchHomePageContent and onPause remove it by
            // identity.
            getHomeContentBackgroundThreadHandler.postDelayed(getMyHomePageContentRunnable, millisBeforeRefresh);
        });
    }

    @Override
    public void presentUnavailableContent()
    {
        presentContentUnavailableDialog();
    }

    private void presentContentUnavailableDialog()
    {
        // Shown through the fragment manager under a fixed tag, with title, message and button
        // from string resources.
        AlertDialogFragment
            .newInstance(R.string.home_page_unavailable_hero_tile_dialog_title,
                R.string.home_page_unavailable_hero_tile_dialog_message,
                R.string.home_page_unavailable_hero_tile_dialog_button)
            .show(getFragmentManager(), NOT_AVAILABLE_TILE_DIALOG_TAG);
    }

    @Override
    public void presentTeamDetails(final int teamId)
    {
        // Opens the team screen for the given team id.
        startActivity(TeamExploreActivity.newIntent(getActivity(), teamId));
    }

    @Override
    public void onGetVODWatchedSuccess(List<VODWatchedPresentationModel> list)
    {
        // Redraws the strip first; updateWatchlist also removes null entries from the list in
        // place.
        updateWatchlist(list);

        runOnUiThread(() ->
        {
        // With no cached entry for the current mode there is nothing to update. Entries for the
        // other mode keep their old list.
        if (homePageContentCache.get(getCurrentRecommendedForYouMode()) == null) return;

        List<VODWatchedPresentationModel> currentWatchlist =
            homePageContentCache.get(getCurrentRecommendedForYouMode()).getVodWatchedPresentationList();
        // The cached list's contents are replaced so a later redraw from the cache shows the
        // latest watched items.
        currentWatchlist.clear();
        currentWatchlist.addAll(list);
        });
    }

    @Override
    public void onGetVODWatchedFailure(String msg)
    {
        // A failed load hides the whole watchlist section.
        runOnUiThread(() -> watchlistSection.setVisibility(View.GONE));
    }

    @Override
    public void onAddVODWatchedItemSuccess()
    {

    }

    @Override
    public void onAddVODWatchedItemFailed()
    {

    }

    @Override
    public void onRemoveVODWatchedItemsFailed()
    {

    }

    @Override
    public void onRemoveVODWatchedItemsSuccess()
    {

    }

    @Override
    public void onVODWatchedContentChanged()
    {
        // Any repository change triggers a fresh local load on the executor.
        getLocalWatchedList();
    }

    private void updateWatchlist(List<VODWatchedPresentationModel> list)
    {
        // Does nothing when the fragment has no activity.
        if (getActivity() == null)
        {
            return;
        }

        if (list != null)
        {
            // Walking backwards keeps the indices valid while null entries are removed. This
            // changes the caller's list.
            for (int i = list.size() - 1; i >= 0; i--)
            {
                if (list.get(i) == null) list.remove(i);
            }
        }

        getActivity().runOnUiThread(() ->
        {
            if (list != null && list.size() > 0)
            {
                watchlistSection.setVisibility(View.VISIBLE);
                // Sorting on the UI thread changes the same list the caller and the cache may
                // hold.
                Collections.sort(list, new SortByRecentlyWatchedComparator());
                // See All appears above 10 entries, the same number passed to the adapter.
                // Example: 11 entries show the link, 10 do not.
                watchlistSeeAll.setVisibility(list.size() > 10 ? View.VISIBLE : View.GONE);
                VODWatchedAdapter adapter = new VODWatchedAdapter(getActivity(), list, false, 10);
                adapter.setOnResumeButtonClickListener(getItemOnResumeClickListener());
                adapter.setOnClickListener(getItemOnClickListener());
                watchlistRecyclerView.setAdapter(adapter);
            }
            else watchlistSection.setVisibility(View.GONE);
        });
    }

    private VODWatchedAdapter.OnResumeButtonClickListener getItemOnResumeClickListener()
    {
        // A resume tap is handled on the executor thread: it is reported and then the presenter
        // resumes the show, after any queued fetch finishes.
        return (item) ->
            getHomeContentBackgroundThreadHandler.post(() ->
            {
                _newRelicWrapper.reportUiButtonTapped(getTabTitle(), "Quick Resume", "watch");
                _newRelicWrapper.reportHomePageWatchlistEvent(item.getTitle(), item.getSubtitle(), item.getNetworkName(),
                        true);
                _watchNowPresenter.resumeVodShow(item);
            });
    }

    private VODWatchedAdapter.OnItemClickListener getItemOnClickListener()
    {
        // A plain item tap is only reported. It sends the episode name and false, where the resume
        // button sends the subtitle and true.
        return (item) ->
                getHomeContentBackgroundThreadHandler.post(() ->
                        _newRelicWrapper.reportHomePageWatchlistEvent(item.getTitle(), item.getEpisodeName(), item.getNetworkName(),
                                false));
    }
}
