/*
 * Shows the results of a remote search in a list, running one of three background searches chosen
 * from the launching intent: a summary across titles, channels and cast, a detail search for one
 * grouped show, or a search for shows featuring a cast member. Each search runs on an MRAAsyncTask
 * whose worker step also resets and fills stateDispatcher, and whose success step builds an
 * adapter of Separator header rows and result rows. Tapping a grouped show or a cast member starts
 * another instance of this activity with the same SearchQuery plus a show or cast extra, so
 * drill-down is a chain of activities. The current-task fields block duplicate runs, topPosition
 * carries the scroll position across pause, resume and configuration changes, and the logo
 * fetcher's listener is set on create and start and cleared on stop.
 */
package com.att.android.uverse.activities.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.mra.ChannelLogoFetcher;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.SearchShowsWithCastCrewResult;
import com.att.android.uverse.mra.SearchTextDetailResult;
import com.att.android.uverse.mra.SearchTextSummaryResult;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.ListViewUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.ImageViewStateDispatcher;
import com.att.android.uverse.widget.SearchButton;
import com.att.android.uverse.widget.TabBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Registered as the ChannelLogoFetcher listener, so logoFetchCompleted receives each finished logo
 * request made for the channel rows.
 */
public class SearchResultsActivity extends UverseListActivity implements ChannelLogoFetcher.ChannelLogoListener {

   public static final String TAG = "SearchResultsActivity";
   /**
    * Extra holding the MRAShow whose summary groups several airings; when present, onCreate runs
    * the detail search for it instead of the summary search.
    */
   public static final String SHOW_RESULTS_EXTRA = "ShowResultsExtra";
   /**
    * Extra holding a CastMember; when present and no show extra is given, onCreate runs the
    * cast-crew search.
    */
   public static final String CAST_RESULTS_EXTRA = "CastResultsExtra";
   /**
    * Extra holding the SearchQuery; onCreate reads it first, and every drill-down intent built in
    * the click listener passes the current query on under this key.
    */
   public static final String SEARCH_QUERY_EXTRA = "SearchQueryExtra";
   ActivityUtils activityUtils;
   /**
    * The query shown by this instance; onCreate swaps in the previous instance's object after a
    * configuration change when both carry the same instance id.
    */
   public SearchQuery query;
   public MRAShow showDetailExtra;
   public CastMember castDetailExtra;
   ChannelLogoFetcher logoFetcher;
   /**
    * Read by SearchSummaryResultsAdapter.getView: when false, channel rows only show cached logos
    * and request nothing.
    */
   boolean shouldTriggerImageFetchInAdapter = true;
   /**
    * First visible list position, saved in onPause and restored in onResume; -1 means none, the
    * summary and detail tasks reset it to -1 when needsNewSearch reports fresh results, and the
    * empty-result paths set it to 0.
    */
   public int topPosition = -1;
   /**
    * Non-null while a summary search runs; search() only starts a task when this is null, and the
    * task's onFinish and onCancelled as well as onStart clear it.
    */
   PerformSearchTask currentPerformSearchTask;
   // set when onStop cancels the summary search, so onStart runs it again
   boolean searchCancelled;
   /**
    * Same role for the detail search, checked by searchShowDetail and cleared by the task's
    * onFinish and onCancelled.
    */
   PerformSearchDetailTask currentPerformSearchDetailTask;
   /**
    * Same role for the cast-crew search, checked by searchCastShowDetail.
    */
   PerformCastCrewSearchTask currentPerformCastCrewSearchTask;
   /**
    * Reset and refilled with the result shows on each task's worker thread, then used by the
    * adapters' getView to set up the recording icon of single-airing rows.
    */
   private ImageViewStateDispatcher stateDispatcher;
   public SearchButton searchButton;
   /**
    * emptyView and contentView are switched by toggleEmptyView; only one of them is visible once a
    * count is known.
    */
   RelativeLayout emptyView;
   FrameLayout contentView;

   /**
    * Tags put on the favorite star after a click, recording the state it was set to.
    */
   private static final String FAVORITE = "Favorite";
   private static final String NOT_FAVORITE = "NotFavorite";

   /**
    * Called when the activity is first created.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Kept in a field because the tasks, adapters and listeners all reach the progress dialog,
      // web service and data manager through it.
      activityUtils = ActivityUtils.get(this);

      // Android requires window features to be requested before setContentView, and the custom
      // title layout can only be set after it, so these three calls must stay in this order.
      requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
      setContentView(R.layout.search_results_activity);
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
            R.layout.search_title);

      searchButton = (SearchButton) findViewById(R.id.search_results_search_button);
      searchButton.setupUIForSearchNoAnimation();

      emptyView = (RelativeLayout) this.findViewById(R.id.search_results_empty_view);
      contentView = (FrameLayout) this.findViewById(R.id.search_results_results_view);

      // get query passed in to this Activity using extras
      Serializable extra = getIntent().getSerializableExtra(SEARCH_QUERY_EXTRA);

      // make sure this Activity has a query
      if (extra == null && !(extra instanceof SearchQuery)) {
         // Reached when the intent carries no query extra, so no search ever starts without a
         // query.
         throw new IllegalArgumentException(
               "No or bad object passed to SearchResultsActivity, wanted a SearchQuery");
      } else {
         query = (SearchQuery) extra;
         Log.d(TAG, "SRAonCreate. query retrieved from Extra. Category: " + query.getSearchCategory());
      }
      Log.d(TAG, "onCreate. SearchQueryCategory: " + query.getSearchCategory());

      // Both detail extras are optional and decide which search ends onCreate: neither present
      // runs search(query), a show extra runs searchShowDetail even if a cast extra is also
      // present, and a cast extra alone runs searchCastShowDetail.
      Serializable showsExtra = getIntent().getSerializableExtra(SHOW_RESULTS_EXTRA);
      if (showsExtra != null && showsExtra instanceof MRAShow) {
         this.showDetailExtra = (MRAShow) showsExtra;
         Log.d(TAG, "Show Detail Extra: " + showDetailExtra.getTitle());
      }

      Serializable castExtra = getIntent().getSerializableExtra(CAST_RESULTS_EXTRA);
      if (castExtra != null && castExtra instanceof CastMember) {
         this.castDetailExtra = (CastMember) castExtra;
         Log.d(TAG, "Cast Detail Extra: " + castDetailExtra.getName());
      }

      // reattach gracefully
      SearchResultsActivity lastInstance = (SearchResultsActivity) getLastNonConfigurationInstance();

      // After a configuration change this is the old activity itself, returned by
      // onRetainNonConfigurationInstance; on a fresh launch it is null and the search button just
      // takes the intent's query.
      if (lastInstance != null) {
         // The old query and scroll position are only kept when both instances show the same
         // search; the text typed into the search button is carried over either way.
         if (this.query.instanceIdEquals(lastInstance.query)) {
            this.query = lastInstance.query;
            this.topPosition = lastInstance.topPosition;
         }
         searchButton.setSearchQuery(query);
         searchButton.setSearchText(lastInstance.searchButton.getSearchText());
      } else {
         // update search button UI
         searchButton.setSearchQuery(query);
      }

      // Built before any task runs, because each task's worker step calls reset and an initialize
      // method on it.
      stateDispatcher = new ImageViewStateDispatcher(this,
            activityUtils.getDataManager(), getListView());

      // onStop clears this listener and onStart sets this activity again, so the registration here
      // covers the first start.
      logoFetcher = ChannelLogoFetcher.getInstance();
      logoFetcher.setListener(this);

      // perform the actual search
      if (showDetailExtra == null && castDetailExtra == null)
         search(query);
      else if (showDetailExtra != null)
         searchShowDetail(query, showDetailExtra);
      else if (castDetailExtra != null)
         searchCastShowDetail(castDetailExtra);

      Log.d(TAG, "onCreate completed.");
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
      ActivityUtils activityUtils; // local activity utils, not the full version from setup
      activityUtils = ActivityUtils.get(this);
      // handleResult processes every result returned to this activity.
      activityUtils.handleResult(requestCode, resultCode, intent);
   }

   @Override
   protected void onStart() {
      // Re-registers because onStop set the fetcher's listener to null.
      logoFetcher = ChannelLogoFetcher.getInstance();
      logoFetcher.setListener(this);
      super.onStart();
      // Reruns a summary search that onStop cancelled; the task field is cleared first because
      // search() ignores the call while it is non-null, and the cancelled task's onCancelled may
      // not have cleared it yet.
      if (searchCancelled) {
         searchCancelled = false;
         currentPerformSearchTask = null;
         search(query);
      }
   }

   @Override
   protected void onPause() {
      // Saves the top row before pausing so onResume can put the list back at the same place.
      topPosition = ListViewUtils.getTopPosition(getListView());

      super.onPause();
   }

   @Override
   protected void onResume() {
      ListViewUtils.setTopPosition(getListView(), topPosition);

      super.onResume();
   }

   @Override
   protected void onStop() {
      // Only the summary task is cancelled here, and onStart runs it again. Detail and cast-crew
      // tasks keep running.
      if (currentPerformSearchTask != null) {
         currentPerformSearchTask.cancel(true);
         searchCancelled = true;
      }

      // Dismisses any progress dialog a task opened, including tasks that keep running, and stops
      // logo callbacks reaching this activity until onStart sets the listener again.
      activityUtils.cancelProgressDialog();
      ChannelLogoFetcher.getInstance().setListener(null);

      super.onStop();
   }

   /**
    * Hands the whole activity to the next instance, which reads its query, topPosition and search
    * button text in onCreate.
    */
   @Override
   public Object onRetainNonConfigurationInstance() {
      return this;
   }

   /**
    * Nothing is written to the bundle and super is not called; state reaches a recreated instance
    * only through onRetainNonConfigurationInstance.
    */
   @Override
   public void onSaveInstanceState(Bundle b) {
      // do nothing
   }

   // perform a search
   public void search(SearchQuery query) {
      // The query is stored even when a summary task is already running; that task reads the
      // search string from this field in its worker step, so it sends whatever the field holds by
      // then.
      Log.d(TAG, "Performing Search Cat. query.getSearchCategory: " + query.getSearchCategory());

      // remember query
      this.query = query;

      // kick off the search
      if (currentPerformSearchTask == null) {
         // The task owns the progress dialog from onPreExecute until onFinish.
         currentPerformSearchTask = new PerformSearchTask(this);
         currentPerformSearchTask.execute(query);
      }
      Log.d(TAG, "Search Function completed.");
   }

   // perform a search
   public void searchShowDetail(SearchQuery query, MRAShow detailShowInfoIn) {
      // remember query
      this.query = query;

      // kick off the search
      if (currentPerformSearchDetailTask == null) {
         // The tapped show is held by the task, which reads its series and show ids on the worker
         // thread.
         currentPerformSearchDetailTask = new PerformSearchDetailTask(this, detailShowInfoIn);
         currentPerformSearchDetailTask.execute(query);
      }
      Log.d(TAG, "Search Detail Function completed.");
   }

   // perform a search
   public void searchCastShowDetail(CastMember castDetailInfoIn) {
      // kick off the search
      if (currentPerformCastCrewSearchTask == null) {
         // The cast member goes straight to the task as its parameter; the query field is left
         // unchanged.
         currentPerformCastCrewSearchTask = new PerformCastCrewSearchTask(this);
         currentPerformCastCrewSearchTask.execute(castDetailInfoIn);
      }
      Log.d(TAG, "Search CastCrew Show completed.");
   }

   // helper method for determining which view to show
   private void toggleEmptyView(int searchResultsCount) {
      // The count is the adapter size with headers included, so three shows under one header pass
      // 4; a negative count hides both views while the empty view keeps its space, 0 shows only
      // the empty view, and any positive count shows only the results.
      if( searchResultsCount < 0) {
         // don't show anything yet
         emptyView.setVisibility(View.INVISIBLE); // use invisible for positioning to remain same
         contentView.setVisibility(View.GONE);
      } else if( searchResultsCount == 0 ) {
         // no results to show
         emptyView.setVisibility(View.VISIBLE);
         contentView.setVisibility(View.GONE);
      } else {
         // display results
         emptyView.setVisibility(View.GONE);
         contentView.setVisibility(View.VISIBLE);
      }
   }


   /**
    * Runs the summary search: the worker step queries the web service and loads stateDispatcher,
    * onSucceed builds the sectioned list, and the no-data status shows the empty view instead of
    * an error.
    */
   private class PerformSearchTask extends MRAAsyncTask<SearchQuery, Integer, SearchTextSummaryResult> {

      public PerformSearchTask(Activity owner) {
         super(owner);
      }

      @Override
      protected void onPreExecute() {
         // Shown on the main thread before the worker starts; onFinish and onStop dismiss it.
         activityUtils.getProgressDialog(getResources().getString(R.string.search_results_searching)).show();
      }

      @Override
      protected SearchTextSummaryResult tryInBackground(SearchQuery... params) throws Exception {
         // query search engine
         SearchQuery squery = params[0];

         // The category must have at least three characters, each '1' turning one search field on
         // in the order title, channel, cast. For "101", title and cast are true and chan is
         // false.
         String cat = squery.getSearchCategory();
         boolean title = cat.substring(0,1).equals("1") ? true : false;
         boolean chan  = cat.substring(1,2).equals("1") ? true : false;
         boolean cast  = cat.substring(2,3).equals("1") ? true : false;

         Log.d(TAG, "Booleans: " + title + " " + chan + " " + cast);

         // Checked before rememberSearchRun records this run; when a new search is needed, the
         // saved scroll position no longer fits the results and is dropped.
         if (SearchResultsActivity.this.query.needsNewSearch(activityUtils.getApplication())) {
            SearchResultsActivity.this.topPosition = -1;
         }

         // query here is the activity field, not squery: the three flags come from the parameter
         // and the search string from the field.
         SearchTextSummaryResult result = activityUtils.getWebService().searchTextSummary(query.getSearchString(), title, chan, cast);
         result.logSearchTextSummaryResult();
         // Only reached when the web call returned, so a failed call leaves nothing remembered.
         query.rememberSearchRun(activityUtils.getApplication());

         // Filled on the worker thread before onSucceed creates the adapter, so each show row's
         // getView finds its state; summary results use initializeSummaryFromEPGShowArray while
         // the other tasks use initializeFromEPGShowArray.
         stateDispatcher.reset();
         stateDispatcher.initializeSummaryFromEPGShowArray(result.getShows());

         Log.d(TAG, "SearchTextSummaryResult completed.");
         return result;
      }

      @Override
      protected void onProgressUpdate(Integer... values) {
         super.onProgressUpdate(values);
      }

      @Override
      protected void onSucceed(SearchTextSummaryResult result) {
         setupSummaryUI(result);
         Log.d(TAG, "onSucceed Completed.");
      }

      @Override
      protected void onFail(Exception e) {
         // A VOD_NO_DATA_FOUND status means nothing matched, so the empty view is shown; every
         // other failure goes to MRAAsyncTask's own handling.
         if (e instanceof MRAStatusCodeException &&
               ((MRAStatusCodeException) e).getStatusCode().equals(StatusCode.VOD_NO_DATA_FOUND)) {
            setupSummaryUI(null);
         } else {
            super.onFail(e);
         }
      }

      @Override
      protected void onFinish() {
         // Clearing the field lets the next search() start a task, and the search button's history
         // is reloaded after the run.
         currentPerformSearchTask = null;
         activityUtils.cancelProgressDialog();
         searchButton.reloadSearchHistory();
         super.onFinish();
      }

      @Override
      protected void onCancelled() {
         // Also cleared on cancel, which onStop triggers, so a later search() is not blocked.
         currentPerformSearchTask = null;
         super.onCancelled();
      }

   }

   /**
    * Runs the detail search for one grouped show, sending the activity's search string plus the
    * show's series id and show id, and builds a date-sorted list of airings with the same no-data
    * handling as the summary task.
    */
   private class PerformSearchDetailTask extends
         MRAAsyncTask<SearchQuery, Integer, SearchTextDetailResult> {

      MRAShow detailShowInfo;

      public PerformSearchDetailTask(Activity owner, MRAShow detailShowInfoIn) {
         super(owner);
         detailShowInfo = detailShowInfoIn;
      }

      @Override
      protected void onPreExecute() {
         activityUtils.getProgressDialog(getResources().getString(R.string.search_results_searching)).show();
      }

      @Override
      protected SearchTextDetailResult tryInBackground(SearchQuery... params)
            throws Exception {
         // query search engine
         final SearchQuery query = params[0];

         if (SearchResultsActivity.this.query.needsNewSearch(activityUtils.getApplication())) {
            SearchResultsActivity.this.topPosition = -1;
         }

         String showID;
         // A null show id is sent as "0"; the series id has no such fallback and must be present.
         if (detailShowInfo.getShowID()==null) {
            showID = new String("0");
         } else {
            showID = detailShowInfo.getShowID().toString();
         }

         // As in the summary task, the search string comes from the activity's query field.
         SearchTextDetailResult result = activityUtils.getWebService().searchTextDetail(
               SearchResultsActivity.this.query.getSearchString(), detailShowInfo.getSeriesID().toString(), showID );

         result.logSearchTextDetailResult();
         SearchResultsActivity.this.query.rememberSearchRun(activityUtils.getApplication());

         stateDispatcher.reset();
         // Loaded on the worker thread before setupDetailUI binds any row.
         stateDispatcher.initializeFromEPGShowArray(result.getShows());
         Log.d(TAG, "SearchTextDetailResult completed.");

         return result;
      }

      @Override
      protected void onProgressUpdate(Integer... values) {
         super.onProgressUpdate(values);
      }

      @Override
      protected void onSucceed(SearchTextDetailResult result) {
         setupDetailUI(result);
         Log.d(TAG, "onSucceed Completed.");
      }

      @Override
      protected void onFail(Exception e) {
         if (e instanceof MRAStatusCodeException &&
               ((MRAStatusCodeException) e).getStatusCode().equals(StatusCode.VOD_NO_DATA_FOUND)) {
            // No matching airings shows the empty view, as in the summary task.
            setupDetailUI(null);
         } else {
            super.onFail(e);
         }
      }

      @Override
      protected void onFinish() {
         // Clearing the field lets searchShowDetail start again on this instance.
         currentPerformSearchDetailTask = null;
         activityUtils.cancelProgressDialog();
         searchButton.reloadSearchHistory();
         super.onFinish();
      }

      @Override
      protected void onCancelled() {
         currentPerformSearchDetailTask = null;
         super.onCancelled();
      }
   }

   /**
    * Builds the three-section summary list; a null result, passed for the no-data status, clears
    * the adapter, sets topPosition to 0 and shows the empty view.
    */
   private void setupSummaryUI(SearchTextSummaryResult result) {

        if(result == null) {
           setListAdapter(null);
           topPosition = 0;
           toggleEmptyView(0);
        } else {
           ArrayList<MRAShow> shows = result.getShows();
           ArrayList<Channel> channels = result.getChannels();
           ArrayList<CastMember> castCrew = result.getCast();

           // Set before the adapter so taps go to the listener that handles show, channel and cast
           // rows.
           getListView().setOnItemClickListener(this.showItemClickListener);

           // detail false gives one counted "Show List" header instead of date headers.
           SearchSummaryResultsAdapter ssra = new SearchSummaryResultsAdapter(shows, channels, castCrew, false);
           Log.d(TAG, "Setup Summary UI: new Adapter");
           setListAdapter(ssra);
           Log.d(TAG, "Setup Summary UI: setListAdapter");
           // The count includes header rows, and zero means every section was empty.
           toggleEmptyView(ssra.getCount());
           Log.d(TAG, "Setup Summary UI: Toggled Empty View. Count: "+ssra.getCount());
        }
   }

   /**
    * Builds the detail list from shows only; the empty channel and cast lists add no sections, and
    * detail true makes the adapter sort airings by start time under date headers.
    */
   private void setupDetailUI(SearchTextDetailResult result) {

      if(result == null) {
         setListAdapter(null);
         topPosition = 0;
         toggleEmptyView(0);
      } else {
         ArrayList<MRAShow> shows = result.getShows();
         ArrayList<Channel> channels = new ArrayList<Channel>();
         ArrayList<CastMember> castCrew = new ArrayList<CastMember>();

         getListView().setOnItemClickListener(this.showItemClickListener);

         SearchSummaryResultsAdapter ssra = new SearchSummaryResultsAdapter(shows, channels, castCrew, true);
         Log.d(TAG, "Setup Detail UI: new Adapter");
         setListAdapter(ssra);
         Log.d(TAG, "Setup Detail UI: setListAdapter");
         toggleEmptyView(ssra.getCount());
         Log.d(TAG, "Setup Detail UI: Toggled Empty View. Count: "+ssra.getCount());
      }
   }

   /**
    * Builds a flat show list with one counted header, using the same row type and click listener
    * as the summary.
    */
   private void setupCastCrewUI(SearchShowsWithCastCrewResult result) {

      if(result == null) {
         setListAdapter(null);
         topPosition = 0;
         toggleEmptyView(0);
      } else {
         ArrayList<MRAShow> shows = result.getShows();
         ArrayList<Channel> channels = new ArrayList<Channel>();
         ArrayList<CastMember> castCrew = new ArrayList<CastMember>();

         getListView().setOnItemClickListener(this.showItemClickListener);

         SearchSummaryResultsAdapter ssra = new SearchSummaryResultsAdapter(shows, channels, castCrew, false);
         Log.d(TAG, "Setup CastCrew UI: new Adapter");
         setListAdapter(ssra);
         Log.d(TAG, "Setup CastCrew UI: setListAdapter");
         toggleEmptyView(ssra.getCount());
         Log.d(TAG, "Setup CastCrew UI: Toggled Empty View. Count: "+ssra.getCount());
      }
   }

   /**
    * Builds the two-level cast-crew list: airings are grouped by title, each group is one row, and
    * showItemClickListener2 expands a group or opens a single airing. For airings titled News,
    * News and Movie the rows are a "Show List (2)" header, the Movie group, then the News group
    * with a count of 2.
    */
   private void setupCastCrewUI2(SearchShowsWithCastCrewResult result) {
      getListView().setOnItemClickListener(this.showItemClickListener2);

      // A TreeMap keeps the groups sorted by title, so the rows are alphabetical and airings with
      // equal titles share one row.
      SortedMap<String, ArrayList<MRAShow>> map = new TreeMap<String, ArrayList<MRAShow>>();
      if(result != null) {
         ArrayList<MRAShow> shows = result.getShows();

         // sort shows into groups based on title
         for (MRAShow s : shows) {
            // Inside each group, airings keep the order the result gave them.
            ArrayList<MRAShow> grouping = map.get(s.getTitle());
            if (grouping == null) {
               grouping = new ArrayList<MRAShow>();
               map.put(s.getTitle(), grouping);
            }
            grouping.add(s);
         }

         // put values into list
         ArrayList<ArrayList<MRAShow>> combinedList = new ArrayList<ArrayList<MRAShow>>();
         for(ArrayList<MRAShow> list : map.values()) {
            combinedList.add(list);
         }

         setListAdapter(new ShowSearchResultsAdapter(combinedList, false));
      } else {
         setListAdapter(null);
         topPosition = 0;
         toggleEmptyView(0);
      }
   }


   @Override
   public void logoFetchCompleted(ChannelLogoFetcher.ChannelLogoResponse response) {
      // The view's tag holds the channel it is bound to now, set in getView; a recycled row may
      // show another channel by the time the logo arrives, so the image is applied only when that
      // tag still matches the requested channel and a drawable came back.
      Channel channel = (Channel) ViewUtils.getTag(response.getView());
      Channel origChannel = response.getChannel();
      ImageView theView = response.getView();
      BitmapDrawable theImage = response.getDrawable();

      if (channel.equalsServiceObject(origChannel) && theImage != null) {
         theView.setImageDrawable(theImage);
      }
   }

   /**
    * Fetches the channel logo for each channel row in the
    * list which is currently visible.
    *
    * @param list the AbsListView to iterate through to find out
    *             which rows are current visible and in need
    *             of a logo image.
    */
   private void fetchChannelImagesForVisibleRows(AbsListView list) {
      //fetch the images for the following items currently in view
      int visibleCount = list.getChildCount();
      // Walks only the rows attached to the list, mapping each child back to its adapter position;
      // header and other non-channel rows are skipped, and every remaining row gets a fetch
      // request without a cache check here.
      for (int i = 0; i < visibleCount; i++) {
         View rowView = list.getChildAt(i);
         int position = list.getPositionForView(rowView);

         ImageView channelLogo;

         Object obj = list.getItemAtPosition(position);
         if (!(obj instanceof Channel)) {
            Log.w(TAG, "Object at position " + position + " is not a Channel, skipping logo");
            continue;
         }
         Channel channel = (Channel)obj;

         // The logo view is looked up through ViewUtils.getTag with the logo view id; rows where
         // that gives null are skipped with a warning.
         channelLogo = (ImageView) ViewUtils.getTag(rowView, R.id.channel_list_channelLogoImageView);
         if (channelLogo == null) {
            Log.w(TAG, "No channel logo view found for view at list position " + position);
            continue;
         }

         logoFetcher.requestLogoForChannel(logoFetcher.new ChannelLogoRequest(channelLogo,
               channel));
      }
   }

   // 2-Level Show List OnClickListener
   private AdapterView.OnItemClickListener showItemClickListener2 = new AdapterView.OnItemClickListener() {

      // Used for the two-level list built by setupCastCrewUI2, where each row is a list of
      // airings; header rows are not lists and are ignored. A group of several airings is sorted
      // by start time and replaces the list with one row per airing under date headers, while a
      // group of one opens ShowDetailActivity.
      @SuppressWarnings("unchecked")
      @Override
      public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
         Object clicked = getListView().getItemAtPosition(position);
         if (!(clicked instanceof ArrayList)) {
            return;
         }
         ArrayList<?> item = (ArrayList<?>) clicked;

         // After expansion every row holds exactly one airing, so the next tap on a show opens its
         // detail.
         if(item.size() != 1) {
            ArrayList<MRAShow> newList = (ArrayList<MRAShow>) item;
            // Sorts the group in place, so the list held by the previous adapter changes order
            // too.
            Collections.sort(newList, new Comparator<MRAShow>() {

               @Override
               public int compare(MRAShow s1, MRAShow s2) {
                  return s1.getStartTime().compareTo(s2.getStartTime());
               }

               @Override
               public boolean equals(Object arg0) {
                  // dummy method, not used
                  return false;
               }
            });

            // sub level
            ArrayList<ArrayList<MRAShow>> createdList = new ArrayList<ArrayList<MRAShow>>();
            // Each airing is wrapped in its own one-element list because ShowSearchResultsAdapter
            // expects groups.
            for(MRAShow show : newList) {
               ArrayList<MRAShow> showList = new ArrayList<MRAShow>();
               showList.add(show);
               createdList.add(showList);
            }
            // detail true makes the adapter add a header whenever the start date changes; the sort
            // above keeps equal dates together.
            setListAdapter(new ShowSearchResultsAdapter(createdList, true));
         }
         else {
            // move to detail
            MRAShow show = (MRAShow) item.get(0);

            Log.d(TAG, "SearchToShowDetail. 1. EndTime: " + show.getEndDate().toString());

            Intent intent = new Intent();
            intent.setClass(SearchResultsActivity.this, ShowDetailActivity.class);

            // The channel extra is the data manager's channel for the airing's tuner position, not
            // a value from the search result.
            Channel chan = activityUtils.getDataManager().getChannelForTunerPosition(show.getTunerPosition());
            intent.putExtra("CHANNEL", chan);
            intent.putExtra("EPG_SHOW_BROADCAST", show);
            intent.putExtra("TAB_BAR", TabBar.getSelectedTab(SearchResultsActivity.this));
            startActivity(intent);
         }

      }
   };

   // OnClickListener for summary and detail results
   private AdapterView.OnItemClickListener showItemClickListener = new AdapterView.OnItemClickListener() {
      // Handles rows of SearchSummaryResultsAdapter by item type; header rows reach the final log
      // branch.
      public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
         Object item = getListView().getItemAtPosition(position);
         if (item instanceof MRAShow) {
            // depending on summary count get appropriate result
            MRAShow show = (MRAShow) item; // get the show
            // getSummaryCount is an Integer, so the null check must come before the comparison
            // with 1, which unboxes it. Null and 1 both open ShowDetailActivity; any other count,
            // say 4, starts a new instance of this activity with the show and query, whose
            // onCreate runs the detail search for that show.
            if (show.getSummaryCount() == null) { // null, go to show
               Intent intent = new Intent();
               Log.d(TAG, "SearchToShowDetail. 2. EndTime: " + show.getEndDate().toString());
               intent.setClass(SearchResultsActivity.this, ShowDetailActivity.class);
               Channel chan = activityUtils.getDataManager().getChannelForTunerPosition(show.getTunerPosition());
               intent.putExtra("CHANNEL", chan);
               intent.putExtra("EPG_SHOW_BROADCAST", show);
               intent.putExtra("TAB_BAR", TabBar.getSelectedTab(SearchResultsActivity.this));
               startActivity(intent);
            } else if (show.getSummaryCount() == 1) { // summary count is 1, go to show
               Intent intent = new Intent();
               Log.d(TAG, "SearchToShowDetail. 3. EndTime: " + show.getEndDate().toString());
               intent.setClass(SearchResultsActivity.this, ShowDetailActivity.class);
               Channel chan = activityUtils.getDataManager().getChannelForTunerPosition(show.getTunerPosition());
               intent.putExtra("CHANNEL", chan);
               intent.putExtra("EPG_SHOW_BROADCAST", show);
               intent.putExtra("TAB_BAR", TabBar.getSelectedTab(SearchResultsActivity.this));
               startActivity(intent);
            } else { // summary count > 1, go to new search detail action
               // The new instance finds SHOW_RESULTS_EXTRA and runs searchShowDetail with the same
               // query.
               Intent intent = new Intent();
               intent.setClass(SearchResultsActivity.this, SearchResultsActivity.class);
               intent.putExtra(SHOW_RESULTS_EXTRA, show);
               intent.putExtra(SearchResultsActivity.SEARCH_QUERY_EXTRA, query);
               Log.d(TAG, "onClickListener. putExtra query1. Category: " + query.getSearchCategory());
               startActivity(intent);
            }
         } else if (item instanceof Channel) {
            // Get the current channel object from the data manager
            Channel channel = (Channel) item;
            // The schedule screen gets the data manager's channel for that tuner position rather
            // than the search result's channel.
            Channel ci = activityUtils.getDataManager().getChannelForTunerPosition(channel.getTunerPosition());

            Intent intent = new Intent();
            intent.setClass(SearchResultsActivity.this, ChannelScheduleActivity.class);
            intent.putExtra("ChannelExtra", ci);
            startActivity(intent);
         } else if (item instanceof CastMember) { // Cast Member, new search
            CastMember cast = (CastMember) item;
            // The new instance finds CAST_RESULTS_EXTRA without a show extra and runs the
            // cast-crew search.
            Intent intent = new Intent();
            intent.setClass(SearchResultsActivity.this, SearchResultsActivity.class);
            intent.putExtra(SearchResultsActivity.SEARCH_QUERY_EXTRA, query);
            Log.d(TAG, "onClickListener. putExtra query2. Category: " + query.getSearchCategory());
            intent.putExtra(CAST_RESULTS_EXTRA, cast);
            startActivity(intent);
         } else {
            Log.d(TAG, "Item Type for onClickListener not found.");
         }
      }
   };

   // only let the adapter fetch logos while the list is idle or being touched
   protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
      // Only SCROLL_STATE_FLING reaches the else branch and stops fetches from getView; returning
      // to idle requests logos for the rows that were drawn while fetching was off.
      @Override
      public void onScrollStateChanged(AbsListView listView, int scrollState) {
         if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            shouldTriggerImageFetchInAdapter = true;
            if (scrollState == SCROLL_STATE_IDLE) {
               fetchChannelImagesForVisibleRows(listView);
            }
         } else {
            shouldTriggerImageFetchInAdapter = false;
         }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      }
   };


   /**
    * A header row in either adapter. Exactly one setter must run after construction, since
    * getSeparatorText unboxes separatorType and a null type would fail there.
    */
   private class Separator {
      private static final String ShowInfo = "Show List";
      private static final String ChannelInfo = "Channel List";
      private static final String CastCrewInfo = "Cast and Crew List";
      private static final int SEPARATOR_TYPE_SHOW = 0;
      private static final int SEPARATOR_TYPE_CHANNEL = 1;
      private static final int SEPARATOR_TYPE_CASTCREW = 2;
      private static final int SEPARATOR_TYPE_DETAIL_DATE = 3;

      Integer separatorType = null;
      /**
       * The count shown in brackets; date headers are built with 0 and never show it.
       */
      Integer separatorCount = null;
      String separatorString = null;


      public Separator(Integer sepCount) {
         separatorCount = sepCount;
      }

      public void setSeparatorToShow() {
         separatorType = SEPARATOR_TYPE_SHOW;
         separatorString = ShowInfo;
      }

      public void setSeparatorToChannel() {
         separatorType = SEPARATOR_TYPE_CHANNEL;
         separatorString = ChannelInfo;
      }

      public void setSeparatorToCastCrew() {
         separatorType = SEPARATOR_TYPE_CASTCREW;
         separatorString = CastCrewInfo;
      }

      public void setSeparatorToDate(String date) {
        separatorType = SEPARATOR_TYPE_DETAIL_DATE;
        separatorString = date;
      }

      public String getSeparatorText() {
         // Section headers get the count in brackets, so a show header built with 3 reads "Show
         // List (3)"; date headers return only the date text and ignore the count.
         return (separatorType != SEPARATOR_TYPE_DETAIL_DATE) ? new StringBuilder(String.valueOf(separatorString)).append(" (").append(separatorCount.toString()).append(")").toString() : separatorString;
      }
   }

   /**
    * Lists groups of airings, each row drawn from the group's first airing. With detail false, one
    * counted "Show List" header precedes the groups in their given order; with detail true, a date
    * header goes before each group whose first airing's formatted date differs from the previous
    * group's, so groups are expected in time order.
    */
   private class ShowSearchResultsAdapter extends BaseAdapter {
      ArrayList<ArrayList<MRAShow>> list;
      ArrayList<Object> newList = new ArrayList<Object>();

      /**
       * Fixed at construction to the row count including headers.
       */
      int objectsToShow;

      public ShowSearchResultsAdapter(ArrayList<ArrayList<MRAShow>> list, Boolean detail) {
         this.list = list;

         // For first airings on Monday, Monday and Tuesday the rows become: Monday header, group,
         // group, Tuesday header, group.
         if (detail){
            String checkDate = "";
            Date startDate;
            for(ArrayList<MRAShow> showList : list) {
               MRAShow show = showList.get(0);
               startDate = show.getBroadcast().getStartDate();
               if (checkDate.equals(FormatDate.getFormattedDate(startDate))) {
                 newList.add(showList);
               } else {
                 checkDate = FormatDate.getFormattedDate(startDate);
                 Separator sep = new Separator(0);
                 sep.setSeparatorToDate(checkDate);

                 newList.add(sep);
                 newList.add(showList);
               }
            }
         }
         else {
           // sep
           Separator sep = new Separator(list.size());
           // The header counts groups, not airings.
           sep.setSeparatorToShow();

           newList.add(sep);
           newList.addAll(list);
         }

         // count to use
         objectsToShow = newList.size();
      }

      @Override
      public int getCount() {
         return objectsToShow;
      }

      @Override
      public Object getItem(int position) {
         return newList.get(position);
      }

      @Override
      public long getItemId(int position) {
         return 1;
      }

      /**
       * Group rows reuse a LinearLayout and header rows a TextView; any other item is only logged.
       */
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View v = null;
         Object item = getItem(position);

         if(item instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            ArrayList<MRAShow> list = (ArrayList<MRAShow>)item;

            LinearLayout result;
            // This adapter declares no view types, so convertView may come from a header row; the
            // instanceof check makes such a row inflate a new layout instead.
            if (convertView != null && convertView instanceof LinearLayout) {
               result = (LinearLayout) convertView;
            } else {
               result = (LinearLayout) getLayoutInflater().inflate(R.layout.search_result_item, null);
            }

            final TextView showTitle = (TextView) ViewUtils.findTaggedViewById(result, R.id.sched_showTitleTextView);
            final TextView showSubtitle = (TextView) ViewUtils.findTaggedViewById(result, R.id.sched_showSubtitleTextView);
            final TextView showTime = (TextView) ViewUtils.findTaggedViewById(result, R.id.sched_showTimeTextView);
            final TextView showGroupCount = (TextView) ViewUtils.findTaggedViewById(result, R.id.sched_groupCountTextView);
            final ImageView recIcon = (ImageView) ViewUtils.findTaggedViewById(result, R.id.sched_recordingIconImageView);
            final MRAShow show = (MRAShow)list.get(0);
            ViewUtils.setTag(recIcon, show);

            showTitle.setText(show.getTitle());
            showSubtitle.setText(show.getSubTitle());
            Date startDate = show.getBroadcast().getStartDate();
            // The time line reads formatted date, space, formatted time, two spaces, tuner
            // position, space and call sign.
            showTime.setText(new StringBuilder(String.valueOf(FormatDate.getFormattedDate(startDate))).append(" ")
                  .append(FormatDate.getFormattedTime(startDate)).append(" ").append(" ").append(show.getTunerPosition()).append(" ").append(show.getChannelCallSign()).toString());

            // Groups of several airings show their size, for example "(3)", and hide the recording
            // icon; a single airing shows the icon, set up by stateDispatcher for that show.
            if (list.size() != 1) {
               showGroupCount.setVisibility(View.VISIBLE);
               recIcon.setVisibility(View.GONE);
               showGroupCount.setText("(" + list.size() + ")");
            } else {
               showGroupCount.setVisibility(View.GONE);
               recIcon.setVisibility(View.VISIBLE);

               stateDispatcher.initImageView(recIcon, showTitle, show);
            }
            v = result;
         }
         else if (item instanceof Separator) {
            Log.d(TAG, "Start Separator getView.");
            TextView separatorView;
            if (convertView != null && convertView instanceof TextView) {
               separatorView = (TextView) convertView;
            } else {
               separatorView = (TextView) getLayoutInflater().inflate(R.layout.channel_list_item_group, null);
            }
            Separator sep = (Separator) item;
            separatorView.setText(sep.getSeparatorText());
            v = separatorView;
         }
         else {
            if (item == null)
               Log.e(TAG, "item was null in getView()");
            else
               Log.e(TAG, "got unknown object back from getItem(): " + item.getClass().getName());
         }

         return v;
      }
   }

   /**
    * Shows the summary or detail results as one flat list of header and item rows, with a view
    * type per kind so recycled rows match.
    */
   private class SearchSummaryResultsAdapter extends BaseAdapter {
      private static final int TYPE_SHOW = 0;
      private static final int TYPE_CHANNEL = 1;
      private static final int TYPE_CASTCREW = 2;
      private static final int TYPE_SEPARATOR = 3;
      private static final int TYPE_MAX_COUNT = 4;

      ArrayList<Object> list;

      /**
       * The builder methods append to list and may sort showList and castList in place, so the
       * caller's lists change order.
       */
      public SearchSummaryResultsAdapter(ArrayList<MRAShow> showList, ArrayList<Channel> channelList, ArrayList<CastMember> castList, Boolean detail) {
         int showSize = showList.size();
         int channelSize = channelList.size();
         int castSize = castList.size();

         Log.d(TAG, "Constructor Show Size: " + showSize);
         Log.d(TAG, "Constructor Channel Size: " + channelSize);
         Log.d(TAG, "Constructor Cast Size: " + castSize);

         // Concatenate lists
         Boolean buildResult = true; // structure for success
         // Sections go in order of size, smallest first, and empty sections add nothing, not even
         // a header. A section leads only when strictly smaller than both others, otherwise cast
         // leads: with 2 shows, 2 channels and 5 cast members the order is cast, channels, shows;
         // with 5 shows, 0 channels and 3 cast it is cast then shows.
         list = new ArrayList<Object>();

         // 1st list - smallest of the three
         if (showSize < channelSize && showSize < castSize) {
            buildResult &= showListBuilder(showSize, list, showList, detail);

            // 2nd list - middle of three
            if (channelSize < castSize) {
               // Single & evaluates both sides, so every builder runs and appends its section
               // whatever the earlier ones returned.
               buildResult = buildResult & channelListBuilder(channelSize, list, channelList) & castCrewListBuilder(castSize, list, castList);
            } else {
               buildResult = buildResult & castCrewListBuilder(castSize, list, castList) & channelListBuilder(channelSize, list, channelList);
            }
         } else if (channelSize < showSize && channelSize < castSize) {
            buildResult &= channelListBuilder(channelSize, list, channelList);

            // 2nd list - middle of three
            if (showSize < castSize) {
               buildResult = buildResult & showListBuilder(showSize, list, showList, detail) & castCrewListBuilder(castSize, list, castList);
            } else {
               buildResult = buildResult & castCrewListBuilder(castSize, list, castList) & showListBuilder(showSize, list, showList, detail);
            }
         } else {
            buildResult &= castCrewListBuilder(castSize, list, castList);

            // 2nd list - middle of three
            if (showSize < channelSize) {
               buildResult = buildResult & showListBuilder(showSize, list, showList, detail) & channelListBuilder(channelSize, list, channelList);
            } else {
               buildResult = buildResult & channelListBuilder(channelSize, list, channelList) & showListBuilder(showSize, list, showList, detail);
            }
         }

         Log.d(TAG, "SearchSummaryResultAdapter constructor completed. Count: " + list.size());
      }

      /**
       * With detail false the shows keep the result's order under one counted header; with detail
       * true they are sorted by start time and a date header is added whenever the formatted date
       * changes, so Mon 9pm, Mon 8pm, Tue 7pm become Monday header, 8pm, 9pm, Tuesday header, 7pm.
       */
      private Boolean showListBuilder(int showListSize, ArrayList<Object> list, ArrayList<MRAShow> showList, Boolean detail) {
         Boolean result = true;
         if (showListSize > 0){
            if (detail) {
               Collections.sort(showList, new Comparator<MRAShow>() {

                  @Override
                  public int compare(MRAShow s1, MRAShow s2) {
                     return s1.getStartTime().compareTo(s2.getStartTime());
                  }

                  @Override
                  public boolean equals(Object arg0) {
                     // dummy method, not used
                     return false;
                  }
               });

               Separator sep;
               String checkDate = "";
               Date startDate;
               for (MRAShow show : showList) {
                  startDate = show.getBroadcast().getStartDate();
                  if (checkDate.equals(FormatDate.getFormattedDate(startDate))) {
                    // ArrayList.add always returns true, so result stays true and the && never
                    // skips an add.
                    result = result && list.add(show);
                  } else {
                    checkDate = FormatDate.getFormattedDate(startDate);
                    sep = new Separator(0);
                    sep.setSeparatorToDate(checkDate);

                    result =  result && list.add(sep);
                    result =  result && list.add(show);
                  }
               }
            }
            else {
              Separator sep = new Separator(showListSize);
              sep.setSeparatorToShow();
              list.add(sep);
              // addAll returns true here because showListSize, taken from the same list, is above
              // zero.
              result = list.addAll(showList);
            }
         }
         return result;
      }

      /**
       * Adds a counted "Channel List" header and the channels in the result's order, or nothing
       * when the list is empty.
       */
      private Boolean channelListBuilder(int channelListSize, ArrayList<Object> list, ArrayList<Channel> channelList) {
         Boolean result = true;
         if (channelListSize > 0) {
            Separator sep = new Separator(channelListSize);
            sep.setSeparatorToChannel();
            list.add(sep);
            result = list.addAll(channelList);
         }
         return result;
      }

      /**
       * Adds a counted "Cast and Crew List" header and the members sorted by name, or nothing when
       * the list is empty.
       */
      private Boolean castCrewListBuilder(int castListSize, ArrayList<Object> list, ArrayList<CastMember> castList) {
         Boolean result = true;
         if (castListSize > 0) {
            Separator sep = new Separator(castListSize);
            sep.setSeparatorToCastCrew();
            list.add(sep);
            Collections.sort(castList, new Comparator<CastMember>() {

               @Override
               public int compare(CastMember c1, CastMember c2) {
                  // String.compareTo orders by character code, so uppercase initials sort before
                  // lowercase ones.
                  return c1.getName().compareTo(c2.getName());
               }

               @Override
               public boolean equals(Object arg0) {
                  // dummy method, not used
                  return false;
               }
            });
            result = list.addAll(castList);
         }
         return result;
      }

      @Override
      public int getCount() {
         return list.size();
      }

      @Override
      public Object getItem(int position) {
         return list.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      /**
       * Any item that is not a show, channel or cast member is treated as a header.
       */
      @Override
      public int getItemViewType(int position) {
         Object item = getItem(position);

         if (item instanceof MRAShow) {
            return TYPE_SHOW;
         } else if (item instanceof Channel) {
            return TYPE_CHANNEL;
         } else if (item instanceof CastMember) {
            return TYPE_CASTCREW;
         } else {
            return TYPE_SEPARATOR;
         }
      }

      @Override
      public int getViewTypeCount() {
         // ListView expects every type from getItemViewType to be below this count, and only
         // passes a recycled view to rows of the same type.
         return TYPE_MAX_COUNT;
      }

      /**
       * Reaches the data manager through the application object; the favorite click handler uses
       * it to save the new status.
       */
      private DataManagerInterface getDataManager() {
         ATTUverseApplication app = (ATTUverseApplication) getApplication();
         return app.getDataManager();
      }


      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         Log.d(TAG, "SearchSummaryResultsAdapter.  getView called()");
         View v = null;
         Object item = getItem(position);

         switch(getItemViewType(position)) {
            case TYPE_SHOW:
            {
               Log.d(TAG, "Start Show getView.");
               LinearLayout result;
               if (convertView != null && convertView instanceof LinearLayout) {
                  result = (LinearLayout) convertView;
               } else {
                  result = (LinearLayout) getLayoutInflater().inflate(R.layout.search_result_item, null);
               }

               final TextView showTitle = (TextView) ViewUtils.findTaggedViewById(result, R.id.sched_showTitleTextView);
               final TextView showSubtitle = (TextView) ViewUtils.findTaggedViewById(result, R.id.sched_showSubtitleTextView);
               final TextView showTime = (TextView) ViewUtils.findTaggedViewById(result, R.id.sched_showTimeTextView);
               final TextView showGroupCount = (TextView) ViewUtils.findTaggedViewById(result, R.id.sched_groupCountTextView);
               final ImageView recIcon = (ImageView) ViewUtils.findTaggedViewById(result, R.id.sched_recordingIconImageView);
               final MRAShow show = (MRAShow)item;
               ViewUtils.setTag(recIcon, show);

               showTitle.setText(show.getTitle());
               showSubtitle.setText(show.getSubTitle());
               Date startDate = show.getBroadcast().getStartDate();
               showTime.setText(new StringBuilder(String.valueOf(FormatDate.getFormattedDate(startDate))).append(" ").append(FormatDate.getFormattedTime(startDate))
                     .append(" ").append(" ").append(show.getTunerPosition()).append(" ").append(show.getChannelCallSign()).toString());

               // A summary count of null or 1 is drawn as a single airing with a recording icon;
               // any other count, such as 3, shows "(3)", hides the icon and cuts the time line
               // down to date and time.
               if (show.getSummaryCount() != null) {
                  if (show.getSummaryCount() != 1) {
                     showGroupCount.setVisibility(View.VISIBLE);
                     recIcon.setVisibility(View.GONE);
                     showGroupCount.setText("(" + show.getSummaryCount() + ")");
                     showTime.setText(new StringBuilder(String.valueOf(FormatDate.getFormattedDate(startDate))).append(" ").append(FormatDate.getFormattedTime(startDate)).append(" ").toString());
                  }
                  else {
                    showGroupCount.setVisibility(View.GONE);
                    recIcon.setVisibility(View.VISIBLE);

                    stateDispatcher.initImageView(recIcon, showTitle, show);
                  }
               }
               else {
                  showGroupCount.setVisibility(View.GONE);
                  recIcon.setVisibility(View.VISIBLE);

                  stateDispatcher.initImageView(recIcon, showTitle, show);
               }
               v = result;
               Log.d(TAG, "End Show getView.");
               break;
            }
            case TYPE_CHANNEL:
            {
               Log.d(TAG, "Start Channel getView.");
               LinearLayout result;
               // Prefers the data manager's channel for the tuner position, so the name and
               // favorite flag come from local data; the search result's channel is used when
               // there is none.
               Channel chan = (Channel) item;
               Channel ci = activityUtils.getDataManager().getChannelForTunerPosition(chan.getTunerPosition());
               if (ci != null)
                  chan = ci;

               if (convertView != null && convertView instanceof LinearLayout) {
                  result = (LinearLayout) convertView;
               } else {
                  result = (LinearLayout) getLayoutInflater().inflate(R.layout.channel_list_item_channel, null);
               }

               // The old logo is cleared below before binding, so a recycled row does not show the
               // previous channel's logo while a request is pending.
               final TextView tunerPos = (TextView) ViewUtils.findTaggedViewById(result, R.id.channel_list_channelTunerTextView);
               final TextView channelName = (TextView) ViewUtils.findTaggedViewById(result, R.id.channel_list_channelNameTextView);
               final ImageView channelLogo = (ImageView) ViewUtils.findTaggedViewById(result, R.id.channel_list_channelLogoImageView);
               final ImageView favIcon = (ImageView) ViewUtils.findTaggedViewById(result, R.id.channel_list_favoriteStarImageView);
               // The star carries its row's channel under a keyed tag, so the click handler
               // toggles the channel the row shows now, even after the view is recycled.
               ViewUtils.setTag(favIcon, R.id.channel_list_channel_for_row, chan);

               // clear out the old channel image, since it might be stale
               channelLogo.setImageDrawable( null );

               favIcon.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     ImageView favIcon = (ImageView) v;
                     Channel channel = (Channel)ViewUtils.getTag(favIcon, R.id.channel_list_channel_for_row);

                     // The channel's own flag decides the toggle. A null flag takes the
                     // not-favorite branch, so the click marks the channel favorite.
                     if (Boolean.TRUE.equals(channel.getFavoriteChannelFlag()))
                     {
                        favIcon.setImageDrawable(getResources().getDrawable(R.drawable.favorites_inactive));
                        ViewUtils.setTag(favIcon, NOT_FAVORITE);
                        channel.setFavoriteChannelFlag(false);
                     }
                     else {
                        favIcon.setImageDrawable(getResources().getDrawable(R.drawable.favorites_active));
                        ViewUtils.setTag(favIcon, FAVORITE);
                        channel.setFavoriteChannelFlag(true);
                     }

                     // Saves the toggled flag through the data manager after the icon and the
                     // channel object are updated.
                     getDataManager().setChannelFavoriteStatus(channel);

                     if (currentPerformSearchDetailTask != null)
                        currentPerformSearchDetailTask.execute(query);
                  }
               });

               // logoFetchCompleted compares this tag with the requested channel to drop logos
               // that arrive after the row was rebound.
               ViewUtils.setTag(channelLogo, chan);

               // if a cached logo exists, use it
               BitmapDrawable logo = logoFetcher.getLogoForChannel( chan );
               channelLogo.setImageDrawable( logo );

               // fetch logo if we don't have one cached and it's allowed
               if( logo == null && shouldTriggerImageFetchInAdapter ) {
                  // Requests the logo only when none is cached and fetching is not switched off
                  // during a fling; otherwise the view stays empty until a later bind or
                  // fetchChannelImagesForVisibleRows requests it.
                  Log.d(TAG, "Fetching image for tuner position " + chan.getTunerPosition() + " in adapter");
                  logoFetcher.requestLogoForChannel( logoFetcher.new ChannelLogoRequest(channelLogo, chan));
               }

               tunerPos.setText(chan.getTunerPosition() + " " + chan.getChannelCallSign());
               channelName.setText( chan.getChannelName() );

               // A null flag shows the inactive star, matching the click handler, which treats
               // null as not favorite.
               if (chan.getFavoriteChannelFlag() != null) {
                  if (chan.getFavoriteChannelFlag()) {
                    favIcon.setImageDrawable(getResources().getDrawable(R.drawable.favorites_active));
                  } else {
                    favIcon.setImageDrawable(getResources().getDrawable(R.drawable.favorites_inactive));
                  }
               } else {
                  favIcon.setImageDrawable(getResources().getDrawable(R.drawable.favorites_inactive));
               }

               v = result;
               Log.d(TAG, "End Channel getView.");
               break;
            }
            case TYPE_CASTCREW:
            {
               Log.d(TAG, "Start CastCrew getView.");
               RelativeLayout castView;
               if (convertView != null && convertView instanceof RelativeLayout) {
                  castView = (RelativeLayout) convertView;
               } else {
                  castView = (RelativeLayout) getLayoutInflater().inflate(R.layout.cast_crew_result_item2, null);
               }

               // Cast rows show the member's name and the title value from the CastMember.
               final TextView castCrewText = (TextView) ViewUtils.findTaggedViewById(castView, R.id.cast_crew_result_item);
               final TextView castCrewTitle = (TextView) ViewUtils.findTaggedViewById(castView, R.id.cast_crew_title_item);

               CastMember cast = (CastMember) item;
               castCrewText.setText(cast.getName());
               castCrewTitle.setText(cast.getTitle());

               v = castView;
               Log.d(TAG, "End CastCrew getView.");
               break;
            }
            case TYPE_SEPARATOR:
            {
               Log.d(TAG, "Start Separator getView.");
               TextView separatorView;
               if (convertView != null && convertView instanceof TextView) {
                  separatorView = (TextView) convertView;
               } else {
                  // Header rows reuse the group header layout of the channel list.
                  separatorView = (TextView) getLayoutInflater().inflate(R.layout.channel_list_item_group, null);
               }
               Separator sep = (Separator) item;
               separatorView.setText(sep.getSeparatorText());
               v = separatorView;
               Log.d(TAG, "Separator getView.");
               break;
            }
            default:
               if (item == null) {
                  Log.e(TAG, "item was null in getView()");
               } else {
                  Log.e(TAG, "got unknown object back from getItem(): " + item.getClass().getName());
               }
         }// end switch
         return v;
      }
   }

   /**
    * Runs the cast-crew search for one member and shows the grouped two-level list. It overrides
    * no onFail, so every failure, VOD_NO_DATA_FOUND included, goes to MRAAsyncTask's handling, and
    * onFinish dismisses the progress dialog after the base class's onFinish.
    */
   private class PerformCastCrewSearchTask extends MRAAsyncTask<CastMember, Void, SearchShowsWithCastCrewResult> {

      public PerformCastCrewSearchTask(Activity owner) {
         super(owner);
      }

      @Override
      protected void onPreExecute() {
         activityUtils.getProgressDialog(getResources().getString(R.string.search_results_searching)).show();
      }

      @Override
      protected void onFinish() {
         super.onFinish();
         activityUtils.cancelProgressDialog();
      }

      @Override
      public SearchShowsWithCastCrewResult tryInBackground(CastMember ... castMember) throws Exception {
         // The cast member comes from the task parameter, not from the query.
         SearchShowsWithCastCrewResult result = activityUtils.getWebService().searchShowsWithCastCrew(castMember[0]);

         // Loaded on the worker thread before setupCastCrewUI2 builds the rows that read it.
         stateDispatcher.reset();
         stateDispatcher.initializeFromEPGShowArray(result.getShows());

         return result;
      }

      @Override
      protected void onSucceed(SearchShowsWithCastCrewResult result) {
         setupCastCrewUI2(result);
         Log.d(TAG, "onSucceed Completed.");
      }
   }
}
