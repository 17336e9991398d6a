/*
 * Lists the DVR episodes of one show title, either recorded or scheduled depending on the
 * RecordingStatus extra. onCreate reads the extras and starts FetchEpisodeListTask, which queries
 * the data manager off the UI thread; on success the cursor is stored in showResultsCursor and
 * bound through updateUI to a DVRShowAdapter. Later starts requery that same cursor. In edit mode
 * a row's delete button runs RemoveDVRShowTask, whose deletion call depends on the view mode and
 * the show's frequency; it then requeries the cursor and refreshes the header count. Clicking a
 * row opens ShowDetailActivity for that episode.
 */
package com.att.android.uverse.activities.recordings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.activities.browse.ShowDetailActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.EditControlsController;
import com.att.android.uverse.widget.ObjectCursorAdapter;
import com.att.android.uverse.widget.TabBar;

import java.util.Date;
import java.util.UUID;

/**
 * This activity lists the scheduled or recorded episodes of a show.
 *
 */
public class EpisodeListActivity extends UverseListActivity
{

	public final static String TAG = "EpisodeListActivity";
    /**
     * Intent extra keys read in onCreate; the values must be a DVRShow and a RecordingStatus.
     */
    public final static String DVR_SHOW_EXTRA = "DvrShowExtra";
    public final static String REC_STATUS_EXTRA = "RecStatusExtra";
    /**
     * Task that loads the episode cursor; its own onFinish and onCancelled set this back to null.
     */
    FetchEpisodeListTask currentFetchEpisodeListTask;
    CompoundButton editButton;
    TextView headerTextView;
    /**
     * Stays null until the fetch task succeeds; onStart, updateHeaderText and RemoveDVRShowTask
     * all read it, so they must only run after that.
     */
    DVRShowResultsCursor showResultsCursor;
    /**
     * Edit controller keyed by each show's recording event GUID; getView registers every row with
     * it.
     */
    EditControlsController<UUID> episodesEditController;
    /**
     * Whether or not the episode list should be viewing recorded show or scheduled
     * shows. 
     */
    boolean viewingRecordedEpisodes = false;
    
	/**
	 * Initialize the activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        // Assigned before any task can run, because RemoveDVRShowTask uses it for its progress
        // dialog and data manager.
        activityUtils = ActivityUtils.get(this);
        // requestWindowFeature must be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
       setContentView(R.layout.episode_list_activity);
       
       // The custom title layout can only be applied after setContentView, once the window has its
       // decor.
       getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
       TextView titleTextView = (TextView) findViewById(R.id.titleText);
       titleTextView.setSingleLine(true);
       titleTextView.setEllipsize(TextUtils.TruncateAt.END);
       headerTextView = (TextView) findViewById(R.id.episode_list_header_text);
       editButton = (CompoundButton) findViewById(R.id.episode_list_edit_button);
       
       // Get the DVRShow and RecordingStatus extras. If either is missing
       // the activity throws.
       Intent caller = getIntent();
       DVRShow show = (DVRShow) caller.getExtras().get(DVR_SHOW_EXTRA);
       if(show == null) {
    	   throw new IllegalArgumentException("No DVRShow Extra provided to EpisodeList Activty");
       }
       
       titleTextView.setText(show.getTitle());
       
       RecordingStatus status = (RecordingStatus) caller.getExtras().get(REC_STATUS_EXTRA);
       if(status == null) {
    	   throw new IllegalArgumentException("No RecordingStatus extra provided to EpisodeList Activity");
       }
       
       // Only Recorded counts as the recorded view; any other status is shown as scheduled, which
       // changes the header string, the aired or airs text and which delete call is used.
       if(status == RecordingStatus.Recorded)
    	   viewingRecordedEpisodes = true;
       else
    	   viewingRecordedEpisodes = false;

       // Start a Fetch task for the list of the given DVRShow based on its RecordingStatus
       currentFetchEpisodeListTask =  new FetchEpisodeListTask(this);
       // Title and status ordinal travel to the background task as one Pair.
       currentFetchEpisodeListTask.execute(new Pair<String, Integer>(show.getTitle(), status.ordinal()));
       
       episodesEditController = new EditControlsController<UUID>(editButton, new View[] { getListView() }, null, null);
       
	}
	
	/**
	 * Get the list of current shows again, in case recordings have been resolved.
	 * Update the UI to reflect the latest data. 
	 */
	@Override
	protected void onStart() {
	    // On the first start the fetch is usually still running and the cursor is null, so binding
	    // is left to the task's onSucceed; on a restart the existing cursor is requeried and
	    // rebound.
	    if(showResultsCursor != null) {
	        
	        showResultsCursor.requery();
	        updateUI(showResultsCursor);
	        if(viewingRecordedEpisodes)  
	            headerTextView.setText(String.format(getResources().getString(R.string.episode_list_recorded_headder), showResultsCursor.getCount()));
	        else
	            headerTextView.setText(String.format(getResources().getString(R.string.episode_list_scheduled_headder), showResultsCursor.getCount()));
	    }
	    getListView().requestLayout();
	    super.onStart();
    }
	
    @Override
    protected void onStop() {
        // Cancels the dialogs so they are not left showing against a window that is no longer
        // visible.
        if(fetchDVRShowsProgress != null)
            fetchDVRShowsProgress.cancel();
        if(progressDialog != null)
            progressDialog.cancel();
        super.onStop();
    }
    
    /**
     * Get the data manager for info
     */
	private DataManagerInterface getDataManager()
    {
        ATTUverseApplication app = (ATTUverseApplication) getApplication();
        return app.getDataManager();
    }
    
	
	ProgressDialog fetchDVRShowsProgress;
	ProgressDialog progressDialog;
	
	/**
	 * Builds an indeterminate spinner that the back key cannot dismiss, so only code closes it.
	 */
	private ProgressDialog createProgress(String message)
	{
	    ProgressDialog progressDialog = new ProgressDialog(this);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setIndeterminate(true);
	    progressDialog.setMessage(message);
	    progressDialog.setCancelable(false);
	    return progressDialog;
	}
	
	/**
	 * Open the show details for the clicked episode.
	 */
    @Override
    protected void onListItemClick(ListView l, View v, int position,
            long id) {
    	 // The item comes through the adapter; rows that are not a DVRShow are ignored.
    	 Object item = getListView().getItemAtPosition(position);

    	 if (item instanceof DVRShow)
    	 {
    		 DVRShow show = (DVRShow) item;
    		 
    		 // When no channel matches the show's tuner position, a Channel is built from the
    		 // show's own tuner position, call sign and channel ID.
    		 Channel recordingChannel = getDataManager().getChannelForTunerPosition(show.getTunerPosition());
				if (recordingChannel == null)
				{
					recordingChannel = new Channel();
					recordingChannel.setTunerPosition(show.getTunerPosition());
					recordingChannel.setChannelCallSign("");
					recordingChannel.setChannelCallSign(show.getChannelCallSign());
					recordingChannel.setChannelID(show.getChannelID());
				} 
				// Keeps the show's channel ID equal to the channel's, so the two extras sent below
				// agree.
				show.setChannelID(recordingChannel.getChannelID());
				
				Log.d(TAG, "Putting channel: " + recordingChannel.getTunerPosition());
				Intent detailIntent = new Intent();
				detailIntent.setClass(this, ShowDetailActivity.class);
				detailIntent.putExtra("CHANNEL", recordingChannel);
				detailIntent.putExtra("EPG_SHOW_BROADCAST", show);
				// The same show object is passed under both the broadcast and the DVR keys.
				detailIntent.putExtra("DVR_SHOW", show);
				detailIntent.putExtra("TAB_BAR", TabBar.getSelectedTab(this));
				startActivity(detailIntent);
				super.onListItemClick(l, v, position, id);
         }
    }
    /**
     * Update the header text and show the given episodes in the list.
     * 
     * @param cur The DVRShows that will be displayed in the episode list.
     */
    private void updateUI(DVRShowResultsCursor cur) {
        // updateHeaderText reads showResultsCursor, so callers must assign it first, as onSucceed
        // does.
        updateHeaderText();
        // The activity now manages the cursor's lifecycle, deactivating it on stop, requerying it
        // on restart and closing it on destroy.
        startManagingCursor(cur);
        setListAdapter(new DVRShowAdapter(cur));   
    }
    
    private void updateHeaderText() {
    	if(viewingRecordedEpisodes)  
			headerTextView.setText(String.format(getResources().getString(R.string.episode_list_recorded_headder), showResultsCursor.getCount()));
    	else
    		headerTextView.setText(String.format(getResources().getString(R.string.episode_list_scheduled_headder), showResultsCursor.getCount()));
    }
    
    /**
     * Converts the show's start and end times, which are in seconds, into whole minutes,
     * truncated. Example: start 1000 and end 4600 give 3600 seconds, so 60; a 90-second show gives
     * 1.
     */
    private int getShowLengthInMinutes(DVRShow show) {
    	long delta = show.getEndTime() - show.getStartTime();
    	int minutes = (int) (delta / 60.0F);
    	return minutes;
    }
    /**
     * getItem is inherited from ObjectCursorAdapter; getView renders only items that are a
     * DVRShow.
     */
    public class DVRShowAdapter extends ObjectCursorAdapter {
    	
    	public DVRShowAdapter(DVRShowResultsCursor cur){
    		super(cur);
    	}
        
        public View getView(int position, View convertView, ViewGroup parent) {
            
            Object item = getItem(position);
            LinearLayout result = null;
            if(item instanceof DVRShow) {
                DVRShow show = (DVRShow) item;
	            

            	if (convertView != null && convertView instanceof RelativeLayout)
	                result = (LinearLayout)convertView;
	            else {
	                LayoutInflater inf = getLayoutInflater();
	                result = (LinearLayout)inf.inflate(R.layout.editable_schedule_item_show, null);
	            }
            	
                TextView showTitle = (TextView) ViewUtils.findTaggedViewById(
                        result, R.id.sched_showTitleTextView);
	            TextView showTime = (TextView) ViewUtils.findTaggedViewById(
	            		result, R.id.sched_showSubtitleTextView);
	            TextView showExtra = (TextView) ViewUtils.findTaggedViewById(
	                    result, R.id.sched_showTimeTextView);

                // Each delete button is tagged with its row's show, so the one shared listener
                // knows which show to remove.
                Button deleteButton = (Button) ViewUtils.findTaggedViewById(result, R.id.delete_button);
                ViewUtils.setTag(deleteButton, show);
                deleteButton.setOnClickListener(deleteDVRShowButtonClick);
                // Let the episodesEditController set the visibility of the delete button. 
                episodesEditController.setupEditView(result, show.getRecEventGuid());
                
                
                // Builds "date time minutes" for the start, e.g. a 60-minute show ends in " 60",
                // and then wraps it in the aired format string for recordings or the airs format
                // string for scheduled shows.
                StringBuilder sb = new StringBuilder();
                Date startDate = new Date(show.getStartTime() * 1000);
                sb.append(FormatDate.getFormattedDate(startDate) + " ");
                sb.append(FormatDate.getFormattedTime(startDate) + " ");
                sb.append(getShowLengthInMinutes(show));
                String finalTime = null;
                if (viewingRecordedEpisodes)
                	finalTime = String.format(getResources().getString(R.string.episode_list_aired), sb.toString());
                else
                    finalTime = String.format(getResources().getString(R.string.episode_list_airs), sb.toString());
                showTitle.setText(show.getSubTitle());
                showTime.setText(finalTime);
                showExtra.setText("");
                //icon indicator
                showTime.setCompoundDrawablePadding(5);
                // One-time recordings get the single-show icon and series get the series icon; a
                // Conflicted status swaps in the conflicted version of that icon.
                if(show.getRecFrequency() == Frequency.Once){
                	showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.record_show_small), null, null, null);
                	if(show.getRecStatus() == RecordingStatus.Conflicted)
                		showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recording_show_conflicted_small), null, null, null);
                } else {
                	showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recording_series_small), null, null, null);
                	if(show.getRecStatus() == RecordingStatus.Conflicted) {
                		showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recording_series_conflicted_small), null, null, null);
                	}
                }
            } else {
                // Any item that is not a DVRShow yields no row view.
                result = null;
            }

            return result;
        }
        
       
        
    }
    
    private View.OnClickListener deleteDVRShowButtonClick = new View.OnClickListener() {
        public void onClick(View v) {
            DVRShow dvrShow = (DVRShow)ViewUtils.getTag(v);
            Log.i(TAG, "clicked delete button, tunerPosition="+dvrShow.getTunerPosition());
            // Removal only starts while the button is visible, which the edit controller decides.
            if (v.getVisibility() == View.VISIBLE && dvrShow != null) {
                new RemoveDVRShowTask(EpisodeListActivity.this).execute(dvrShow);           
            }
        }
    };
    
    
    /**
     * Loads the cursor of episodes with one title and status; its input is a Pair of title and
     * status ordinal.
     */
    private class FetchEpisodeListTask extends MRAAsyncTask<Pair<String, Integer>, Integer, DVRShowResultsCursor>
	{	    
    	public FetchEpisodeListTask(Activity owner)
	    {
	        super(owner);
	    }

	    @Override
	    protected void onPreExecute()
	    {
	    	// The dialog is kept in a field so that onFinish can dismiss it and onStop can cancel
	    	// it.
	    	fetchDVRShowsProgress = createProgress("Loading DVR Recordings...");
	    	fetchDVRShowsProgress.show();
	        super.onPreExecute();
	    }
	    
		@Override
		protected DVRShowResultsCursor tryInBackground(Pair<String, Integer>... params) throws Exception {
			DataManagerInterface dataManager = getDataManager();
			String title = params[0].first;
			int status = params[0].second;
            // The third argument is true only when the requested status is Scheduled.
            DVRShowResultsCursor result = dataManager.getDVRShowsByNameWithStatus(title, status, (status == RecordingStatus.Scheduled.ordinal()));
			return result;
		}

		@Override
	    protected void onProgressUpdate(Integer... values)
		{
	        super.onProgressUpdate(values);
	    }

	    @Override 
	    protected void onSucceed(DVRShowResultsCursor result)
		{
			// Show list
	    	showResultsCursor = result;
	    	updateUI(result);
	    }

	    @Override 
	    protected void onFinish()
		{
	        // Clears the task reference and dismisses the loading dialog.
	        currentFetchEpisodeListTask = null;
	        fetchDVRShowsProgress.dismiss();
	        super.onFinish();
	    }
	    
	    @Override
	    protected void onCancelled()
		{
	        currentFetchEpisodeListTask = null;
	        super.onCancelled();
	    }
     }
    
    /**
     * Helper for progress dialogs and data manager access.
     *
     */
    ActivityUtils activityUtils;

    /**
     * Removes or cancels one episode in the background and then refreshes the list from the same
     * cursor.
     */
    private class RemoveDVRShowTask extends MRAAsyncTask<DVRShow, Void, DVRShow>
    {
        public RemoveDVRShowTask(Activity owner)
        {
            super(owner);
        }
        
        protected void onPreExecute()
        {
            // The dialog is stored in the shared progressDialog field so that onStop can cancel it
            // and onFinish can dismiss it.
            progressDialog = activityUtils.createProgress(getResources().getString(R.string.recordings_deleteing_recordings));
            progressDialog.show();
        }

        @Override
        protected DVRShow tryInBackground(DVRShow... params) throws Exception
        {
            DVRShow curShow = params[0];
            // Recorded episodes are deleted. A scheduled one-time show goes through the blocking
            // single-and-series cancel, and a series episode cancels only that episode's
            // recording.
            if (viewingRecordedEpisodes) {
                activityUtils.getDataManager().deleteRecordedShow(curShow);
            } else if (curShow.getRecFrequency() == Frequency.Once){
                activityUtils.getDataManager().cancelSingleAndSeriesRecordingBlocking(curShow);
            } else {
                activityUtils.getDataManager().cancelSeriesEpisodeRecording(curShow);
            }
            return curShow;
        }

        @Override
        protected void onSucceed(DVRShow show)
        {
        	// The show is dropped from the cache before the requery so the cursor no longer
        	// returns it; the adapter and the header count are then refreshed from the new
        	// results.
        	activityUtils.getDataManager().removeRecordedShowFromCache(show);
        	showResultsCursor.requery();
            ((BaseAdapter)getListAdapter()).notifyDataSetChanged();
            updateHeaderText();
        }
        
        @Override
        protected void onFinish()
        {
            progressDialog.dismiss();
            super.onFinish();
        }
        
        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }
    }
}
