/*
 * Pages through explorable channels in a ViewPager and, for the selected channel, lists its
 * current and scheduled show occurrences. Channels come from ChannelExploreCache when present;
 * otherwise GetChannelsToExploreUseCase runs on the injected executor and calls back into the
 * ChannelsListPresenter methods here, which switch to the UI thread before touching views. Each
 * page selection invalidates the previous occurrences presenter and creates a new one. That
 * presenter either shows cached lists or has the current-show and scheduled-shows use cases run on
 * a dedicated bounded thread pool. The layout decides between one combined list and separate
 * current and scheduled lists, and Watch Now taps run WatchNowUseCase on the injected executor.
 */
package com.att.android.uverse.controllers.explore.channel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.ChannelExploreCache;
import com.att.android.uverse.framework.view.DividerItemDecoration;
import com.att.android.uverse.framework.view.ProgressBarTextViewToggleView;
import com.att.android.uverse.tablet.CellularStreamingPolicyImpl;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelCurrentShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelCurrentShowUseCaseArgsVisitor;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelScheduledShowsUseCase;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelScheduledShowsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCase;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetLinearChannelCurrentShowUseCase;
import com.att.android.uverse.tablet.usecase.channels.explore.GetLinearChannelCurrentShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetNonLinearChannelCurrentShowUseCase;
import com.att.android.uverse.tablet.usecase.channels.explore.GetNonLinearChannelCurrentShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelExploreShowOccurrencesListPresenterAbs;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelExploreShowOccurrencesListPresenterCreator;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelExploreSingleShowOccurrencesListPresenterCreator;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelExploreTwoShowOccurrencesListPresenterCreator;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelExploreWatchNowPresenter;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelsListPresenter;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelsPresentationModel;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCase;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.widget.WatchNowView;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ChannelExploreFragment extends UverseFragment implements ChannelsListPresenter {

    private static final String TAG = "ChannelExploreFragment";
    private static final String EXTRA_GET_CHANNELS_USE_CASE_ARGS = "EXTRA_GET_CHANNELS_USE_CASE_ARGS";

    private ViewPager channelsViewPager;
    private GetChannelsToExploreUseCaseArgs getChannelsToExploreUseCaseArgs;
    /**
     * Chosen in onCreateView according to the layout; newPageSelected calls it to build a fresh
     * presenter for every selected channel.
     */
    private ChannelExploreShowOccurrencesListPresenterCreator channelExploreShowOccurrencesListPresenterCreator;
    /**
     * Presenter for the currently selected channel; it is replaced on every page selection and
     * marked invalid when replaced or when the fragment is destroyed.
     */
    ChannelExploreShowOccurrencesListPresenterAbs channelExploreShowOccurrencesListPresenter;
    /**
     * Work queue behind getScheduledShowsExecutor, kept as a field so newPageSelected and
     * onDestroy can drop tasks that have not started yet; tasks already running are not stopped by
     * clearing it.
     */
    private ArrayBlockingQueue<Runnable> getScheduledShowsForChannelBlockingQueue;
    Executor getScheduledShowsExecutor;
    @Inject
    Executor executor;
    @Inject
    UseCaseProvider useCaseProvider;
    /**
     * Separate annotated provider used for Watch Now, the channel list and scheduled shows, while
     * the current-show use cases come from the unannotated useCaseProvider.
     */
    @Inject
    @UseCaseProviderBindingAnnotation
    UseCaseProvider useCaseProviderNew;
    @Inject
    CellularStreamingPolicyImpl cellularStreamingWarning;

    @Inject
    private ImageViewLoader imageViewLoader;

    @Inject
    private ChannelExploreCache channelExploreCache;

    /**
     * Shared by both presenter creators, so Watch Now behaves the same in the single-list and
     * two-list layouts.
     */
    private final WatchNowView.OnWatchNowButtonClicked onWatchNowButtonClicked =
            new WatchNowView.OnWatchNowButtonClicked() {
                @Override
                public void onWatchNowButtonClicked(WatchButtonPresentationModel watchButtonPresentationModel) {
                    // The use case is fetched on the UI thread; the warning reset and the watch
                    // request then run together in one executor task, so the reset always comes
                    // before watchNow.
                    final WatchNowUseCase watchNowUseCase = useCaseProviderNew.getUseCase(WatchNowUseCase.class);
                    executor.execute(() -> {
                        watchNowUseCase.resetCellularWarning();
                        watchNowUseCase.watchNow(watchButtonPresentationModel.getWatchNowUseCaseArgs(), new ChannelExploreWatchNowPresenter(
                                ChannelExploreFragment.this,
                                cellularStreamingWarning,
                                watchNowUseCase,
                                watchButtonPresentationModel));
                    });
                }
            };

    /**
     * Dispatched through accept on the concrete args type: linear and non-linear channels use
     * different current-show use cases but share the same pool and the same presenter capture.
     */
    private GetChannelCurrentShowUseCaseArgsVisitor<Void> getChannelCurrentShowUseCaseArgsVisitor =
            new GetChannelCurrentShowUseCaseArgsVisitor<Void>() {
                @Override
                public Void visit(GetLinearChannelCurrentShowUseCaseArgs args) {
                    final GetLinearChannelCurrentShowUseCase getLinearChannelCurrentShowUseCase = useCaseProvider
                            .getUseCase(GetLinearChannelCurrentShowUseCase.class);

                    // The presenter is captured now rather than read inside the task, so a task
                    // that starts after another page is selected still reports to the presenter it
                    // was made for, which newPageSelected has by then marked invalid.
                    final ChannelExploreShowOccurrencesListPresenterAbs presenter = channelExploreShowOccurrencesListPresenter;
                    getScheduledShowsExecutor.execute(() -> {
                        getLinearChannelCurrentShowUseCase.getCurrentShow(args, presenter);

                    });
                    return null;
                }

                @Override
                public Void visit(GetNonLinearChannelCurrentShowUseCaseArgs args) {
                    final GetNonLinearChannelCurrentShowUseCase getNonLinearChannelCurrentShowUseCase = useCaseProvider
                            .getUseCase(GetNonLinearChannelCurrentShowUseCase.class);

                    final ChannelExploreShowOccurrencesListPresenterAbs presenter = channelExploreShowOccurrencesListPresenter;
                    getScheduledShowsExecutor.execute(() -> {
                        getNonLinearChannelCurrentShowUseCase.getCurrentShow(args, presenter);

                    });
                    return null;
                }
            };

    /**
     * Stores the args in the fragment arguments bundle, which the framework keeps across
     * recreation; onCreateView reads them back inside its executor task.
     */
    public static ChannelExploreFragment createFragment(Context context, GetChannelsToExploreUseCaseArgs getChannelsToExploreUseCaseArgs) {
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_GET_CHANNELS_USE_CASE_ARGS, getChannelsToExploreUseCaseArgs);

        return (ChannelExploreFragment) instantiate(context, ChannelExploreFragment.class.getName(), extras);
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.EXPLORE;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.channel_explore_fragment, null);
        channelsViewPager = (ViewPager) rootView.findViewById(R.id.channelExplore_channelsViewPager);
        channelsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ChannelExploreFragment.this.newPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Each scroll-state change, such as the start of a swipe, empties both cached
                // occurrence lists, so the page selected after a swipe cannot present a cached
                // list and fetches again.
                channelExploreCache.clearCurrentShowOccurrencesListPMs();
                channelExploreCache.clearScheduledShowOccurrencesListPMs();
            }
        });

        initializeNavigationArrowImageButtons(rootView);

        RecyclerView scheduledShowRecyclerView = (RecyclerView) rootView.findViewById(R.id.show_occurrences_list_view);

        // The layout variant is detected by which list id exists: a single show_occurrences list
        // means one combined presenter, and otherwise the layout must contain both the current and
        // the scheduled lists with their toggle views.
        if (scheduledShowRecyclerView != null) {
            // Handle ScheduledShowOccurrencesListPM only
            ProgressBarTextViewToggleView scheduledShowsProBarTextView
                    = (ProgressBarTextViewToggleView) rootView.findViewById(R.id.show_occurrences_progress_bar_text_view_toggle_view);

            scheduledShowRecyclerView.addItemDecoration(
                    new DividerItemDecoration(getActivity(),
                            R.drawable.immersive_row_separator));
            this.channelExploreShowOccurrencesListPresenterCreator =
                    new ChannelExploreSingleShowOccurrencesListPresenterCreator(
                            getActivity(),
                            channelExploreCache,
                            scheduledShowsProBarTextView,
                            scheduledShowRecyclerView,
                            imageViewLoader,
                            onWatchNowButtonClicked);
        } else {
            // Handle CurrentShowOccurrencesListPM and ScheduledShowOccurrencesListPM
            ProgressBarTextViewToggleView currentShowProBarTextView
                    = (ProgressBarTextViewToggleView) rootView.findViewById(R.id.current_show_occurrences_progress_bar_text_view_toggle_view);
            RecyclerView currentShowRecyclerView = (RecyclerView) rootView.findViewById(R.id.current_show_occurrences_recycler_view);
            currentShowRecyclerView.addItemDecoration(
                    new DividerItemDecoration(getActivity(),
                            R.drawable.immersive_row_separator));


            ProgressBarTextViewToggleView scheduledShowsProBarTextView
                    = (ProgressBarTextViewToggleView) rootView.findViewById(R.id.scheduled_show_occurrences_progress_bar_text_view_toggle_view);
            RecyclerView scheduledShowsRecyclerView = (RecyclerView) rootView.findViewById(R.id.scheduled_show_occurrences_recycler_view);
            scheduledShowsRecyclerView.addItemDecoration(
                    new DividerItemDecoration(getActivity(),
                            R.drawable.immersive_row_separator));

            this.channelExploreShowOccurrencesListPresenterCreator =
                    new ChannelExploreTwoShowOccurrencesListPresenterCreator(
                            getActivity(),
                            channelExploreCache,
                            currentShowProBarTextView,
                            currentShowRecyclerView,
                            scheduledShowsProBarTextView,
                            scheduledShowsRecyclerView,
                            imageViewLoader,
                            onWatchNowButtonClicked);
        }

        // Built before any channel can be selected, because newPageSelected clears this queue and
        // posts to this pool; each onCreateView replaces both fields with a new pool and queue.
        setExecutorForGettingScheduledChannels();

        // With cached channels the use case is skipped entirely, so the cached list keeps being
        // shown until channelExploreCache is cleared.
        if (presentCachedChannelsIfExist()) {
            return rootView;
        }

        executor.execute(() -> {
            GetChannelsToExploreUseCase getChannelsToExploreUseCase =
                    useCaseProviderNew.getUseCase(GetChannelsToExploreUseCase.class);
            // A null use case leaves the pager without an adapter and shows no message.
            if (getChannelsToExploreUseCase != null) {
                // Expects the arguments bundle written by createFragment; a fragment created
                // without it has no arguments to read here.
                getChannelsToExploreUseCaseArgs = (GetChannelsToExploreUseCaseArgs) getArguments().getSerializable
                        (EXTRA_GET_CHANNELS_USE_CASE_ARGS);
                getChannelsToExploreUseCase.retrieveChannelList(getChannelsToExploreUseCaseArgs, ChannelExploreFragment.this);
            }
        });
        return rootView;
    }

    private void initializeNavigationArrowImageButtons(View view) {
        ImageView channelExploreNavigationLeftArrowImageButton
                =
                (ImageView) view.findViewById(R.id.channel_explore_navigation_left_arrow_image_button);
        ImageView channelExploreNavigationRightArrowImageButton
                =
                (ImageView) view.findViewById(R.id.channel_explore_navigation_right_arrow_image_button);

        // ViewPager clamps the requested item to the valid page range, so at the first or last
        // page the matching arrow does nothing.
        channelExploreNavigationLeftArrowImageButton.setOnClickListener(v -> {
            channelsViewPager.setCurrentItem(channelsViewPager.getCurrentItem() - 1);
        });

        channelExploreNavigationRightArrowImageButton.setOnClickListener(v -> {
            channelsViewPager.setCurrentItem(channelsViewPager.getCurrentItem() + 1);
        });
    }

    /**
     * Returns true once a cached channels model has been handed to presentCachedChannels at the
     * cached selected position; false tells onCreateView to fetch the list.
     */
    private boolean presentCachedChannelsIfExist() {
        ChannelsPresentationModel channelsPresentationModel = channelExploreCache.getChannelsPM();
        if (channelsPresentationModel == null) {
            return false;
        } else {
            presentCachedChannels(channelsPresentationModel, channelExploreCache.getSelectedChannelPosition());
            return true;
        }
    }

    @Override
    public void failureRetrievingChannels() {
        showToastOnUiThread(R.string.channelExplore_failedToGetChannelsList);
    }

    @Override
    public void emptyChannels() {
        // An empty channel list shows the same failure message as a retrieval error.
        showToastOnUiThread(R.string.channelExplore_failedToGetChannelsList);
    }

    /**
     * Called from use case callbacks that may run off the UI thread; the finishing check drops the
     * toast when the activity is closing.
     */
    private void showToastOnUiThread(final int toastTextId) {
        runOnUiThread(() -> {
            if (getActivity().isFinishing()) {
                return;
            }

            Toast.makeText(getActivity(), toastTextId, Toast.LENGTH_SHORT).show();
        });
    }
    @Override
    public void presentChannels(ChannelsPresentationModel channelsPresentationModel) {
        runOnUiThread(() -> {
            if (getActivity().isFinishing()) {
                return;
            }

            channelExploreCache.setChannelsPM(channelsPresentationModel);

            channelsViewPager.setAdapter(
                    new ChannelsPagerAdapter(getChildFragmentManager(), channelsPresentationModel.channelPresentationModelList));

            focusOnRequestedChannel(channelsPresentationModel.selectedChannelIndex);
        });
    }

    /**
     * Same display path as presentChannels, but it restores the cached selected position and does
     * not write the cache again.
     */
    private void presentCachedChannels(ChannelsPresentationModel channelsPresentationModel, int selectedChannelIndex) {
        runOnUiThread(() -> {
            if (getActivity().isFinishing()) {
                return;
            }

            channelsViewPager.setAdapter(
                    new ChannelsPagerAdapter(getChildFragmentManager(), channelsPresentationModel.channelPresentationModelList));

            focusOnRequestedChannel(selectedChannelIndex);
        });
    }

    /**
     * Makes the occurrences load in both cases: for example, with a new adapter on item 0, a
     * requested index of 0 calls newPageSelected directly, while a requested index of 3 goes
     * through setCurrentItem and the page listener.
     */
    private void focusOnRequestedChannel(int selectedChannelIndex) {
        // newPageSelected is not called from setCurrentItem if the selected position is the same as the current position.
        if (channelsViewPager.getCurrentItem() == selectedChannelIndex) {
            newPageSelected(selectedChannelIndex);
        } else {
            // Passing false jumps without animation, so no pages in between are selected on the
            // way.
            channelsViewPager.setCurrentItem(selectedChannelIndex, false);
        }
    }

    /**
     * Example with 4 cores: 4 core threads run first, then up to 10 tasks wait in the queue, and
     * only then do extra threads start, up to 9. Threads idle for 2 s are removed, core threads
     * included. When 9 tasks are running and 10 are queued, the next execute throws
     * RejectedExecutionException.
     */
    private void setExecutorForGettingScheduledChannels() {
        // The pool size follows the processor count read at view creation.
        int cores = Runtime.getRuntime().availableProcessors();
        this.getScheduledShowsForChannelBlockingQueue = new ArrayBlockingQueue<>(10);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                cores,
                cores * 2 + 1,
                2000, TimeUnit.MILLISECONDS,
                this.getScheduledShowsForChannelBlockingQueue);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.getScheduledShowsExecutor = threadPoolExecutor;
    }

    /**
     * Runs on the UI thread from the page listener or from focusOnRequestedChannel. Pending tasks
     * are dropped and the old presenter is invalidated before the new presenter is created, so the
     * old one is marked invalid before any request for the new channel starts.
     */
    private void newPageSelected(int position) {
        // Drop requests still queued for the previously selected channel
        getScheduledShowsForChannelBlockingQueue.clear();

        channelExploreCache.setSelectedChannelPosition(position);
        ChannelsPagerAdapter channelsPagerAdapter = (ChannelsPagerAdapter) channelsViewPager.getAdapter();
        // Needs the adapter set by presentChannels or presentCachedChannels, since this cast and
        // lookup use the pager's current adapter.
        ChannelPresentationModel channelPresentationModel = channelsPagerAdapter.getChannelPresentationModel(position);

        if (channelExploreShowOccurrencesListPresenter != null) {
            channelExploreShowOccurrencesListPresenter.setInvalid();
        }

        this.channelExploreShowOccurrencesListPresenter = channelExploreShowOccurrencesListPresenterCreator.createPresenter();

        // If the new presenter finds a cached list for this channel, both fetches are skipped.
        if (channelExploreShowOccurrencesListPresenter.presentCachedShowOccurrencesList()) {
            return;
        }

        // The current-show and scheduled-shows fetches go to the same pool as separate tasks, so
        // they can finish in either order.
        executeGetChannelCurrentShowUseCase(channelPresentationModel.getGetChannelCurrentShowUseCaseArgs());
        executeGetChannelScheduledShowsUseCase(channelPresentationModel.getGetChannelScheduledShowsUseCaseArgs());
    }

    private void executeGetChannelCurrentShowUseCase(GetChannelCurrentShowUseCaseArgs getChannelCurrentShowUseCaseArgs) {
        getChannelCurrentShowUseCaseArgs.accept(getChannelCurrentShowUseCaseArgsVisitor);
    }

    private void executeGetChannelScheduledShowsUseCase(
            final GetChannelScheduledShowsUseCaseArgs getChannelScheduledShowsUseCaseArgs) {
        final GetChannelScheduledShowsUseCase getChannelScheduledShowsUseCase =
                useCaseProviderNew.getUseCase(GetChannelScheduledShowsUseCase.class);
        // Captured before posting, for the same reason as in the current-show visitor.
        final ChannelExploreShowOccurrencesListPresenterAbs presenter = channelExploreShowOccurrencesListPresenter;
        getScheduledShowsExecutor.execute(() -> {
            getChannelScheduledShowsUseCase.retrieveChannelScheduledShows(getChannelScheduledShowsUseCaseArgs, presenter);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is invalidated on every destroy, but the queue and cache are cleared only
        // when the activity itself is finishing, so a fragment destroyed while its activity stays
        // alive keeps the cache and redisplays from it.
        if (channelExploreShowOccurrencesListPresenter != null) {
            channelExploreShowOccurrencesListPresenter.setInvalid();
        }

        if ((getActivity() != null) && (getActivity().isFinishing())) {
            if (getScheduledShowsForChannelBlockingQueue != null) {
                getScheduledShowsForChannelBlockingQueue.clear();
            }

            if (channelExploreCache != null) {
                channelExploreCache.clearAll();
            }
        }
    }
}
