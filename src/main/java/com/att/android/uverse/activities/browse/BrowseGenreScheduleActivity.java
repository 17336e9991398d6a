/*
 * Lists the broadcasts of one genre, grouped by start time, with a final row showing how many were
 * found. onStart reads the genre from the intent and runs FetchShowsTask, which loads a grouped
 * cursor from the data manager on a background thread. When that succeeds and no channels are
 * cached yet, it chains FetchChannelsTask. Each load path ends in setupResultUI, which installs
 * the adapter and restores the scroll position. Both tasks share one lazily created progress
 * dialog, the result cursor, channelsById and the recording-state dispatcher. A time chosen in an
 * activity started with request code 0 reloads the schedule from that day and scrolls near the
 * chosen time.
 */
package com.att.android.uverse.activities.browse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.ATTUverseApplicationInterface;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.Genre;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.BaseDataManagerListener;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.DataManagerListener;
import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.cursor.ChannelsResultsCursor;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.ListViewUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.GroupedObjectCursorAdapter;
import com.att.android.uverse.widget.ImageViewStateDispatcher;
import com.att.android.uverse.widget.TabBar;
import com.att.android.uverse.widget.TimeBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Show a list of shows in a genre.
 */
public class BrowseGenreScheduleActivity extends UverseListActivity {
  /**
   * Intent extra key. Its value must be a Genre; any other value, or no value, makes onStart fall
   * back to the first Genre constant.
   */
  public static final String EXTRA_GENRE = "GENRE";
  private static final String TAG = "BrowseGenreScheduleActivity";

  /**
   * Single dialog shared by both fetch tasks. getProgressDialog creates it on demand, and onStop
   * dismisses it and clears it.
   */
  private ProgressDialog progressDialog;

  /**
   * Cursor currently shown in the list. This activity closes it in onDestroy, or in
   * FetchShowsTask.onSucceed when a newer cursor replaces it.
   */
  private GroupedResultsCursor result;
  private TimeBar timeBar;

  /**
   * Channels keyed by channel ID, used for call signs in rows and for the Channel extra passed to
   * the detail screen. FetchChannelsTask replaces the whole map rather than adding to it.
   */
  private HashMap<Integer, Channel> channelsById = new HashMap<Integer, Channel>();
  
  private FetchShowsTask currentFetchShowsTask;
  private FetchChannelsTask currentFetchChannelsTask;

  /**
   * First visible list position. It is saved in onPause, reapplied in onResume and setupResultUI,
   * and set to -1 whenever a different genre is fetched.
   */
  public int topPosition = -1;

  private ImageViewStateDispatcher stateDispatcher;

  private Genre genre;
  /**
   * Time picked in the time-selection result. Whenever it is non-null, setupResultUI scrolls the
   * list to the first show starting near it.
   */
  private GregorianCalendar scrollNearThisTime;

  public BrowseGenreScheduleActivity() {
    super();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE );
    setContentView(R.layout.browse_by_genre_activity);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);

    // Tracks the recording icon state of list rows. Each FetchShowsTask resets and reinitialises
    // it with the broadcast IDs it loaded.
    stateDispatcher = new ImageViewStateDispatcher(this, getDataManager(), getListView());
    timeBar = (TimeBar)findViewById(R.id.channel_schedule_time_bar);
    
    // show a different timezone, if one is set.
    TimeZone tz = ((ATTUverseApplication) getApplication()).getTimeZone();
    // A null time zone leaves the time bar with its default zone.
    if (tz != null) {
      timeBar.setTimeZone(tz);
    }
  }
  
  @Override
  protected void onDestroy() {
    // Releases the cursor this activity owns; adapters built on it are not used after this point.
    if (result != null)
      result.close();

    super.onDestroy();
  }
  
  @Override
  public Object onRetainNonConfigurationInstance() {
    // Hands this instance to its replacement after a configuration change, so the new onStart can
    // read the old genre and topPosition.
    return this;
  }

  @Override
  protected void onStart() {
    super.onStart();

    Bundle bundle = getIntent().getExtras();
    Genre genre = Genre.values()[0];
    Object obj;
    
    // The extra is read inside the condition, so obj is set only when the bundle exists, has the
    // key, and holds a non-null value.
    if (bundle != null && bundle.containsKey(EXTRA_GENRE) && (obj = bundle.get(EXTRA_GENRE)) != null) {
      if (obj instanceof Genre) {
        genre = (Genre)obj;
      } else {
        Log.e(TAG, "GENRE IS THE WRONG CLASS, RECEIVED " + String.valueOf(obj.getClass()) + ", DEFAULTING TO " + genre);
      }
    } else {
      Log.e(TAG, "NO GENRE SET FOR BROWSE GENRE, DEFAULTING TO " + genre);
    }

    TextView titleTextView = ((TextView) findViewById(R.id.titleText));
    titleTextView.setText(genre.getUIString(this));

    // Reloads shows only when nothing is loaded yet or the genre changed. If shows exist but
    // channels don't (for example, after onStop cancelled the channel task), only channels are
    // fetched. Otherwise the UI is rebuilt from the cached cursor and map.
    if ((result == null) || !genre.equals(this.genre)) {
      // fetch genres/shows from database
      topPosition = -1;
      this.genre = genre;
      currentFetchShowsTask = new FetchShowsTask(this, this.genre, System.currentTimeMillis() / 1000);
      currentFetchShowsTask.execute();
    } else if (channelsById.isEmpty()) {
      currentFetchChannelsTask = new FetchChannelsTask(this);
      currentFetchChannelsTask.execute();
    } else {
      setupResultUI();
    }

    // Restores the scroll position of the previous instance only when it was showing the same
    // genre.
    BrowseGenreScheduleActivity lastInstance = (BrowseGenreScheduleActivity)getLastNonConfigurationInstance();
    if (lastInstance != null && lastInstance.genre == this.genre) {
      topPosition = lastInstance.topPosition;
    }
  }

  @Override
  protected void onStop() {
    // Dismisses the dialog and cancels running tasks, so their callbacks don't update a stopped
    // activity. onStart starts whatever loading is still needed.
    if(progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }

    if (currentFetchShowsTask != null) {
      currentFetchShowsTask.cancel(true);
    }
    if (currentFetchChannelsTask != null) {
      currentFetchChannelsTask.cancel(true);
    }

    super.onStop();
  }

  @Override
  protected void onResume() {
    // Reapplies the position saved in onPause before the list becomes visible again.
    ListViewUtils.setTopPosition(getListView(), topPosition);
    
    super.onResume();
  }

  @Override
  protected void onPause() {
    topPosition = ListViewUtils.getTopPosition(getListView());

    super.onPause();
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    // The adapter mixes GroupCount headers, EPGShowBroadcast rows and one FinalGroupCount footer.
    // Only show rows open the detail screen.
    Object item = l.getAdapter().getItem(position);
    
    if (item instanceof EPGShowBroadcast) {
      EPGShowBroadcast show = (EPGShowBroadcast)item;
      
      Intent i = new Intent(this, ShowDetailActivity.class);
      i.putExtra("EPG_SHOW_BROADCAST", show);
      // The Channel extra is null if channels have not loaded or the ID is not in the map.
      i.putExtra("CHANNEL", channelsById.get(show.getBroadcast().getChannelID()));
      i.putExtra("TAB_BAR", TabBar.getSelectedTab(this));
      
      startActivity(i);
    }
  }

  /**
   * Builds a fresh adapter over the current result, so result must be non-null. It is called from
   * onStart and from both tasks' success paths.
   */
  private void setupResultUI() {
    DVRShowAdapter adapter = new DVRShowAdapter(result);
    setListAdapter(adapter);
    ListViewUtils.setTopPosition(getListView(), topPosition);

    if (scrollNearThisTime != null) {
      scrollNearTime(scrollNearThisTime);
    }
  }

  private DataManagerInterface getDataManager() {
    return ((ATTUverseApplicationInterface)getApplication()).getDataManager();
  }

  private ProgressDialog createProgress() {
    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);

    return progressDialog;
  }

  public ProgressDialog getProgressDialog() {
    if (progressDialog == null) {
      progressDialog = createProgress();
    }

    return progressDialog;
  }
  
  /**
   * Returns seconds since the epoch, offset from the current moment rather than midnight; for
   * example, daysFromToday = 2 gives now + 172800.
   */
  private long getTimestamp(int daysFromToday) {
    return System.currentTimeMillis()/1000 + 60*60*24*daysFromToday;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // ActivityUtils gets every result first; only request code 0 is handled further here.
    ActivityUtils.get(this).handleResult(requestCode, resultCode, data);
    
    switch (requestCode) {
    case 0:
        // The data is expected to carry a GregorianCalendar under "TimeSelection".
        if (resultCode != RESULT_CANCELED && null != data) {
          GregorianCalendar cal = (GregorianCalendar)data.getExtras().get("TimeSelection");
      
          if (cal != null) {
            scrollNearThisTime = cal;

            // Today at 00:00:00.000, the base for the day offset below.
            GregorianCalendar today = FormatDate.getCalendar();      
            today.set(GregorianCalendar.HOUR_OF_DAY, 0);
            today.set(GregorianCalendar.MINUTE, 0);
            today.set(GregorianCalendar.SECOND, 0);
            today.set(GregorianCalendar.MILLISECOND, 0);
      
            GregorianCalendar calCopy = (GregorianCalendar)cal.clone();
            
            calCopy.set(GregorianCalendar.HOUR, 0);
            calCopy.set(GregorianCalendar.MINUTE, 0);
            calCopy.set(GregorianCalendar.SECOND, 0);
            calCopy.set(GregorianCalendar.MILLISECOND, 0);
      
            // Whole days between the chosen time and today's midnight, truncated toward zero; for
            // example, a choice 3 days ahead at 18:00 gives 3.75, so 3.
            double doubleDaysDelta = (((double)cal.getTimeInMillis() - (double)today.getTimeInMillis())/(double)(1000 * 60 * 60 * 24)); 
            int intDaysDelta = (int)doubleDaysDelta;
            
            // Offsets outside 0..14 fall back to today.
            if ( intDaysDelta < 0 || intDaysDelta > 14 ) {
              intDaysDelta = 0;
            }
      
            Log.d(TAG, "Jumping " + intDaysDelta + " days ahead of today");
      
            // Reloads from now plus the day offset. When the load succeeds, setupResultUI uses
            // scrollNearThisTime to position the list.
            currentFetchShowsTask = new FetchShowsTask(this, genre, getTimestamp(intDaysDelta));
            currentFetchShowsTask.execute();
            // Relabels the first day slot of the time bar with the chosen date.
            timeBar.setDayAt(0, FormatDate.getFormattedDate(cal.getTime()));
          }
        }
        break;
    }  
  }
  
  /**
   * Scans the rows in order for the first show that starts no earlier than one minute before cal.
   * For example, with cal at 20:00, a show at 19:59:30 gives -30000 + 60000 = 30000 ≥ 0, so it
   * matches. If no row matches, the list is not moved.
   */
  private void scrollNearTime(Calendar cal) {

    GregorianCalendar showTime = FormatDate.getCalendar();
    EPGShowBroadcast show = null;
     
      int numRows = getListView().getCount();
      
      for (int i=0;i<numRows;i++) {
        Object item = getListView().getItemAtPosition(i);
        
        if (item instanceof EPGShowBroadcast){
          show = (EPGShowBroadcast)item;
          showTime.setTime(show.getBroadcast().getStartDate());
          
          long milliSecDelta = showTime.getTimeInMillis() - cal.getTimeInMillis();
          long milliSecInOneMinute = 60000;
          long finalDelta = milliSecDelta + milliSecInOneMinute;
          Log.d(TAG, "Millisec Delta: " + finalDelta);
          Log.d(TAG, "Cur Show Date:  " + FormatDate.getFormattedDateTime(showTime.getTime()));
          Log.d(TAG, "JumptoTime: " + FormatDate.getFormattedDateTime(cal.getTime()));
           
          
          if (finalDelta >= 0) {
            //Found a show starting after the set time scroll to position just before this show
            //so that it appears on top.
            getListView().setSelectionFromTop(i-1, 0);
            break;
          }
        }
      }
  }
  
  /**
   * Wraps the grouped cursor and appends one footer row after all grouped rows, showing the total
   * result count.
   */
  private class DVRShowAdapter extends GroupedObjectCursorAdapter {
    /**
     * View type used for the footer row; getViewTypeCount reserves one type beyond the parent's
     * for it.
     */
    protected final int VIEW_TYPE_FINAL_COUNT = 2;
    
    protected FinalGroupCount finalGroupCount;
    protected GroupedResultsCursor grc;

    public DVRShowAdapter(GroupedResultsCursor rc) {
      super(rc);
      this.grc = rc;
      finalGroupCount = new FinalGroupCount(grc.getResultCount());
    }
    
    @Override
    public int getViewTypeCount() {
      return super.getViewTypeCount() + 1;
    }
    
    @Override
    public int getItemViewType(int position) {
      // Every position past the parent's rows is the footer.
      return (position >= super.getCount()) ? VIEW_TYPE_FINAL_COUNT : super.getItemViewType(position);
    }
    
    /**
     * An invalid adapter reports zero rows, with no footer; otherwise it reports the parent's rows
     * plus one.
     */
    @Override
    public int getCount() {
      int count = 0;
      if (isValid()) {        
        count = super.getCount();
        Log.d(TAG, "DVRShowAdapter count is " + (count+1));
        return count+1;
      }
      return count;
    }
    
    @Override
    public Object getItem(int position) {
      if (position >= super.getCount()) {
    	// The count is reread from the cursor on each request, so the footer matches the current
    	// data.
    	finalGroupCount.count = grc.getResultCount();
        return finalGroupCount;
      }
      
      return super.getItem(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
      Log.d(TAG, "getting the item from ourself");
      Object item = getItem(position);
      View result = null;
      if (item instanceof GroupCount) {
        GroupCount gc = (GroupCount)item;
        TextView groupView;
        
        // A recycled view is reused only if its ID marks it as a group header.
        if (convertView != null && convertView.getId() == R.id.list_item_group) {
          groupView = (TextView)convertView;
        } else {
          groupView = (TextView)getLayoutInflater().inflate(R.layout.list_item_group, null);
        }
        
        try {
          // Group names are expected to hold Unix seconds; "1700000000" is multiplied to
          // milliseconds and shown as a time without AM/PM.
          groupView.setText(FormatDate.getFormattedTimeNoAMPM(new Date(Long.parseLong(gc.getName()) * 1000)));
        } catch (Exception e) {
          // not fatal: fall back to showing the raw group name
          Log.e(TAG, "Exception parsing group name '" + gc.getName() + "' as a timestamp", e);
          groupView.setText(gc.getName());
        }
        
        result = groupView;
      } else if (item instanceof EPGShowBroadcast) {
        EPGShowBroadcast show = (EPGShowBroadcast)item;
        RelativeLayout showView;
        
        Log.d(TAG, "displaying show - position="+position+", showId="+show.getShowID());
        
        // Any recycled RelativeLayout is taken to be a show row, since it is the only
        // RelativeLayout type used here.
        if (convertView != null && convertView instanceof RelativeLayout) {
          showView = (RelativeLayout)convertView;
        } else {
          showView = (RelativeLayout)getLayoutInflater().inflate(R.layout.schedule_item_show, null);
        }
        
        TextView titleTextView = (TextView)ViewUtils.findTaggedViewById(showView, R.id.sched_showTitleTextView);
        TextView subtitleTextView = (TextView)ViewUtils.findTaggedViewById(showView, R.id.sched_showSubtitleTextView);
        TextView timeTextView = (TextView)ViewUtils.findTaggedViewById(showView, R.id.sched_showTimeTextView);
        ImageView recordingIconImageView = (ImageView)ViewUtils.findTaggedViewById(showView, R.id.sched_recordingIconImageView);
        
        titleTextView.setText(show.getTitle());
        subtitleTextView.setText(show.getSubTitle());
        
        // The dispatcher sets the recording icon for this show from the state loaded in
        // FetchShowsTask.
        stateDispatcher.initImageView(recordingIconImageView, titleTextView, show);
        
        Date startDate = show.getBroadcast().getStartDate();
        String day = FormatDate.getFormattedDate(startDate);
        
        String channelName = "";

        Integer channelID = show.getBroadcast().getChannelID();
        
        Channel channel = channelsById.get(channelID);
        if (channel != null) {
          channelName = channel.getChannelCallSign();
        } else {
          Log.e(TAG, "No channel with ID " + channelID + " found");
        }
        
        // Produces "day, time  tunerPosition callSign"; the call sign is empty when the channel is
        // unknown.
        timeTextView.setText(String.format("%s, %s  %d %s", day, FormatDate.getFormattedTime(startDate), show.getBroadcast().getTunerPosition(), channelName));
        
        result = showView;
      } else if (item instanceof FinalGroupCount) {
    	  FinalGroupCount count = (FinalGroupCount)item;
    	  TextView groupCount;
    	  
    	  if (convertView != null && convertView.getId() == R.id.genre_schedule_item_final_count) {
    		  groupCount = (TextView)convertView;
    	  } else {
            groupCount = (TextView)getLayoutInflater().inflate(R.layout.genre_schedule_item_final_count, null);
    	  }
    		
    	  // Plural-aware text, with the count used both to pick the form and as the format
    	  // argument.
    	  String countText = getResources().getQuantityString(R.plurals.browse_genre_schedule_activity_show_count, count.count, count.count);
    	  groupCount.setText(countText);
    	  
    	  result = groupCount;
      }
      else {
        // An unknown item makes this method return null.
        Log.e(TAG, "got unknown object back from getItem(): " + item.getClass().getName());
      }
      
      return result;
    }
  }
  
  /**
   * Footer marker carrying the total result count for the last list row.
   */
  private class FinalGroupCount {
    public int count;
    
    public FinalGroupCount(int count) {
      this.count = count;
    }
  }
  
 /**
  * Task to fetch the shows by genre
  */
  private class FetchShowsTask extends MRAAsyncTask<Void, Integer, GroupedResultsCursor> {
     private Genre genre;
     /**
      * Start time in seconds since the epoch, passed to the schedule query.
      */
     private long timestamp;
   
    public FetchShowsTask(Activity owner, Genre genre, long timestamp) {
      super(owner);
      this.genre = genre;
      this.timestamp = timestamp;
    }

    @Override
    protected void onPreExecute() {
      ProgressDialog progress = getProgressDialog();
      progress.setMessage("Loading schedule...");
      progress.show();
    }

    @Override
    protected GroupedResultsCursor tryInBackground(Void... params) throws Exception {
      // Forwards EPG download progress from the data manager to the shared dialog while the query
      // runs.
      DataManagerListener listener = new BaseDataManagerListener() {
        @Override
        public void onEpgDatabaseDownloadStart(String dateYmd, final int max) {
          // The bar switches to determinate mode only when a non-negative size is reported;
          // otherwise it stays indeterminate.
          if (max > -1) {
            runOnUiThread(new Runnable() {
              public void run() {
                // the download size is known, so switch to determinate progress
                ProgressDialog progress = getProgressDialog();
                progress.setMax(max);
                progress.setIndeterminate(false);
              }
            });
          }
        }

        @Override
        public void onEpgDatabaseDownloadProgress(String dateYmd, int progress) {
          // publishProgress delivers the value to onProgressUpdate on the UI thread.
          publishProgress(progress);
        }
      };
      
      DataManagerInterface dm = getDataManager();
      dm.addListener(listener);

      GroupedResultsCursor result;
      // The listener is removed even if the query throws.
      try {
        result = dm.getEPGShowBroadcastByStartTimeGenre(timestamp, genre);
      } finally {
        dm.removeListener(listener);
      }
      
      // Collects broadcast IDs from show rows only, skipping group rows, so the dispatcher can
      // prepare recording states before the list is shown.
      ArrayList<BroadcastID> broadcasts = new ArrayList<BroadcastID>();
      for(int i = 0; i < result.getCount(); i++) {
        result.moveToPosition(i);
        
        Object object = result.getObject();
        if (object instanceof EPGShowBroadcast) {
          EPGShowBroadcast broadcast = (EPGShowBroadcast)object;
          broadcasts.add(broadcast.getBroadcastID());
        }   
      }

      stateDispatcher.reset();
      stateDispatcher.initialize(broadcasts);
        
      return result;
    }
    
    @Override
    protected void onProgressUpdate(Integer... values) {
      getProgressDialog().setProgress(values[0]);
    }

    @Override
    protected void onSucceed(GroupedResultsCursor result) {
      // Installs the new cursor and closes the one it replaces, unless it is the same object.
      GroupedResultsCursor previous = BrowseGenreScheduleActivity.this.result;
      BrowseGenreScheduleActivity.this.result = result;
      if (previous != null && previous != result) {
        previous.close();
      }
      Log.d(TAG, "got result back, total results is " + result.getCount());
      // Channels are loaded at most once per instance. On first load the channel task keeps the
      // dialog open and calls setupResultUI itself.
      if (channelsById.isEmpty()) {
        currentFetchChannelsTask = new FetchChannelsTask(BrowseGenreScheduleActivity.this);
        currentFetchChannelsTask.execute();
      } else {
        dismissProgress();
        setupResultUI();
      }
    }

    private void dismissProgress() {
      ProgressDialog progress = getProgressDialog();
      // Sets "Done." on the shared dialog, then dismisses it.
      progress.setMessage("Done.");
      progress.dismiss();
    }

    @Override
    protected void onFail(Exception e) {
      Log.e(TAG, "Exception fetching shows by genre", e);
      super.onFail(e);
      dismissProgress();
    }

    @Override
    protected void onFinish() {
      super.onFinish();
      // Pushes the recording states gathered in the background to the visible rows, on success and
      // on failure alike.
      stateDispatcher.flushUpdatesToUI();
      currentFetchShowsTask = null;
    }

    @Override
    protected void onCancelled() {
      super.onCancelled();

      // getProgressDialog creates a dialog if none exists. Dismissing can throw
      // IllegalArgumentException once the window is gone, so that is caught and logged.
      final ProgressDialog progress = getProgressDialog();
      if (progress != null) {
        try {
          progress.dismiss();
        } catch (IllegalArgumentException e) {
          Log.w(TAG, "Ignoring exception while dismissing progress dialog in onCancelled", e);
        }
      }
      currentFetchShowsTask = null;
    }
  }

 /**
  * Task to fetch the full list of channels
  */
 private class FetchChannelsTask extends MRAAsyncTask<Void, Integer, ChannelsResultsCursor> {
   /**
    * Filled on the background thread and handed over whole in onSucceed, so the live channelsById
    * map is never changed mid-read.
    */
   private final HashMap<Integer, Channel> fetchedById = new HashMap<Integer, Channel>();
   public FetchChannelsTask(Activity owner) {
     super(owner);
   }
  
   @Override
   protected void onPreExecute() {
     ProgressDialog p = getProgressDialog();
     p.setIndeterminate(true);
     p.setMessage("Loading channels...");
     p.show();
   }
  
   @Override
   protected ChannelsResultsCursor tryInBackground(Void... params) throws Exception {
     ChannelsResultsCursor result = getDataManager().getChannels();
     // copy the channels into a map so they can be looked up after the cursor is closed
     
     fetchedById.clear();
     // Walks the cursor from its first row until isAfterLast, storing each channel by ID.
     result.moveToFirst();
     while (!result.isAfterLast()) {
       Channel c = result.getChannel();
       fetchedById.put(c.getChannelID(), c);
       result.moveToNext();
     }
     // The cursor is closed before it is returned; onSucceed uses only fetchedById.
     result.close();
     
     return result;
   }
  
   @Override
   protected void onSucceed(ChannelsResultsCursor result) {
     // the cursor is already closed in tryInBackground
     channelsById = fetchedById;
     setupResultUI();
   }
  
   @Override
   protected void onFinish() {
     // Dismisses the shared dialog, including the one FetchShowsTask left open when it chained
     // this task.
     super.onFinish();
     ProgressDialog p = getProgressDialog();
     p.setMessage("Done.");
     p.dismiss();
     currentFetchChannelsTask = null;
   }
  
   @Override
   protected void onCancelled() {
     super.onCancelled();
      
     // Reads the field directly so cancelling never creates a new dialog, and clears it so the
     // next load builds a fresh one.
     if (progressDialog != null) {
       try {
         progressDialog.dismiss();
         progressDialog = null;
       } catch (IllegalArgumentException e) {
         Log.w(TAG, "Ignoring exception while dismissing progress dialog in onCancelled", e);
       }
     }
     
     currentFetchChannelsTask = null;
   }
 }


}
