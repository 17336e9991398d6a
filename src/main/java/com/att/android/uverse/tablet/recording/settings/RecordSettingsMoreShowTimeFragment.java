/*
 * Shows the other airings of a program as a list grouped under per-day headers, inside the
 * recording settings navigation. On each resume it reads the use-case arguments from its fragment
 * arguments. It then either presents a model from the injected cache, or shows the progress bar
 * and posts the use-case call to a background executor. The use case reports back through this
 * fragment as its presenter, possibly off the main thread, so both present methods hop to the UI
 * thread before touching views. Tapping a showtime row passes that row's recording-settings
 * arguments to the inherited popToRootAndPushRootFragmentWithArgs.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.caches.SinglePresentationModelCache;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.GetMoreShowTimesUseCase;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.GetMoreShowTimesUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesItemPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesPresenter;
import com.att.android.uverse.util.FormatDateUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordSettingsMoreShowTimeFragment extends BaseRecordSettingsFragment implements MoreShowTimesPresenter {
    /**
     * Bundle keys; the class-name prefix keeps them distinct from other keys stored in the same
     * bundles.
     */
    private static final String USE_CASE_ARGS = "RecordSettingsMoreShowTimeFragment:useCaseArgs";
    private static final String SAVE_INSTANCE_ERROR_MESSAGE_TEXT_VISIBLE = "RecordSettingsMoreShowTimeFragment:isErrorMessageTextViewVisible";

    /**
     * Obtained in onCreate under this class's simple name and quit in onDestroy; every use-case
     * fetch is posted here rather than run on the UI thread.
     */
    private BackgroundExecutor backgroundExecutor;

    @Inject
    private UseCaseProvider useCaseProvider;
    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;
    @Inject
    @Named("MoreShowTimesPresentationModel")
    private SinglePresentationModelCache<MoreShowTimesPresentationModel> cache;

    private GetMoreShowTimesUseCase getMoreShowTimesUseCase;

    private ListView moreShowTimesListView;
    private MoreShowTimeArrayAdapter moreShowTimesAdapter;
    private TextView errorTextView;
    /**
     * Mirrors the error text's visibility so onSaveInstanceState can persist it; only
     * setErrorMessageVisibility writes it.
     */
    private boolean isErrorMessageTextViewVisible;

    /**
     * The arguments go into the fragment's Bundle rather than a field so the framework hands them
     * back after the fragment is recreated, which is why the args type must be Serializable.
     */
    public static RecordSettingsMoreShowTimeFragment newInstance(GetMoreShowTimesUseCaseArgs moreShowTimeArgs){
        RecordSettingsMoreShowTimeFragment fragment = new RecordSettingsMoreShowTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(USE_CASE_ARGS, moreShowTimeArgs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dependencies are fetched once per fragment instance; onDestroy quits this executor,
        // and the next instance's onCreate asks the provider again.
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(RecordSettingsMoreShowTimeFragment.class.getSimpleName());
        getMoreShowTimesUseCase = useCaseProvider.getUseCase(GetMoreShowTimesUseCase.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_showtimes_view, container, false);
        moreShowTimesListView = (ListView) view.findViewById(R.id.more_showtimes_list_view);
        errorTextView = (TextView) view.findViewById(R.id.more_showtimes_error);

        // Starts empty; rows arrive later through populateMoreShowTimeItemsListOnUIThread.
        moreShowTimesAdapter = new MoreShowTimeArrayAdapter(getActivity(), new ArrayList<>());
        moreShowTimesListView.setAdapter(moreShowTimesAdapter);
        moreShowTimesListView.setOnItemClickListener(new SeriesListViewItemClickListener());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // errorTextView already exists here because onCreateView runs before onActivityCreated; on
        // a fresh start the flag stays false and the layout decides the initial visibility.
        if (savedInstanceState != null) {
            setErrorMessageVisibility(savedInstanceState.getBoolean(SAVE_INSTANCE_ERROR_MESSAGE_TEXT_VISIBLE));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Runs on every resume, not just the first: with a cached model the list is rebuilt at
            // once, otherwise a new background fetch starts. Without arguments nothing loads.
            presentMoreShowTimeIfCachedOrExecuteUseCaseByUseCaseArgs(bundle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_INSTANCE_ERROR_MESSAGE_TEXT_VISIBLE, isErrorMessageTextViewVisible);


    }

    @Override
    public void onDestroy() {
        // isRemoving covers this fragment being popped or replaced, and a finishing activity
        // covers the whole screen closing. On a configuration change neither holds, so the cached
        // model survives for the recreated fragment.
        if (isRemoving() || (getActivity().isFinishing() && cache != null)) {
            cache.clear();
        }
        // Quit on every destroy, configuration changes included, because the executor belongs to
        // this instance.
        backgroundExecutor.quit();

        super.onDestroy();
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.recording_popover_title_more_showtimes);
    }

    @Override
    public void presentMoreShowTimesDetails(MoreShowTimesPresentationModel presentationModel) {
        cache.cache(presentationModel);
        hideProgressBarOnUIThread();
        populateMoreShowTimeItemsListOnUIThread(presentationModel.getMoreShowTimeItems());
    }

    @Override
    public void presentNoMoreShowTimesDetails() {
        hideProgressBarOnUIThread();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setErrorMessageVisibility(true);
            }
        });
    }

    private void presentMoreShowTimeIfCachedOrExecuteUseCaseByUseCaseArgs(Bundle bundle) {
        // Cast back from the Serializable stored by newInstance; it is only used when the cache is
        // empty.
        GetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs = (GetMoreShowTimesUseCaseArgs) bundle.getSerializable(USE_CASE_ARGS);
        MoreShowTimesPresentationModel presentationModel = cache.get();
        if (presentationModel != null) {
            presentMoreShowTimesDetails(presentationModel);
        } else {
            showProgressBarOnUIThread();
            getMoreShowTimesDetailsInTheBackground(getMoreShowTimesUseCaseArgs);
        }
    }

    private void getMoreShowTimesDetailsInTheBackground(GetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs) {
        MoreShowTimesUseCaseRunnable runnable = new MoreShowTimesUseCaseRunnable(getMoreShowTimesUseCaseArgs);
        backgroundExecutor.post(runnable);
    }

    /**
     * The Runnable captures the list and reads it later on the UI thread, where the headers are
     * also inserted.
     */
    private void populateMoreShowTimeItemsListOnUIThread(final List<MoreShowTimesItemPresentationModel> moreShowTimesItems) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // addAll appends to what the adapter already holds, so the old rows are cleared first.
                moreShowTimesAdapter.clear();
                moreShowTimesAdapter.addAll(injectSectionHeaders(moreShowTimesItems));
            }
        });
    }

    private void setErrorMessageVisibility(boolean visible) {
        isErrorMessageTextViewVisible = visible;
        errorTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the adapter's mixed list: a String header from FormatDateUtils before the first item,
     * and another before each item whose calendar day differs from the day of the last header.
     * Example: items at 10:00 and 20:00 on one day and 09:00 the next give [header, item, item,
     * header, item]. An empty input yields no rows at all, not even a header. Same-day items
     * separated by another day's item each get their own header.
     */
    private ArrayList<Object> injectSectionHeaders(List<MoreShowTimesItemPresentationModel> moreShowTimesItems) {
        ArrayList<Object> moreShowTimesItemsAndSectionHeader = new ArrayList<>();
        if (moreShowTimesItems.size() > 0) {
            Date lastProcessedItemDate = moreShowTimesItems.get(0).getDate();

            moreShowTimesItemsAndSectionHeader.add(FormatDateUtils.getFormattedDate(lastProcessedItemDate));

            for (MoreShowTimesItemPresentationModel item : moreShowTimesItems) {
                Date currentItemDate = item.getDate();
                if (isNotSameDay(lastProcessedItemDate, currentItemDate)) {
                    lastProcessedItemDate = currentItemDate;
                    moreShowTimesItemsAndSectionHeader.add(FormatDateUtils.getFormattedDate(lastProcessedItemDate));
                }
                moreShowTimesItemsAndSectionHeader.add(item);
            }
        }

        return moreShowTimesItemsAndSectionHeader;
    }
    /**
     * True when the dates fall on different calendar days in the default time zone. All three
     * fields are compared so that the same day number in another month or year does not count as
     * the same day.
     */
    private boolean isNotSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        boolean sameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean sameMonth = calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        boolean sameDay = calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
        return !sameDay || !sameMonth || !sameYear;
    }

    private class SeriesListViewItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header rows are Strings, so the instanceof check makes taps on them do nothing.
            Object object = parent.getAdapter().getItem(position);
            if (object instanceof MoreShowTimesItemPresentationModel) {
                MoreShowTimesItemPresentationModel item = (MoreShowTimesItemPresentationModel) object;
                GetRecordingSettingsUseCaseArgs payload = item.getGetRecordingSettingsUseCaseArgs();
                popToRootAndPushRootFragmentWithArgs(payload);
            }
        }

    }

    /**
     * Runs on the background executor and passes the fragment itself as presenter, so the use case
     * reports back through this fragment's presenter methods.
     */
    private class MoreShowTimesUseCaseRunnable implements Runnable {
        private final GetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs;

        public MoreShowTimesUseCaseRunnable(GetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs) {
            this.getMoreShowTimesUseCaseArgs = getMoreShowTimesUseCaseArgs;
        }

        @Override
        public void run() {
            getMoreShowTimesUseCase.retrieveMoreShowTimesDetails(getMoreShowTimesUseCaseArgs, RecordSettingsMoreShowTimeFragment.this);
        }
    }
}
