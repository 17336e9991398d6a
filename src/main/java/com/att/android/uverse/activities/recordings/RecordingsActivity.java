/*
 * Shows a user's DVR recordings in two tabs, recorded and scheduled, each listed alphabetically or
 * by date through a sort toggle whose checked state means by date. Each of the four tab and sort
 * combinations has its own background fetch task that fills one grouped cursor field; on success a
 * setup method wraps that cursor in a DVRShowAdapter and makes the pair the visible cursor and
 * adapter. onStart and tab changes go through refreshUI, which fetches only when the needed cursor
 * is missing and no fetch for it is live. Row clicks open an episode list or a show detail screen.
 * Delete buttons run tasks that cancel or delete recordings, then requery the visible cursor and
 * recount its header. Sort states, scroll positions and the current tab survive a configuration
 * change because the whole old activity instance is retained and read back in onCreate.
 */
package com.att.android.uverse.activities.recordings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.att.android.uverse.Category;
import com.att.android.uverse.Channel;
import com.att.android.uverse.ContentItem;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseTabActivity;
import com.att.android.uverse.activities.browse.ShowDetailActivity;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.database.cursor.SubgroupedDVRShowResultsCursor;
import com.att.android.uverse.database.cursor.VodSeriesResultsCursor;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRATimeoutException;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.ListViewUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.EditControlsController;
import com.att.android.uverse.widget.GroupedObjectCursorAdapter;
import com.att.android.uverse.widget.TabBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * The Recordings Activity.
 */
public class RecordingsActivity extends UverseTabActivity {

    /**
     * Bundle key under which onSaveInstanceState stores the current tab tag and onCreate reads it
     * back.
     */
    private static final String CURRENT_TAB_SELECTED_STATE = "CurrentTabSelectedState";

    /**
     * These pairs mirror the sort toggles used throughout: unchecked lists alphabetically, checked
     * lists by date.
     */
    private static final boolean SCHEDULED_SORT_ORDER_ALPHA = false;
    private static final boolean SCHEDULED_SORT_ORDER_DATE = true;

    private static final boolean RECORDED_SORT_ORDER_ALPHA = false;
    private static final boolean RECORDED_SORT_ORDER_DATE = true;

    /**
     * Tags that name the two tabs in the TabHost; refreshUI, updateHeaderTextView, the click
     * listener and the adapter compare the current tab tag with them to tell which tab is showing.
     */
    private static final String TAB_TAG_RECORDED = "Recorded";
    private static final String TAB_TAG_SCHEDULED = "Scheduled";
    private TabHost tabHost;

    // UI Elements
    private ListView recordedListView;
    /**
     * Each tab has its own edit toggle, sort toggle and header text; the header shows the
     * formatted row count and is hidden while that tab's cursor is still null.
     */
    private CompoundButton recordedEditButton;
    private CompoundButton recordedSortButton;
    private TextView recordedHeaderTextView;

    private ListView scheduledListView;
    private CompoundButton scheduledEditButton;
    private CompoundButton scheduledSortButton;
    private TextView scheduledHeaderTextView;

    /**
     * Built in onCreate around each tab's edit button and list; the adapter registers every show
     * row with the controller of the tab showing at draw time, keyed by getRecDefGuid().
     */
    private EditControlsController<UUID> recordedShowsEditController;
    private EditControlsController<UUID> scheduledShowsEditController;

    /**
     * Exactly one of these two message views is visible: the no-DVR view when the user lacks DVR,
     * the other one otherwise.
     */
    private View noDvrMessagesView;
    private View dvrMessagesView;

    /**
     * Loading dialog shared by all four fetch tasks; null when no fetch has created one or after
     * it was dropped.
     */
    private ProgressDialog fetchDVRecordingsProgress;
    /**
     * Each holds the running fetch for one tab and sort order, or null; a non-null, non-cancelled
     * value keeps the matching IfNecessary method from starting a second fetch.
     */
    private FetchScheduledDVRShowsByAlphaTask currentFetchScheduledDVRShowsByAlphaTask;
    private FetchScheduledDVRShowsByDateTask currentFetchScheduledDVRShowsByDateTask;
    private FetchRecordedDVRShowsByDateTask currentFetchRecordedDVRShowsByDateTask;
    private FetchRecordedDVRShowsByAlphaTask currentFetchRecordedDVRShowsByAlphaTask;

    /**
     * Dialog for the delete and unschedule tasks; each such task replaces it in onPreExecute, and
     * onStop cancels and clears it.
     */
    private ProgressDialog progressDialog;

    /**
     * Helper from ActivityUtils.get(this), giving access to the application, the data manager, the
     * VOD setting and progress dialogs.
     */
    protected ActivityUtils u;
    /**
     * One cursor per tab and sort order, null until its fetch task succeeds; onResume requeries
     * and onDestroy closes whichever are open.
     */
    public GroupedResultsCursor scheduledAlphaSortCursor;
    public GroupedResultsCursor scheduledDateSortCursor;
    public GroupedResultsCursor recordedAlphaSortCursor;
    public GroupedResultsCursor recordedDateSortCursor;
    /**
     * Adapter and cursor of whichever setup*UI method ran last; the delete tasks requery this
     * cursor and notify this adapter, and updateHeaderTextView compares the cursor with the four
     * fields to choose its count.
     */
    private DVRShowAdapter visibleAdapter;
    private Cursor visibleCursor;
    /**
     * Maps the show ID of each VOD series' first content item to that series' position in the VOD
     * cursor; the adapter only checks whether a show's ID is present.
     */
    private HashMap<Integer, Integer> vodShowIdMap;

    /**
     * First visible list positions, -1 until saved; onPause stores them, onResume and the setup*UI
     * methods scroll back to them, and onCreate copies them from a retained old instance.
     */
    public int scheduledTopPosition = -1;
    public int recordedTopPosition = -1;
    /**
     * Set once in onCreate from the current user; while false, refreshUI never starts a fetch.
     */
    private boolean userHasDvr;

    private static final String TAG = "RecordingsActivity";

    /**
     * Becomes true once fetchVODCatalogShows has built vodShowIdMap, so later fetches skip the
     * catalog and the adapter knows the map can be consulted.
     */
    private boolean fetchedVodCatalogData = false;
    /**
     * Listeners are attached only after state is restored: the sort listeners after setChecked
     * copies the old toggles, the tab listener after setCurrentTabByTag, so restoring starts no
     * fetch; onStart's refreshUI then loads the current tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, since Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recordings_activity);
        u = ActivityUtils.get(this);
        tabHost = getTabHost();

        // ---- Setup the Scheduled and Recorded tabs ----
        tabHost.addTab(tabHost
                .newTabSpec(TAB_TAG_RECORDED)
                .setIndicator(
                        prepareTabView(getResources().getString(
                                R.string.recordings_recorded_tab_title)))
                .setContent(R.id.recordings_recorded_tab_content));
        tabHost.addTab(tabHost
                .newTabSpec(TAB_TAG_SCHEDULED)
                .setIndicator(
                        prepareTabView(getResources().getString(
                                R.string.recordings_scheduled_tab_title)))
                .setContent(R.id.recordings_scheduled_tab_content));

        // ---- Recorded tab ----
        recordedListView = (ListView) findViewById(R.id.recordings_recorded_list);
        recordedEditButton = (CompoundButton) findViewById(R.id.recordings_recorded_edit_button);
        recordedSortButton = (CompoundButton) findViewById(R.id.recordings_recorded_sort_button);
        recordedHeaderTextView = (TextView) findViewById(R.id.recordings_recorded_header_text);

        // ---- Scheduled tab ----
        scheduledListView = (ListView) findViewById(R.id.recordings_scheduled_list);
        scheduledEditButton = (CompoundButton) findViewById(R.id.recordings_scheduled_edit_button);
        scheduledSortButton = (CompoundButton) findViewById(R.id.recordings_scheduled_sort_button);
        scheduledHeaderTextView = (TextView) findViewById(R.id.recordings_scheduled_header_text);


        // A null user is treated the same as a user without DVR.
        User curUser = u.getApplication().getUser_2();
        // Check if the user has DVR
        this.userHasDvr = (curUser != null && curUser.isDvrEnabled());

        noDvrMessagesView = findViewById(R.id.recordings_no_dvr_messages);
        noDvrMessagesView
                .setVisibility(userHasDvr ? View.GONE : View.VISIBLE);
        dvrMessagesView = findViewById(R.id.recordings_dvr_messages);
        dvrMessagesView
                .setVisibility(userHasDvr ? View.VISIBLE : View.GONE);

        TextView noRecordingsTextView = (TextView) findViewById(R.id.recordings_noRecordingsTextView);
        noRecordingsTextView
                .setText(userHasDvr ? R.string.recordings_no_recorded_shows
                        : R.string.recordings_no_dvr_title);

        // Disable all buttons if the user does not have DVR
        View[] buttonsToDisable = { tabHost.getTabWidget(), recordedEditButton,
                recordedSortButton, scheduledEditButton, scheduledSortButton };
        // Without DVR the tab bar and all four toggles are disabled, so the user can neither
        // switch tabs nor sort or edit either list.
        for (View v : buttonsToDisable) {
            v.setEnabled(userHasDvr);
        }

        recordedListView.setOnItemClickListener(clickedListItemListener);
        // Only the recorded list's visibility depends on the DVR check here.
        recordedListView.setVisibility(userHasDvr ? View.VISIBLE : View.INVISIBLE);

        scheduledListView.setOnItemClickListener(clickedListItemListener);

        // ---- Setup the sort buttons ----
        RecordingsActivity oldInstance = (RecordingsActivity) getLastNonConfigurationInstance();
        if (oldInstance != null) {
            recordedSortButton.setChecked(oldInstance.getRecordedSortState());
            scheduledSortButton.setChecked(oldInstance.getScheduledSortState());

            scheduledTopPosition = oldInstance.scheduledTopPosition;
            recordedTopPosition = oldInstance.recordedTopPosition;
            Log.d(TAG, "yoinked list view positions: " + scheduledTopPosition + ", " + recordedTopPosition);
        }

        this.recordedSortButton.setOnCheckedChangeListener(this.compoundButtonListener);
        this.scheduledSortButton.setOnCheckedChangeListener(this.compoundButtonListener);

        // In a new instance all four cursor fields are still null, so these setup calls only hide
        // the headers until a fetch fills them.
        vodShowIdMap = new HashMap<Integer, Integer>();
        if (!recordedSortButton.isChecked()) {
            setupRecordedByAlphaUI();
        } else {
            setupRecordedByDateUI();
        }

        if (!scheduledSortButton.isChecked()) {
            setupScheduledByAlphaUI();
        } else {
            setupScheduledByDateUI();
        }

        // ---- Setup the edit controllers ----
        recordedShowsEditController =
            new EditControlsController<UUID>(recordedEditButton, new View[] { recordedListView }, null, null);
        scheduledShowsEditController =
            new EditControlsController<UUID>(scheduledEditButton, new View[] { scheduledListView }, null, null);

        // A saved bundle restores the tab after the activity was recreated; a retained old
        // instance, checked next, overrides that choice.
        if (savedInstanceState != null) {
            String prevSelectedTab = savedInstanceState.getString(CURRENT_TAB_SELECTED_STATE);
            if (prevSelectedTab != null) {
                tabHost.setCurrentTabByTag(prevSelectedTab);
            }
        }

        if (oldInstance != null) {
            tabHost.setCurrentTabByTag(oldInstance.getCurrentTabTag());
        }

        tabHost.setOnTabChangedListener(onTabChangeListener);

        // No header update runs for a user without DVR, so the recorded empty view is forced
        // visible by passing a count of 0.
        if (!userHasDvr) {
            showEmptyRecordedViewIfNecessary(0);
        }
    }

    /**
     * Captures each list's top position so onResume and a later setup*UI call can scroll back to
     * it.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "saving list view positions: " + scheduledTopPosition + ", " + recordedTopPosition);
        this.scheduledTopPosition = ListViewUtils.getTopPosition(scheduledListView);
        this.recordedTopPosition = ListViewUtils.getTopPosition(recordedListView);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "restoring list view positions: " + scheduledTopPosition + ", " + recordedTopPosition);
        ListViewUtils.setTopPosition(scheduledListView, scheduledTopPosition);
        ListViewUtils.setTopPosition(recordedListView, recordedTopPosition);

        // Reloads every cursor that was fetched and is still open, so the lists reflect data that
        // changed while the activity was paused.
        if (recordedAlphaSortCursor != null && !recordedAlphaSortCursor.isClosed()) {
            recordedAlphaSortCursor.requery();
        }

        if (recordedDateSortCursor != null && !recordedDateSortCursor.isClosed()) {
            recordedDateSortCursor.requery();
        }
        if (scheduledAlphaSortCursor != null && !scheduledAlphaSortCursor.isClosed()) {
            scheduledAlphaSortCursor.requery();
        }
        if (scheduledDateSortCursor != null && !scheduledDateSortCursor.isClosed()) {
            scheduledDateSortCursor.requery();
        }

        // The timeout flag is cleared before the error is shown, so one timeout is reported once
        // and not again on the next resume.
        if (u.getApplication().getDisplayTimeoutException()) {
            u.getApplication().setDisplayTimeoutException(false);
            ErrorHandler.handleException(this, new MRATimeoutException());
        }
    }

    @Override
    protected void onDestroy() {
        // Closes each fetched cursor; the isClosed checks keep a cursor from being closed twice.
        if (recordedAlphaSortCursor != null && !recordedAlphaSortCursor.isClosed()) {
            recordedAlphaSortCursor.close();
        }

        if (recordedDateSortCursor != null && !recordedDateSortCursor.isClosed()) {
            recordedDateSortCursor.close();
        }
        if (scheduledAlphaSortCursor != null && !scheduledAlphaSortCursor.isClosed()) {
            scheduledAlphaSortCursor.close();
        }
        if (scheduledDateSortCursor != null && !scheduledDateSortCursor.isClosed()) {
            scheduledDateSortCursor.close();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated from this bundle.
        outState.putString(CURRENT_TAB_SELECTED_STATE, tabHost.getCurrentTabTag());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start; cursors already fetched are reused, so only a missing cursor for
        // the current tab and sort order triggers a fetch.
        refreshUI(tabHost.getCurrentTabTag());
    }

    @Override
    protected void onStop() {
        // Stopping cancels the loading dialog and every running fetch; cancel(false) asks not to
        // interrupt a background step already running. A cancelled task no longer counts as
        // running, so refreshUI in the next onStart starts the current tab's fetch again.
        if (fetchDVRecordingsProgress != null) {
            fetchDVRecordingsProgress.cancel();
            // Dropping the field lets the next fetch's onPreExecute create a fresh dialog.
            fetchDVRecordingsProgress = null;
        }

        if (currentFetchRecordedDVRShowsByAlphaTask != null) {
            currentFetchRecordedDVRShowsByAlphaTask.cancel(false);
        }
        if (currentFetchScheduledDVRShowsByAlphaTask != null) {
            currentFetchScheduledDVRShowsByAlphaTask.cancel(false);
        }
        if (currentFetchRecordedDVRShowsByDateTask != null) {
            currentFetchRecordedDVRShowsByDateTask.cancel(false);
        }
        if (currentFetchScheduledDVRShowsByDateTask != null) {
            currentFetchScheduledDVRShowsByDateTask.cancel(false);
        }

        if (progressDialog != null) {
            progressDialog.cancel();
        }

        progressDialog = null;

        super.onStop();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Returning the whole activity lets the next instance read its tab, toggle and scroll
        // state through the getters and public fields in onCreate.
        return this;
    }

    /**
     * Read by the next instance in onCreate after a configuration change.
     */
    String getCurrentTabTag() {
        return tabHost.getCurrentTabTag();
    }

    /**
     * Checked means by date; the next instance copies this into its own toggle.
     */
    boolean getRecordedSortState() {
        return recordedSortButton.isChecked();
    }

    boolean getScheduledSortState() {
        return scheduledSortButton.isChecked();
    }

    /**
     * Inflates the blue_tab layout and sets its label; used as the indicator view of each tab.
     */
    private View prepareTabView(String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.blue_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.blueTabTextView);
        tv.setText(text);
        return view;
    }

    /**
     * Handles clicks in both lists. Group header rows are plain TextViews from
     * channel_list_item_group and have no group-count view, so they are ignored; for a show row,
     * the DVRShow the adapter tagged on that view decides where to go.
     */
    private AdapterView.OnItemClickListener clickedListItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {

            Log.d("RecordingsActivity", "List Item Clicked");

            TextView subgroupTextView = (TextView) v
                    .findViewById(R.id.sched_groupCountTextView);

            // The count text is set by the adapter: empty for a single show, "(n)" for a series
            // grouping.
            if (subgroupTextView != null) {

                String subgroupCountString = (String) subgroupTextView
                        .getText();

                DVRShow show = (DVRShow) ViewUtils
                        .getTag(subgroupTextView);
                if (show == null) {
                    Log.e(TAG, "Error finding show in clickListITemListener");
                } else {
                    // The channel is looked up by tuner position; when none matches, a Channel is
                    // built from the show's own tuner position, channel ID and call sign so the
                    // detail screen still receives one.
                    Channel chan = ActivityUtils.get(RecordingsActivity.this).getDataManager()
                            .getChannelForTunerPosition(show.getTunerPosition());

                    if (chan == null) {
                        chan = new Channel();
                        chan.setTunerPosition(show.getTunerPosition());
                        chan.setChannelID(show.getChannelID());
                        chan.setChannelCallSign(show.getChannelCallSign());
                        Log.e(TAG, "Error finding channel in clickListITemListener");
                    }
                    // Overwrites the show's channel ID with the channel's, which for a built
                    // channel is the show's own value.
                    show.setChannelID(chan.getChannelID());

                    // Launch the episode list or the show detail
                    RecordingStatus status =
                        (getTabHost().getCurrentTabTag() == TAB_TAG_RECORDED) ? RecordingStatus.Recorded
                            : RecordingStatus.Scheduled;

                    // The recording status, taken from the tab that is showing, is passed only to
                    // the episode list.
                    Intent intent = new Intent();
                    // Example: a row whose count reads "(3)" opens EpisodeListActivity with the
                    // show and status; a row whose count is "" opens ShowDetailActivity.
                    if (!subgroupCountString.equalsIgnoreCase("")) {
                        intent.setClass(RecordingsActivity.this, EpisodeListActivity.class);
                        intent.putExtra("DvrShowExtra", show);
                        intent.putExtra("RecStatusExtra", status);
                        startActivity(intent);
                    } else {
                        Intent i = new Intent();
                        i.setClass(RecordingsActivity.this, ShowDetailActivity.class);
                        i.putExtra("CHANNEL", chan);
                        // The same DVRShow is passed under both the broadcast and the DVR keys.
                        i.putExtra("EPG_SHOW_BROADCAST", show);
                        i.putExtra("DVR_SHOW", show);
                        // Passes the tab bar's current selection on to the detail screen.
                        i.putExtra("TAB_BAR", TabBar.getSelectedTab(RecordingsActivity.this));
                        startActivity(i);
                    }

                }
            }
        }
    };

    /**
     * Shared by both sort toggles: checked switches that tab to its by-date list and unchecked to
     * its alphabetical list, fetching the cursor first when it is missing.
     */
    private CompoundButton.OnCheckedChangeListener compoundButtonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            if (v == recordedSortButton) {
                if (isChecked) {
                    setupRecordedByDateUIIfNecessary();
                } else {
                    setupRecordedByAlphaIfNecessary();
                }
            } else if (v == scheduledSortButton) {
                if (isChecked) {
                    setupScheduledByDateUIIfNecessary();
                } else {
                    setupScheduledByAlphaIfNecessary();
                }
            }
        }
    };

    /**
     * Does nothing for users without DVR; otherwise loads the given tab in the order its sort
     * toggle selects, fetching only if needed.
     */
    private void refreshUI(String tabTag) {
        if (userHasDvr) {
            if (tabTag == TAB_TAG_SCHEDULED) {
                if (scheduledSortButton.isChecked()) {
                    setupScheduledByDateUIIfNecessary();
                } else {
                    setupScheduledByAlphaIfNecessary();
                }
            } else {
                if (recordedSortButton.isChecked()) {
                    setupRecordedByDateUIIfNecessary();
                } else {
                    setupRecordedByAlphaIfNecessary();
                }
            }
        }
    }

    // Sets up the Recorded by Date UI.
    // If the cursor has not been fetched yet, it fetches it and then sets up the UI. This is an asynchronous operation.
    private void setupRecordedByDateUIIfNecessary() {
        // Example: the first switch to by date finds the cursor and task both null, so a new task
        // runs and its onSucceed calls setupRecordedByDateUI. A second call while it runs finds a
        // live task and calls setupRecordedByDateUI directly, which with a null cursor only hides
        // the header. After onStop cancels the task, isCancelled lets a new one start.
        if (recordedDateSortCursor == null && (currentFetchRecordedDVRShowsByDateTask == null
                || currentFetchRecordedDVRShowsByDateTask.isCancelled())) {
            currentFetchRecordedDVRShowsByDateTask = new FetchRecordedDVRShowsByDateTask(this);
            currentFetchRecordedDVRShowsByDateTask.execute();
        } else {
            setupRecordedByDateUI();
        }
    }

    // Sets up the Recorded by Alpha UI.
    // If the cursor has not been fetched yet, it fetches it and then sets up the UI. This is an asynchronous operation.
    private void setupRecordedByAlphaIfNecessary() {
        // Same rule as the by-date variant: fetch when the cursor is null and no live task exists,
        // otherwise set up the UI from whatever cursor is present.
        if (recordedAlphaSortCursor == null && (currentFetchRecordedDVRShowsByAlphaTask == null
                || currentFetchRecordedDVRShowsByAlphaTask.isCancelled())) {
            currentFetchRecordedDVRShowsByAlphaTask = new FetchRecordedDVRShowsByAlphaTask(this);
            currentFetchRecordedDVRShowsByAlphaTask.execute();
        } else {
            setupRecordedByAlphaUI();
        }
    }

    // Sets up the Scheduled by Alpha UI.
    // If the cursor has not been fetched yet, it fetches it and then sets up the UI. This is an asynchronous operation.
    private void setupScheduledByAlphaIfNecessary() {
        // Same rule for the scheduled alphabetical cursor and its task.
        if (scheduledAlphaSortCursor == null && (currentFetchScheduledDVRShowsByAlphaTask == null
                || currentFetchScheduledDVRShowsByAlphaTask.isCancelled())) {
            currentFetchScheduledDVRShowsByAlphaTask = new FetchScheduledDVRShowsByAlphaTask(this);
            currentFetchScheduledDVRShowsByAlphaTask.execute();
        } else {
            setupScheduledByAlphaUI();
        }
    }

    // Sets up the Scheduled by Date UI.
    // If the cursor has not been fetched yet, it fetches it and then sets up the UI. This is an asynchronous operation.
    private void setupScheduledByDateUIIfNecessary() {
        // Same rule for the scheduled by-date cursor and its task.
        if (scheduledDateSortCursor == null && (currentFetchScheduledDVRShowsByDateTask == null
                || currentFetchScheduledDVRShowsByDateTask.isCancelled())) {
            currentFetchScheduledDVRShowsByDateTask = new FetchScheduledDVRShowsByDateTask(this);
            currentFetchScheduledDVRShowsByDateTask.execute();
        } else {
            setupScheduledByDateUI();
        }
    }

    // Sets up the Recorded by Alpha UI.
    // This operation assumes the cursor has already been fetched.
    private void setupRecordedByAlphaUI() {
        // Builds a fresh adapter over the cursor on every call, scrolls back to the saved position
        // and makes this cursor and adapter the visible pair before the header count is read.
        if (recordedAlphaSortCursor != null) {
            visibleAdapter = new DVRShowAdapter(recordedAlphaSortCursor);

            recordedListView.setAdapter(visibleAdapter);
            ListViewUtils.setTopPosition(recordedListView, this.recordedTopPosition);
            this.visibleCursor = recordedAlphaSortCursor;

            recordedHeaderTextView.setVisibility(View.VISIBLE);
            updateHeaderTextView();
        } else {
            recordedHeaderTextView.setVisibility(View.INVISIBLE);
        }
    }

    // Sets up the Recorded by Date UI.
    // This operation assumes the cursor has already been fetched.
    private void setupRecordedByDateUI() {
        // Same steps as the alphabetical variant, using the by-date cursor.
        if (recordedDateSortCursor != null) {
            visibleAdapter = new DVRShowAdapter(recordedDateSortCursor);
            recordedListView.setAdapter(visibleAdapter);
            ListViewUtils.setTopPosition(recordedListView, this.recordedTopPosition);

            this.visibleCursor = recordedDateSortCursor;

            recordedHeaderTextView.setVisibility(View.VISIBLE);
            updateHeaderTextView();
        } else {
            recordedHeaderTextView.setVisibility(View.INVISIBLE);
        }
    }

    // Sets up the Scheduled by Alpha UI.
    // This operation assumes the cursor has already been fetched.
    private void setupScheduledByAlphaUI() {
        // Scheduled counterpart; it uses the scheduled list, header and saved position.
        if (scheduledAlphaSortCursor != null) {
            visibleAdapter = new DVRShowAdapter(scheduledAlphaSortCursor);
            scheduledListView.setAdapter(visibleAdapter);
            ListViewUtils.setTopPosition(scheduledListView, this.scheduledTopPosition);
            this.visibleCursor = scheduledAlphaSortCursor;

            scheduledHeaderTextView.setVisibility(View.VISIBLE);
            updateHeaderTextView();
        } else {
            scheduledHeaderTextView.setVisibility(View.INVISIBLE);
        }
    }

    // Sets up the Scheduled by Date UI.
    // This operation assumes the cursor has already been fetched.
    private void setupScheduledByDateUI() {
        // Scheduled by-date counterpart of the method above.
        if (scheduledDateSortCursor != null) {
            visibleAdapter = new DVRShowAdapter(scheduledDateSortCursor);
            scheduledListView.setAdapter(visibleAdapter);
            ListViewUtils.setTopPosition(scheduledListView, this.scheduledTopPosition);

            this.visibleCursor = scheduledDateSortCursor;

            scheduledHeaderTextView.setVisibility(View.VISIBLE);
            updateHeaderTextView();
        } else {
            scheduledHeaderTextView.setVisibility(View.INVISIBLE);
        }
    }

    // Update the header text (the number of items in the list)
    private void updateHeaderTextView() {

        // The count source differs by sort order: alphabetical asks the data manager for the
        // number of shows with that status, while by date uses the cursor's own result count. If
        // the visible cursor is neither of the current tab's cursors, the count stays 0 and the
        // empty view is shown.
        int totalRecords = 0;
        TextView tvToUpdate;
        String formatString;
        // The current tab picks which header and empty view are updated, so the visible cursor has
        // to belong to that tab for a non-zero count.
        if (tabHost.getCurrentTabTag().equals(TAB_TAG_SCHEDULED)) {
            if (this.visibleCursor == scheduledAlphaSortCursor) {
                totalRecords = u.getDataManager().getDVRShowsCountForStatus(RecordingStatus.Scheduled.ordinal(), true);
            } else if (this.visibleCursor == scheduledDateSortCursor) {
                totalRecords = scheduledDateSortCursor.getResultCount();
            }
            formatString = getResources().getString(R.string.recordings_scheduled_tab_headder);
            tvToUpdate = scheduledHeaderTextView;
            showEmptyScheduledViewIfNecessary(totalRecords);

        } else {
            if (this.visibleCursor == recordedAlphaSortCursor) {
                totalRecords = u.getDataManager().getDVRShowsCountForStatus(RecordingStatus.Recorded.ordinal(), false);
            } else if (this.visibleCursor == recordedDateSortCursor) {
                totalRecords = recordedDateSortCursor.getResultCount();
            }
            formatString = getResources().getString(R.string.recordings_recorded_tab_headder);
            tvToUpdate = recordedHeaderTextView;
            showEmptyRecordedViewIfNecessary(totalRecords);
        }
        // Example: a count of 7 is passed to String.format with the tab's header resource string
        // and the result becomes the header text.
        String formattedText = String.format(formatString, totalRecords);
        tvToUpdate.setText(formattedText);
    }

    // Displays the "empty view" if no recorded items are shown.
    private void showEmptyRecordedViewIfNecessary(int totalRecords) {
        // Any count above 0 hides the empty view; 0 shows it.
        View v = findViewById(R.id.recordings_recorded_empty_view);
        v.setVisibility(totalRecords > 0 ? View.GONE : View.VISIBLE);
    }

    // Displays the "empty view" if no scheduled items are shown.
    // @see showEmptyRecordedViewIfNecessary
    private void showEmptyScheduledViewIfNecessary(int totalRecords) {
        // Same rule as the recorded variant, for the scheduled tab's empty view.
        View v = findViewById(R.id.recordings_scheduled_empty_view);
        v.setVisibility(totalRecords > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Called at the start of every fetch task's background step, and only acts when VOD is in use
     * and the map has not been built. It walks every VOD series and records the show ID of its
     * first content item against the cursor position. SQLite, MRA and download exceptions
     * propagate to the calling task.
     */
    void fetchVODCatalogShows() throws SQLiteException,
            MRAException, DatabaseDownloadException {
        if(!fetchedVodCatalogData && u.useVod()){
            // Holds the data manager's VOD database lock while the catalog is read, so other code
            // synchronizing on the same lock waits.
            synchronized (u.getDataManager().getVodDatabaseLock()) {
                VodSeriesResultsCursor vodCatalogResultsCursor = u.getDataManager()
                .getAllVodSeries();
        
                if (vodCatalogResultsCursor != null
                        && vodCatalogResultsCursor.getCount() > 0) {
                    vodCatalogResultsCursor.moveToFirst();
        
                    while (vodCatalogResultsCursor.isAfterLast() == false) {
        
                        Category cat = vodCatalogResultsCursor.getVodSeries();
                        // get(0) requires each series to have at least one content item; only that
                        // first item's show ID is mapped.
                        vodShowIdMap.put(((ContentItem) cat.getContentItems().get(0)).getShowID(),
                                vodCatalogResultsCursor.getPosition());
        
                        vodCatalogResultsCursor.moveToNext();
        
                    }
                }
        
                if (vodCatalogResultsCursor != null) {
                    vodCatalogResultsCursor.close();
                }
                // Set even when the catalog cursor was null or empty, so an empty catalog is not
                // read again.
                fetchedVodCatalogData = true;
            }
        }
    }

    /**
     * Loads recorded shows sorted alphabetically: the background step ensures the VOD map and runs
     * the query, and success stores the cursor and shows it.
     */
    private class FetchRecordedDVRShowsByAlphaTask extends
            MRAAsyncTask<Integer, Void, GroupedResultsCursor> {

        public FetchRecordedDVRShowsByAlphaTask(Activity owner) {
            super(owner);
        }

        /**
         * All four fetch tasks share one loading dialog in the fetchDVRecordingsProgress field: a
         * task started while another runs shows that one, and whichever finishes first dismisses it.
         */
        @Override
        protected void onPreExecute() {
            if (fetchDVRecordingsProgress == null) {
                fetchDVRecordingsProgress = u
                        .createProgress("Loading DVR Data...");
            }
            fetchDVRecordingsProgress.show();
            super.onPreExecute();
        }

        @Override
        protected void onFinish() {
            // Clears this task's slot, then dismisses and drops the shared loading dialog, even if
            // another fetch is still showing it.
            currentFetchRecordedDVRShowsByAlphaTask = null;
            fetchDVRecordingsProgress.dismiss();
            fetchDVRecordingsProgress = null;
            super.onFinish();
        }

        @Override
        protected void onSucceed(GroupedResultsCursor result) {
            recordedAlphaSortCursor = result;

            setupRecordedByAlphaUI();
        }

        @Override
        protected GroupedResultsCursor tryInBackground(Integer... params) throws Exception {
            // Building the VOD map first means every row drawn from this cursor can already show
            // the stream indicator.
            fetchVODCatalogShows();
            return u.getDataManager().getDVRShowsByAlphaWithStatus(
                    RecordingStatus.Recorded.ordinal(), false);
        }

        @Override
        protected void onCancelled() {
            // Only the task still stored in the slot clears it and the dialog, so a cancelled task
            // that was already replaced does not wipe a newer task's state.
            if (currentFetchRecordedDVRShowsByAlphaTask == this) {
                currentFetchRecordedDVRShowsByAlphaTask = null;
                if (fetchDVRecordingsProgress != null) {
                    fetchDVRecordingsProgress.cancel();
                }
                fetchDVRecordingsProgress = null;
            }
            super.onCancelled();
        }

    }

    /**
     * Loads recorded shows grouped by date; otherwise it works like the alphabetical task.
     */
    private class FetchRecordedDVRShowsByDateTask extends
            MRAAsyncTask<Integer, Void, GroupedResultsCursor> {

        public FetchRecordedDVRShowsByDateTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute() {
            if (fetchDVRecordingsProgress == null) {
                fetchDVRecordingsProgress = u
                        .createProgress("Loading DVR Data...");
            }
            fetchDVRecordingsProgress.show();
            super.onPreExecute();
        }

        @Override
        protected void onFinish() {
            // After dismissing, this task leaves the dialog field set, unlike the recorded
            // alphabetical task.
            currentFetchRecordedDVRShowsByDateTask = null;
            if (fetchDVRecordingsProgress != null) {
                fetchDVRecordingsProgress.dismiss();
            }
            super.onFinish();
        }

        @Override
        protected void onSucceed(GroupedResultsCursor result) {
            recordedDateSortCursor = result;
            setupRecordedByDateUI();
        }

        @Override
        protected GroupedResultsCursor tryInBackground(Integer... params) throws Exception {
            fetchVODCatalogShows();
            return u.getDataManager().getDVRShowsByDateWithStatus(
                    RecordingStatus.Recorded.ordinal(), false, false);
        }

        @Override
        protected void onCancelled() {
            if (currentFetchRecordedDVRShowsByDateTask == this) {
                currentFetchRecordedDVRShowsByDateTask = null;
                if (fetchDVRecordingsProgress != null) {
                    fetchDVRecordingsProgress.cancel();
                }
            }
            super.onCancelled();
        }

    }

    /**
     * Loads scheduled shows sorted alphabetically, with the same dialog and slot handling as the
     * by-date tasks.
     */
    private class FetchScheduledDVRShowsByAlphaTask extends
            MRAAsyncTask<Integer, Void, GroupedResultsCursor> {

        public FetchScheduledDVRShowsByAlphaTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute() {
            if (fetchDVRecordingsProgress == null) {
                fetchDVRecordingsProgress = u
                        .createProgress("Loading DVR Data...");
            }
            fetchDVRecordingsProgress.show();
            super.onPreExecute();
        }

        @Override
        protected void onFinish() {
            currentFetchScheduledDVRShowsByAlphaTask = null;
            if (fetchDVRecordingsProgress != null) {
                fetchDVRecordingsProgress.dismiss();
            }
            super.onFinish();
        }

        @Override
        protected void onSucceed(GroupedResultsCursor result) {
            scheduledAlphaSortCursor = result;
            setupScheduledByAlphaUI();
        }

        @Override
        protected GroupedResultsCursor tryInBackground(Integer... params) throws Exception {
            fetchVODCatalogShows();

            return u.getDataManager().getDVRShowsByAlphaWithStatus(
                    RecordingStatus.Scheduled.ordinal(), true);
        }

        @Override
        protected void onCancelled() {
            if (currentFetchScheduledDVRShowsByAlphaTask == this) {
                currentFetchScheduledDVRShowsByAlphaTask = null;
                if (fetchDVRecordingsProgress != null) {
                    fetchDVRecordingsProgress.cancel();
                }
            }
            super.onCancelled();
        }

    }

    /**
     * Loads scheduled shows grouped by date, with the same dialog and slot handling as the other
     * fetch tasks.
     */
    private class FetchScheduledDVRShowsByDateTask extends
            MRAAsyncTask<Integer, Void, GroupedResultsCursor> {

        public FetchScheduledDVRShowsByDateTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute() {
            if (fetchDVRecordingsProgress == null) {
                fetchDVRecordingsProgress = u
                        .createProgress("Loading DVR Data...");
            }
            fetchDVRecordingsProgress.show();
            super.onPreExecute();
        }

        @Override
        protected void onFinish() {
            currentFetchScheduledDVRShowsByDateTask = null;
            if (fetchDVRecordingsProgress != null) {
                fetchDVRecordingsProgress.dismiss();
            }
            super.onFinish();
        }

        @Override
        protected void onSucceed(GroupedResultsCursor result) {
            scheduledDateSortCursor = result;
            setupScheduledByDateUI();
        }

        @Override
        protected GroupedResultsCursor tryInBackground(Integer... params) throws Exception {
            fetchVODCatalogShows();
            return u.getDataManager().getDVRShowsByDateWithStatus(
                    RecordingStatus.Scheduled.ordinal(), true);
        }

        @Override
        protected void onCancelled() {
            if (currentFetchScheduledDVRShowsByDateTask == this) {
                currentFetchScheduledDVRShowsByDateTask = null;
                if (fetchDVRecordingsProgress != null) {
                    fetchDVRecordingsProgress.cancel();
                }
            }
            super.onCancelled();
        }

    }

    /**
     * Asks before unscheduling every scheduled show sharing this show's title; "no" only
     * dismisses, while "delete all" runs RemoveAllScheduledDVRShowsByNameTask with the show.
     */
    private void showConfirmUnscheduleMultipleDialog(final DVRShow show) {
        String cancelAll = getResources().getString(R.string.recordings_this_show_series);
        AlertDialog.Builder builder = new AlertDialog.Builder(RecordingsActivity.this);
        builder.setTitle(R.string.recordings_cancel_multiple_episodes)
            .setMessage(cancelAll)
            .setPositiveButton(R.string.recordings_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            })
            .setNegativeButton(R.string.recordings_delete_all, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Delete multiple
                    new RemoveAllScheduledDVRShowsByNameTask(RecordingsActivity.this).execute(show);

                }
            });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Recorded counterpart: "delete all" runs DeleteAllRecordedDVRShowsByNameTask for every
     * recording with this title.
     */
    private void showConfirmDeleteMultipleDialog(final DVRShow show) {
        String deleteAll = getResources().getString(R.string.recordings_there_are_multiple);
        AlertDialog.Builder builder = new AlertDialog.Builder(RecordingsActivity.this);
        builder.setTitle(R.string.recordings_delete_multiple_episodes)
            .setMessage(deleteAll)
            .setPositiveButton(R.string.recordings_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            })
            .setNegativeButton(R.string.recordings_delete_all, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Delete multiple
                    new DeleteAllRecordedDVRShowsByNameTask(RecordingsActivity.this).execute(show);

                }
            });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Delete handler for the recorded tab. It acts only when the button is visible and tagged with
     * a show, climbs to the enclosing row to read the group-count text, deletes a single recording
     * directly when that text is empty, and asks first when it holds a series count.
     */
    private View.OnClickListener deleteRecordedDVRShowButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            DVRShow dvrShow = (DVRShow) ViewUtils.getTag(v);
            Log.i(TAG, "clicked delete button, tunerPosition="
                    + (dvrShow != null ? dvrShow.getTunerPosition() : null));
            if (v.getVisibility() == View.VISIBLE && dvrShow != null) {

                // If Series Recording show a different Confirmation dialog
                TextView subgroups = (TextView) getDVRShowView(v)
                        .findViewById(R.id.sched_groupCountTextView);
                if (subgroups.getText().equals("")) {

                    new DeleteRecordedDVRShowTask(RecordingsActivity.this).execute(dvrShow);
                } else {
                    // This is a Series Recording
                    showConfirmDeleteMultipleDialog(dvrShow);

                }
            }
        }
    };

    /**
     * Scheduled counterpart: an empty count unschedules the one show, a series count asks before
     * unscheduling all shows with that title.
     */
    private View.OnClickListener deleteScheduledDVRShowButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            DVRShow dvrShow = (DVRShow) ViewUtils.getTag(v);

            Log.i(TAG, "clicked delete button, tunerPosition="
                    + (dvrShow != null ? dvrShow.getTunerPosition() : null));

            if (v.getVisibility() == View.VISIBLE && dvrShow != null) {

                // If Series Recording show a different Confirmation dialog
                TextView subgroups = (TextView) getDVRShowView(v)
                        .findViewById(R.id.sched_groupCountTextView);
                if (subgroups.getText().equals("")) {
                    new RemoveScheduledDVRShowTask(RecordingsActivity.this).execute(dvrShow);
                } else {
                    // This is a Series Recording
                    showConfirmUnscheduleMultipleDialog(dvrShow);

                }
            }
        }
    };

    /**
     * Unschedules every scheduled show with the given show's title. A
     * RECORDING_COULD_NOT_CANCEL_RECORDING status skips that show and the loop goes on; any other
     * status error closes the cursor and is rethrown, ending the task. Example: four matches where
     * one cannot be cancelled return three shows.
     */
    private class RemoveAllScheduledDVRShowsByNameTask extends
            MRAAsyncTask<DVRShow, Void, ArrayList<DVRShow>> {

        public RemoveAllScheduledDVRShowsByNameTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute() {
            // Replaces the shared progressDialog with one showing the deleting message.
            progressDialog = u.createProgress(
                    getResources().getString(R.string.recordings_deleteing_recordings));
            progressDialog.show();
        }

        @Override
        protected ArrayList<DVRShow> tryInBackground(DVRShow... params) throws Exception {
            DVRShow dvrShow = params[0];

            DVRShowResultsCursor result = u.getDataManager()
                    .getDVRShowsByNameWithStatus(dvrShow.getTitle(),
                            RecordingStatus.Scheduled.ordinal(), true);

            ArrayList<DVRShow> deletedShows = new ArrayList<DVRShow>();

            result.moveToFirst();
            while (!result.isAfterLast()) {
                DVRShow curShow = result.getShow();
                try {
                    // A one-time recording is cancelled with
                    // cancelSingleAndSeriesRecordingBlocking; any other frequency is cancelled as
                    // a single series episode.
                    if (curShow.getRecFrequency() == Frequency.Once) {
                        // Unschedule single recording
                        u.getDataManager().cancelSingleAndSeriesRecordingBlocking(curShow);
                    } else {
                        // Unschedule series episode
                        u.getDataManager().cancelSeriesEpisodeRecording(curShow);
                    }
                    // Only shows whose cancel call returned without an exception are added, so
                    // onSucceed removes just those from the cache.
                    deletedShows.add(curShow);
                } catch (MRAStatusCodeException e) {
                    // ignore
                    if (e.getStatusCode() != StatusCode.RECORDING_COULD_NOT_CANCEL_RECORDING) {
                        result.close();
                        throw e;
                    }
                }
                result.moveToNext();
            }

            result.close();
            return deletedShows;
        }

        /**
         * Removes each cancelled show from the data manager's cache, then reloads the visible
         * cursor, redraws the list and recounts the header.
         */
        @Override
        protected void onSucceed(ArrayList<DVRShow> result) {
            for (DVRShow show : result) {
            	u.getDataManager().removeRecordedShowFromCache(show);
            }
            visibleCursor.requery();
            visibleAdapter.notifyDataSetChanged();
            updateHeaderTextView();
        }

        @Override
        protected void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onFinish();
        }

        @Override
        protected void onCancelled() {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            super.onCancelled();
        }
    }

    /**
     * Unschedules one show, choosing the call by recording frequency as the by-name task does; any
     * failure propagates out of the background step.
     */
    private class RemoveScheduledDVRShowTask extends
            MRAAsyncTask<DVRShow, Void, DVRShow> {

        public RemoveScheduledDVRShowTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = u.createProgress(
                    getResources().getString(R.string.recordings_deleteing_recordings));
            progressDialog.show();
        }

        @Override
        protected DVRShow tryInBackground(DVRShow... params) throws Exception {
            DVRShow curShow = params[0];
            if (curShow.getRecFrequency() == Frequency.Once) {
                // Unschedule single recording
                u.getDataManager().cancelSingleAndSeriesRecordingBlocking(curShow);
            } else {
                // Unschedule series episode
                u.getDataManager().cancelSeriesEpisodeRecording(curShow);
            }
            return curShow;
        }

        @Override
        protected void onSucceed(DVRShow show) {
            u.getDataManager().removeRecordedShowFromCache(show);
            visibleCursor.requery();
            visibleAdapter.notifyDataSetChanged();
            updateHeaderTextView();
        }

        @Override
        protected void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onFinish();
        }

        @Override
        protected void onCancelled() {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            super.onCancelled();
        }

    }

    /**
     * Deletes one recorded show and returns it so onSucceed can drop it from the cache.
     */
    private class DeleteRecordedDVRShowTask extends
            MRAAsyncTask<DVRShow, Void, DVRShow> {

        public DeleteRecordedDVRShowTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = u.createProgress(
                    getResources().getString(R.string.recordings_deleteing_recordings));
            progressDialog.show();
        }

        @Override
        protected DVRShow tryInBackground(DVRShow... params) throws Exception {
            // The same show object is returned so the cache removal uses exactly what was deleted.
            u.getDataManager().deleteRecordedShow(params[0]);
            return params[0];
        }

        @Override
        protected void onSucceed(DVRShow show) {
            u.getDataManager().removeRecordedShowFromCache(show);
            visibleCursor.requery();
            visibleAdapter.notifyDataSetChanged();
            updateHeaderTextView();
        }

        @Override
        protected void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onFinish();
        }

        @Override
        protected void onCancelled() {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            super.onCancelled();
        }

    }

    /**
     * Deletes every recorded show with the given title. RECORDING_COULD_NOT_DELETE_RECORDING skips
     * that show; any other status error is rethrown, and the finally block closes the cursor on
     * every exit.
     */
    private class DeleteAllRecordedDVRShowsByNameTask extends
            MRAAsyncTask<DVRShow, Void, ArrayList<DVRShow>> {

        public DeleteAllRecordedDVRShowsByNameTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = u.createProgress(
                    getResources().getString(R.string.recordings_deleteing_recordings));
            progressDialog.show();
        }

        @Override
        protected ArrayList<DVRShow> tryInBackground(DVRShow... params) throws Exception {
            DVRShow dvrShow = params[0];

            DVRShowResultsCursor result = u.getDataManager()
                    .getDVRShowsByNameWithStatus(dvrShow.getTitle(),
                            RecordingStatus.Recorded.ordinal(), false);

            ArrayList<DVRShow> deletedShows = new ArrayList<DVRShow>();

            try {
                result.moveToFirst();
                while (!result.isAfterLast()) {
                    DVRShow curShow = result.getShow();
                    try {
                        u.getDataManager().deleteRecordedShow(curShow);
                        deletedShows.add(curShow);
                    } catch (MRAStatusCodeException e) {
                        // ignore
                        if (e.getStatusCode() != StatusCode.RECORDING_COULD_NOT_DELETE_RECORDING) {
                            // Any other status code aborts the whole loop; shows deleted before it
                            // are not returned.
                            throw e;
                        }
                    }

                    result.moveToNext();
                }
            } finally {
                result.close();
            }

            return deletedShows;
        }

        @Override
        protected void onSucceed(ArrayList<DVRShow> result) {
            for (DVRShow show : result) {
            	u.getDataManager().removeRecordedShowFromCache(show);
            }
            visibleCursor.requery();
            visibleAdapter.notifyDataSetChanged();
            updateHeaderTextView();
        }

        @Override
        protected void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onFinish();
        }

        @Override
        protected void onCancelled() {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            super.onCancelled();
        }
    }

    /**
     * Loads the newly selected tab's data; attached in onCreate only after the saved tab was
     * restored.
     */
    private TabHost.OnTabChangeListener onTabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            refreshUI(tabId);
        }
    };

    /**
     * Walks up from a view inside a show row to the ancestor whose id is
     * editable_schedule_item_show. Example: for a delete button inside one nested layout, the
     * first parent is that layout and one more step reaches the row.
     */
    private ViewGroup getDVRShowView(View showViewChild) {
        ViewParent parent = showViewChild.getParent();

        while (parent != null
                && parent instanceof View
                && ((View) parent).getId() != R.id.editable_schedule_item_show) {
            parent = parent.getParent();
        }

        // The walk also ends when the parent is null or not a View; such a result fails this
        // check, so null is returned when no ancestor has the row id.
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        } else {
            parent = (ViewGroup) parent;
        }
        return (ViewGroup) parent;
    }


    /**
     * Adapter for the grouped DVR show lists.
     */
    private class DVRShowAdapter extends GroupedObjectCursorAdapter {

        /**
         * Wraps a grouped cursor whose items are either GroupCount headers or DVRShow rows;
         * getView draws each kind with its own layout.
         */
        public DVRShowAdapter(GroupedResultsCursor oc) {
            super(oc);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GroupedResultsCursor grc = (GroupedResultsCursor) oc;
            Object item = getItem(position);

            View result = null;

            // Header rows reuse only a TextView convertView and show rows only a LinearLayout, so
            // a recycled view is never drawn as the wrong kind.
            if (item instanceof GroupCount) {

                GroupCount gc = (GroupCount) item;
                TextView v;

                if (convertView != null && convertView instanceof TextView) {
                    v = (TextView) convertView;
                } else {
                    v = (TextView) RecordingsActivity.this.getLayoutInflater().inflate(
                            R.layout.channel_list_item_group, null);
                }

                // Note: The name for the GroupCount is actually the start time (in seconds) of the group.
                String groupName = gc.getName();
                try {
                    // Example: a name of "90" becomes new Date(90000) before formatting; a name
                    // that is not a number throws and is shown unchanged.
                    groupName = FormatDate.getFormattedDate(new Date(Long.valueOf(groupName) * 1000L));
                } catch (Exception e) {
                    groupName = gc.getName();
                }
                v.setText(groupName);
                result = v;
            } else if (item instanceof DVRShow) {

                DVRShow show = (DVRShow) item;
                LinearLayout layoutToUse;

                if (convertView != null && convertView instanceof LinearLayout) {
                    layoutToUse = (LinearLayout) convertView;
                } else {
                    layoutToUse = (LinearLayout) RecordingsActivity.this.getLayoutInflater().inflate(
                                    R.layout.editable_schedule_item_show, null);
                }

                TextView showTitle = (TextView) ViewUtils.findTaggedViewById(layoutToUse,
                        R.id.sched_showTitleTextView);
                TextView showSubtitle = (TextView) ViewUtils.findTaggedViewById(layoutToUse,
                        R.id.sched_showSubtitleTextView);
                TextView showTime = (TextView) ViewUtils.findTaggedViewById(layoutToUse,
                        R.id.sched_showTimeTextView);
                TextView showGroupCount = (TextView) ViewUtils.findTaggedViewById(layoutToUse,
                        R.id.sched_groupCountTextView);
                Button deleteButton = (Button) ViewUtils.findTaggedViewById(layoutToUse,
                        R.id.delete_button);

                // These tags are what the click listener and the delete handlers read back to find
                // the show.
                ViewUtils.setTag(showGroupCount, show);
                ViewUtils.setTag(deleteButton, show);

                // The delete handler and edit controller follow the tab showing when the row is
                // drawn.
                if (tabHost.getCurrentTabTag() == TAB_TAG_RECORDED) {
                    deleteButton.setOnClickListener(deleteRecordedDVRShowButtonClick);
                    recordedShowsEditController.setupEditView(layoutToUse, show.getRecDefGuid());
                } else {
                    deleteButton.setOnClickListener(deleteScheduledDVRShowButtonClick);
                    scheduledShowsEditController.setupEditView(layoutToUse, show.getRecDefGuid());
                }

                ViewUtils.setTag(showGroupCount, show);
                // Reset because the row may be recycled; it gets text below only for a subgroup
                // count above 1, and that emptiness decides single versus series on click and
                // delete.
                showGroupCount.setText("");
                showTitle.setText(show.getTitle());
                showSubtitle.setText(show.getSubTitle());

                // Timeslot
                Date startDate = new Date(show.getStartTime() * 1000L);
                // The start time is in seconds, hence the * 1000L for Date; the text reads date,
                // time, tuner position and call sign, separated by spaces.
                StringBuilder timeString = new StringBuilder();
                timeString.append(FormatDate.getFormattedDate(startDate) + " ");
                timeString.append(FormatDate.getFormattedTime(startDate) + " ");
                timeString.append(show.getTunerPosition() + " ");
                timeString.append(show.getChannelCallSign());
                showTime.setText(timeString.toString());

                if (grc.getResultsCursor() instanceof SubgroupedDVRShowResultsCursor) {

                    SubgroupedDVRShowResultsCursor cur =
                        (SubgroupedDVRShowResultsCursor) grc.getResultsCursor();

                    // Example: a subgroup count of 3 shows "(3)"; a count of 1 leaves the text
                    // empty, so the row behaves as a single show.
                    if (cur.getSubGroupCount() > 1) {
                        showGroupCount.setText("(" + cur.getSubGroupCount() + ")");
                    }
                }

                showTime.setCompoundDrawablePadding(5);
                // One-time recordings get the record icon; series get the series icon and the
                // next-air label in front of the time text. A Conflicted status swaps in the
                // conflicted variant of either icon.
                if (show.getRecFrequency() == Frequency.Once) {
                    showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                                    R.drawable.record_show_small), null, null, null);
                    if (show.getRecStatus() == RecordingStatus.Conflicted) {
                        showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                                        R.drawable.recording_show_conflicted_small),
                                        null, null, null);
                    }
                } else {
                    showTime.setText(getString(R.string.favorites_next_air) + " " + timeString.toString());
                    showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                                    R.drawable.recording_series_small), null, null, null);
                    if (show.getRecStatus() == RecordingStatus.Conflicted) {
                        showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                                        R.drawable.recording_series_conflicted_small),
                                        null, null, null);
                    }
                }

                showTitle.setCompoundDrawablePadding(5);
                // A show whose ID is in the VOD map gets the stream indicator and any other loses
                // its title icon; until the map is built, the title's drawables are left as they
                // are.
                if (fetchedVodCatalogData == true) {
                    Integer vodIndex = vodShowIdMap.get(show.getShowID());
                    if (vodIndex != null) {

                        showTitle
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.stream_indicator_small),
                                        null, null, null);
                    } else {

                        showTitle
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null, null, null, null);

                    }
                }


                result = layoutToUse;

            } else {

                if (item == null) {
                    Log.e(TAG, "item was null in getView()");
                    // A null item yields an empty FrameLayout, so the list still receives a view
                    // for that position.
                    result = new FrameLayout(RecordingsActivity.this);
                } else {
                    Log.e(TAG, "got unknown object back from getItem(): " + item.getClass().getName());
                }
            }

            return result;
        }

    }

}
