/*
 * Hosts the show-exploration screen. It reads three values from the intent extras: the
 * decentralize use-case args, which also act as the mediator token, the first tab to show and the
 * action-bar title kind. onCreate finds the ShowExploreMediator for the token or creates one; a
 * new mediator starts the decentralize use case on a background executor, and its results reach
 * the mediator on the UI thread. The enhanced show fragment, the pager tabs and, in landscape, a
 * show info fragment each get the same token to look the mediator up. Tab changes and pauses
 * report per-tab screen time, and the mediator is dropped only when the activity finishes.
 */
package com.att.android.uverse.framework.controller.explore.show;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.EnhancedShowFragment;
import com.att.android.uverse.controllers.explore.show_info.ShowInfoFragment;
import com.att.android.uverse.framework.controller.creation.UverseFragmentPagerAdapter;
import com.att.android.uverse.framework.controller.explore.show.creation.LandscapeShowExploreFragmentsViewPagerAdapterCreator;
import com.att.android.uverse.framework.controller.explore.show.creation.PortraitShowExploreFragmentsViewPagerAdapterCreator;
import com.att.android.uverse.framework.controller.explore.show.creation.ShowExploreFragmentsViewPagerAdapterCreator;
import com.att.android.uverse.framework.view.SlidingTabViewPager;
import com.att.android.uverse.framework.view.explore.show.CubedExploredShowView;
import com.att.android.uverse.framework.view.explore.show.VerticalExploredShowView;
import com.att.android.uverse.tablet.activities.UverseActivity;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCase;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.Decentralizer;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An activity which holds an enhanced show fragment and its recordings, on Tv and vod occurrences.
 * Important note: the activity presents the enhanced show fragment and its occurrences according to the parameters you entered for executing the decentralize explore use case (see {@link com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCase}).
 */
public class ShowExploreActivity extends UverseActivity {
    private static final String EXTRA_EXPLORE_SHOW_TAB_INDEX = "EXTRA_EXPLORE_SHOW_TAB_INDEX";
    private static final String EXTRA_DECENTRALIZE_USE_CASE_ARGS = "EXTRA_DECENTRALIZE_USE_CASE_ARGS";
    /**
     * Key for the ExploredShowActionBarTitle extra; it is written and read only through this
     * constant, so its string value is just a key.
     */
    private static final String EXTRA_ACTION_BAR_SHOW_TITLE = "EXTRA_IS_SERIES";

    /**
     * Null until createFragments runs; it is then taken from whichever explored-show view the
     * inflated layout contains.
     */
    private SlidingTabViewPager slidingTabViewPager;
    /**
     * Obtained before the use case is posted to it and quit in every onDestroy.
     */
    private BackgroundExecutor backgroundExecutor;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    @Inject
    private UseCaseProvider usecaseProvider;

    /**
     * Maps tokens to mediators; the fragments resolve the same token through it to reach the
     * mediator this activity registers.
     */
    @Inject
    private ShowExploreMediatorsResolver showExploreMediatorResolver;

    /**
     * Creates an <tt>Intent</tt> for <tt>ShowExploreActivity</tt>
     */
    public static Intent createIntent(Context context, DecentralizeExploreUseCaseArgs args, ExploredShowTab exploredShowTabInitiallyPresented, ExploredShowActionBarTitle showTitle) {
        Intent intent = new Intent(context, ShowExploreActivity.class);

        // The args must survive intent serialization because they are later the key for the
        // mediator lookup, both here and in the fragments.
        intent.putExtra(EXTRA_DECENTRALIZE_USE_CASE_ARGS, args);
        // Stored as an ordinal and read back with getInt, so the tab index equals the enum
        // position.
        intent.putExtra(EXTRA_EXPLORE_SHOW_TAB_INDEX, exploredShowTabInitiallyPresented.ordinal());
        intent.putExtra(EXTRA_ACTION_BAR_SHOW_TITLE, showTitle);

        return intent;
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.EXPLORE;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters below: the executor must exist before the use case is posted, and
        // createFragments must assign the pager before focusOnTab uses it.
        super.onCreate(bundle);

        setContentView(R.layout.show_explore_activity);
        handleActionBar();
        prepareBackgroundExecutor();

        Bundle extras = getIntent().getExtras();
        DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = extractDecentralizeExploreUseCaseArgsFromBundle(extras);
        createShowExploreMediatorAndExecuteDecentralizeExploreUseCaseIfNeeded(decentralizeExploreUseCaseArgs);

        createFragments(decentralizeExploreUseCaseArgs);

        // Seeds the tab tracking used by the page listener, so that the first tab change ends the
        // screen-time event of the tab shown at start.
        lastSelectedPosition = extractExploreShowTabIndexFromBundle(getIntent().getExtras());
        // Jump to the requested tab only on first creation; a recreated activity does not reset
        // the tab here.
        if (bundle == null) {
            focusOnTab(getIntent().getExtras());
        }

        enableOrientationAccordingToDeviceConfiguration();

        _newRelicWrapper.endAppStartEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        _newRelicWrapper.startEvent("UI_SCREEN_TIME");
    }

    @Override
    protected void onPause() {
        // Ends the screen-time event started in onResume or onPageSelected for the visible tab;
        // indices 0 to 3 map to On TV, On Demand, Recordings and Info, and any other index ends
        // nothing.
        switch (slidingTabViewPager.getCurrentItem()) {
            case 0:
                _newRelicWrapper.endScreenTimeEvent("Program Explore", "On TV", getOrientation());
                break;

            case 1:
                _newRelicWrapper.endScreenTimeEvent("Program Explore", "On Demand", getOrientation());
                break;

            case 2:
                _newRelicWrapper.endScreenTimeEvent("Program Explore", "Recordings", getOrientation());
                break;

            case 3:
                _newRelicWrapper.endScreenTimeEvent("Program Explore", "Info", getOrientation());
                break;

            default:break;
        }

        super.onPause();
    }

    /**
     * The resolver returns ShowExploreMediator.NULL when no mediator exists for the token. A
     * recreated activity, such as after rotation, finds the mediator already registered and does
     * not run the use case again. The new mediator is registered before the use case is posted and
     * before createFragments, so the fragments resolve this same instance.
     */
    private void createShowExploreMediatorAndExecuteDecentralizeExploreUseCaseIfNeeded(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {
        ShowExploreMediator showExploreMediator = showExploreMediatorResolver.getMediatorByToken(decentralizeExploreUseCaseArgs);

        if (showExploreMediator.equals(ShowExploreMediator.NULL))
        {
            showExploreMediator = new ShowExploreMediator();
            showExploreMediatorResolver.setMediatorForToken(decentralizeExploreUseCaseArgs, showExploreMediator);

            executeDecentralizeUseCaseInABackgroundThread(decentralizeExploreUseCaseArgs, showExploreMediator);
        }
    }

    private void enableOrientationAccordingToDeviceConfiguration() {
        // A resource flag locks the screen to portrait on configurations where it is set.
        if (getResources().getBoolean(R.bool.is_explore_support_only_portrait_mode)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void prepareBackgroundExecutor() {
        // The executor is requested by the use case's simple class name.
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(DecentralizeExploreUseCase.class.getSimpleName());
    }

    private void handleActionBar() {
        int titleRes = getResourceIdFromShowType(getIntent().getExtras());
        setTitle(titleRes);
    }

    /**
     * Falls back to the show title when there are no extras or no title value. For example, MOVIE
     * yields the movie title string.
     */
    private int getResourceIdFromShowType(Bundle extras) {
        if (extras == null) {
            return R.string.show_explore_activity_action_bar_show_title;
        }

        ExploredShowActionBarTitle exploredShowActionBarTitle = (ExploredShowActionBarTitle) extras.getSerializable(EXTRA_ACTION_BAR_SHOW_TITLE);

        if (exploredShowActionBarTitle == null) {
            return R.string.show_explore_activity_action_bar_show_title;
        }

        switch (exploredShowActionBarTitle)
        {
            case SERIES_OR_EPISODE:
                return R.string.show_explore_activity_action_bar_series_title;

            case MOVIE:
                return R.string.show_explore_activity_action_bar_movie_title;

            case SHOW:
                return R.string.show_explore_activity_action_bar_show_title;

            default:
                return R.string.show_explore_activity_action_bar_movie_title;
        }
    }

    private void focusOnTab(Bundle extras) {
        slidingTabViewPager.setCurrentItem(extractExploreShowTabIndexFromBundle(extras));
    }

    /**
     * The pager and its tabs are set up first, then the enhanced show fragment goes into its own
     * container.
     */
    private void createFragments(Serializable showExploreMediatorToken)
    {
        createViewPagerAndShowInfoFragmentAccordingToOrientation(showExploreMediatorToken);
        createExploreEnhancedShowFragment(showExploreMediatorToken);
    }

    private void createExploreEnhancedShowFragment(Serializable showExploreMediatorToken) {
        ShowExploreEnhancedShowFragment showExploreEnhancedShowFragment = ShowExploreEnhancedShowFragment.newInstance(showExploreMediatorToken);

        // Uses replace rather than add, so a fragment the manager restored into this container is
        // swapped for the new one and not stacked with it.
        getSupportFragmentManager().beginTransaction().replace(R.id.explored_show_occurrence_info_container,
                showExploreEnhancedShowFragment, EnhancedShowFragment.TAG).commit();
    }

    /**
     * Which layout was inflated decides the variant: the vertical view gives the portrait pager,
     * and otherwise the landscape pager is used and a ShowInfoFragment fills its own container.
     */
    private void createViewPagerAndShowInfoFragmentAccordingToOrientation(Serializable showExploreMediatorToken) {
        ShowExploreFragmentsViewPagerAdapterCreator showExploreFragmentsViewPagerAdapterCreator;
        if (isPresentingVerticalExploredShowView()) {
            showExploreFragmentsViewPagerAdapterCreator = createVerticalPagerAdapterCreator(showExploreMediatorToken);

        } else {
            showExploreFragmentsViewPagerAdapterCreator = createHorizontalPagerAdapterCreator(showExploreMediatorToken);
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.explored_show_info_container, ShowInfoFragment.createFragment(showExploreMediatorToken), "ShowInfoFragment").commit();
        }
        UverseFragmentPagerAdapter uverseFragmentPagerAdapter = showExploreFragmentsViewPagerAdapterCreator.create();
        // Setting the offscreen limit to the page count keeps every tab alive once created; with 4
        // pages the limit is 4.
        int offscreenPageLimit = uverseFragmentPagerAdapter.getCount();
        slidingTabViewPager.setPagerAdapter(uverseFragmentPagerAdapter);
        slidingTabViewPager.setOffscreenPageLimit(offscreenPageLimit);
        slidingTabViewPager.addOnPageChangeListener(pageListener);
        // The map from fragment class simple name to tab index is filled by calling getItem, which
        // builds throwaway instances only to read their class. If two pages share a class, the
        // later index wins.
        _fragmentsPosition = new HashMap<String, Integer>();
        for (int i = 0; i < offscreenPageLimit; i++) {
            _fragmentsPosition.put(uverseFragmentPagerAdapter.getItem(i).getClass().getSimpleName(), i);
        }
    }

    /**
     * Tab fragments report whether their list is empty under their class simple name; the matching
     * tab is grayed out or reset, and an unknown name is ignored. The map is built in
     * createFragments, so this must not be called before onCreate has run.
     */
    public void isEmptyList(boolean empty, String simpleName) {
        Integer position = _fragmentsPosition.get(simpleName);
        if (position == null) {
            return;
        }
        if (empty) {
            getViewPager().grayOutTab(position);
        }
        else {
            getViewPager().resetTab(position);
        }
    }

    private ShowExploreFragmentsViewPagerAdapterCreator createHorizontalPagerAdapterCreator(Serializable showExploreMediatorToken) {
        // Takes the pager from the landscape cubed view; this cast fails if the layout holds a
        // different view under this id.
        slidingTabViewPager = ((CubedExploredShowView) findViewById(R.id.cubed_explored_show_view)).exploredShowSlidingTabViewPager;
        return new LandscapeShowExploreFragmentsViewPagerAdapterCreator(getResources(), getSupportFragmentManager(), showExploreMediatorToken);
    }

    private ShowExploreFragmentsViewPagerAdapterCreator createVerticalPagerAdapterCreator(Serializable showExploreMediatorToken) {
        // Takes the pager from the portrait vertical view found by
        // isPresentingVerticalExploredShowView.
        slidingTabViewPager = ((VerticalExploredShowView) findViewById(R.id.vertical_explored_show_view)).exploredShowSlidingTabViewPager;
        return new PortraitShowExploreFragmentsViewPagerAdapterCreator(getResources(), getSupportFragmentManager(), showExploreMediatorToken);
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int index) {
            // On a real tab change, ends the previous tab's screen-time event and starts a new
            // one. For example, going from 1 to 3 ends "On Demand", starts a timer and then
            // reports "Info tapped". Reselecting the same index still reports a tap but does not
            // restart the timer.
            if (lastSelectedPosition != index) {
                switch (lastSelectedPosition) {
                    case 0:
                        _newRelicWrapper.endScreenTimeEvent("Program Explore", "On TV", getOrientation());
                        break;

                    case 1:
                        _newRelicWrapper.endScreenTimeEvent("Program Explore", "On Demand", getOrientation());
                        break;

                    case 2:
                        _newRelicWrapper.endScreenTimeEvent("Program Explore", "Recordings", getOrientation());
                        break;

                    case 3:
                        _newRelicWrapper.endScreenTimeEvent("Program Explore", "Info", getOrientation());
                        break;

                    default:
                        break;
                }

                _newRelicWrapper.startEvent("UI_SCREEN_TIME");
            }

            switch (index) {
                case 0:
                    _newRelicWrapper.reportUiButtonTapped("Program Explore","On TV","On TV tapped");
                    break;

                case 1:
                    _newRelicWrapper.reportUiButtonTapped("Program Explore","On Demand","On Demand tapped");
                    break;

                case 2:
                    _newRelicWrapper.reportUiButtonTapped("Program Explore","Recordings","Recordings tapped");
                    break;

                case 3:
                    _newRelicWrapper.reportUiButtonTapped("Program Explore","Info","Info tapped");
                    break;

                default:
                    break;
            }

            lastSelectedPosition = index;
        }
    };
    /**
     * Filled in createViewPagerAndShowInfoFragmentAccordingToOrientation; it is read by
     * isEmptyList.
     */
    private Map<String, Integer> _fragmentsPosition;
    /**
     * The tab whose screen-time event is currently running; it is set from the intent in onCreate
     * and updated on every page selection.
     */
    private int lastSelectedPosition;

    /**
     * Fetches the use case on the executor thread. If the provider returns null, nothing is sent
     * to the mediator. Results go through ShowExploreActivityDecentralizer, which hands them to
     * the UI thread.
     */
    private void executeDecentralizeUseCaseInABackgroundThread(final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs, final ShowExploreMediator showExploreMediator) {
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                final DecentralizeExploreUseCase useCase = usecaseProvider.getUseCase(DecentralizeExploreUseCase.class);
                if (useCase != null) {
                    useCase.decentralize(decentralizeExploreUseCaseArgs, new ShowExploreActivityDecentralizer(showExploreMediator));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only a finishing activity drops its mediator; a configuration change keeps it, so the
        // recreated activity reuses both the mediator and the data already delivered to it.
        if (isFinishing())
        {
            DecentralizeExploreUseCaseArgs mediatorToken = extractDecentralizeExploreUseCaseArgsFromBundle(getIntent().getExtras());
            showExploreMediatorResolver.removeMediatorByToken(mediatorToken);
        }

        // The executor is quit on every destroy; a recreated activity obtains a new one but posts
        // nothing to it when its mediator already exists.
        backgroundExecutor.quit();
        super.onDestroy();
    }

    private int extractExploreShowTabIndexFromBundle(Bundle extras) {
        // getInt returns 0 when the key is missing, which selects the first tab.
        return extras.getInt(EXTRA_EXPLORE_SHOW_TAB_INDEX);
    }

    private DecentralizeExploreUseCaseArgs extractDecentralizeExploreUseCaseArgsFromBundle(Bundle extras) {
        // A missing extra becomes DecentralizeExploreUseCaseArgs.NULL, so the mediator lookup,
        // registration and removal always use a non-null token.
        Serializable serializable = extras.getSerializable(EXTRA_DECENTRALIZE_USE_CASE_ARGS);

        return serializable == null ? DecentralizeExploreUseCaseArgs.NULL : (DecentralizeExploreUseCaseArgs)serializable;
    }

    private boolean isPresentingVerticalExploredShowView() {
        // The inflated layout variant, not the device orientation value, decides which view is
        // used.
        return findViewById(R.id.vertical_explored_show_view) != null;
    }

    /**
     * Receives the decentralize use case's results. It forwards each args object to the mediator
     * on the UI thread, keyed by its class, so the controller attached for that class receives it.
     */
    private class ShowExploreActivityDecentralizer implements Decentralizer {
        private final ShowExploreMediator showExploreMediator;

        public ShowExploreActivityDecentralizer(ShowExploreMediator showExploreMediator) {
            this.showExploreMediator = showExploreMediator;
        }

        @Override
        public void noDecentralize() {
            forwardToMediatorSafely(GetEnhancedShowUseCaseArgs.class, GetEnhancedShowUseCaseArgs.EMPTY);
            forwardToMediatorSafely(GetVODOccurrencesUseCaseArgs.class, GetVODOccurrencesUseCaseArgs.EMPTY);
            forwardToMediatorSafely(GetOnTVOccurrencesUseCaseArgs.class, GetOnTVOccurrencesUseCaseArgs.EMPTY);
            forwardToMediatorSafely(GetRecordingsOccurrencesUseCaseArgs.class, GetRecordingsOccurrencesUseCaseArgs.EMPTY);
        }

        @Override
        public void getEnhancedShow(GetEnhancedShowUseCaseArgs args) {
            forwardToMediatorSafely(GetEnhancedShowUseCaseArgs.class, args);
        }

        @Override
        public void getOnTVOccurrences(GetOnTVOccurrencesUseCaseArgs args) {
            forwardToMediatorSafely(GetOnTVOccurrencesUseCaseArgs.class, args);
        }

        @Override
        public void getVODOccurrences(GetVODOccurrencesUseCaseArgs args) {
            forwardToMediatorSafely(GetVODOccurrencesUseCaseArgs.class, args);
        }

        @Override
        public void getRecordingsOccurrences(GetRecordingsOccurrencesUseCaseArgs args) {
            forwardToMediatorSafely(GetRecordingsOccurrencesUseCaseArgs.class, args);
        }

        /**
         * The use case is invoked from the background executor, so the mediator call is wrapped in
         * a Runnable and passed to runOnUiThreadSafely.
         */
        private <T> void forwardToMediatorSafely(final Class<T> type, final T data) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    showExploreMediator.notifyHandlingControllerWithNewData(type, data);
                }
            };
            runOnUiThreadSafely(runnable);
        }

        @Override
        public void failedToDecentralizeEnhancedShow() {
            forwardToMediatorSafely(GetEnhancedShowUseCaseArgs.class, GetEnhancedShowUseCaseArgs.EMPTY);
        }

        @Override
        public void failedToDecentralizeVODOccurrences() {
            forwardToMediatorSafely(GetVODOccurrencesUseCaseArgs.class, GetVODOccurrencesUseCaseArgs.EMPTY);
        }

        @Override
        public void failedToDecentralizeOnTVOccurrences() {
            forwardToMediatorSafely(GetOnTVOccurrencesUseCaseArgs.class, GetOnTVOccurrencesUseCaseArgs.EMPTY);
        }

        @Override
        public void failedToDecentralizeRecordingsOccurrences() {
            forwardToMediatorSafely(GetRecordingsOccurrencesUseCaseArgs.class, GetRecordingsOccurrencesUseCaseArgs.EMPTY);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Finishing here makes onDestroy see isFinishing() and remove the mediator.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public SlidingTabViewPager getViewPager() {
        // Null before createFragments has run.
        return slidingTabViewPager;
    }
}
