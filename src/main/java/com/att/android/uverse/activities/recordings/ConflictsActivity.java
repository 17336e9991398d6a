package com.att.android.uverse.activities.recordings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Edit recordings conflicts activity. Lists the conflicted DVRShows
 * of a series.
 */
public class ConflictsActivity extends UverseListActivity
{
    
    public final static String TAG = "ConflictsActivity";
    public final static String DVR_SHOW_EXTRA = "DVRShowExtra";
    private DVRShow dvrShow;
    
    // List containing DVRShows with a status of conflicted
    private ArrayList<DVRShow> dvrShowConflictList = new ArrayList<DVRShow>();
    
    // Request Code for the ConflictResolutionActivity, this is used to keep
    // track of what activity's completion returned the result.
    private static final int DVR_SHOW_RESOLVED_RESULT = 1;
    
    // Will keep track of the DVRShow that the user has opted to resolve
    private DVRShow showToResolve;
    
    /**
     * Initialize the activity. The intent passed to this activity should
     * have an extra called "DVRShowExtra" which should be a DVRShow object. 
     * The extra allows this activity to determine which series conflicts to display.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.conflicts_activity);
        
        
        // The custom title is installed here, so the title text and the Cancel and Done buttons
        // looked up next only exist from this point on.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.cancel_done_title);
        TextView tv = (TextView) findViewById(R.id.datetime_titleTextView);
        tv.setText(getResources().getString(R.string.conflicts_title));
        Button cancelButton = (Button) findViewById(R.id.datetime_cancelButton);
        Button doneButton = (Button) findViewById(R.id.datetime_doneButton);
        cancelButton.setOnClickListener(cancelButtonListener);
        doneButton.setOnClickListener(doneButtonListener);
        
        // Get the DVRShow extra.
        Serializable dvrs = getIntent().getSerializableExtra(DVR_SHOW_EXTRA);
        // The activity fails at creation when the extra is missing, because onStart reads dvrShow
        // unconditionally.
        if(dvrs == null){
            throw new IllegalArgumentException("No DVRShow passed to ConflictsActivity");
        }
        dvrShow = (DVRShow) dvrs;
        
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * Get the list of current conflict series again, in case recordings have been resolved.
     * Update the UI to reflect the latest data. 
     */
    @Override
    protected void onStart() {
        // The conflict list is rebuilt from the data manager on every start, not only on the first
        // one.
        super.onStart();
        
        // Put the list of conflict shows (DVR Shows that are not resolved) into the adapter
        // This will populate the list screen with the recordings that need to be resolved.
        DVRShowResultsCursor results = getDataManager().getDVRShowsByNameWithStatus(
                 dvrShow.getTitle(),
                 RecordingStatus.Conflicted.ordinal(), 
                 true);
        updateUI(results);
    }
    
    /**
     * Launch the ConflictResolutionActivity for the user clicking on a
     * conflict show object. 
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position,
            long id) {

        Log.d(TAG, "Position Clicked: " + position);
        Intent intent = new Intent();
        intent.setClass(ConflictsActivity.this, ConflictResolutionActivity.class);
        // The position indexes dvrShowConflictList directly, which matches the adapter's getItem
        // order. The chosen show is kept so onActivityResult can find it.
        showToResolve =  dvrShowConflictList.get(position);
        intent.putExtra(DVR_SHOW_EXTRA, showToResolve);
        startActivityForResult(intent, DVR_SHOW_RESOLVED_RESULT);
    }
    
    /**
     * Mark a show as resolved since the user selected from the list of conflict show
     * and made it through the resolution activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        if(requestCode == DVR_SHOW_RESOLVED_RESULT){
            if(resultCode == Activity.RESULT_OK){
                Log.d(TAG, "onActivity Result from ConflictsActivity");
               DVRShow resolvedShow = null;
               
               for(DVRShow show : dvrShowConflictList){
                   // Shows are matched by start time, since every entry has the same title and
                   // the list may have been rebuilt with new objects since the click.
                   if(showToResolve != null && show.getStartTime().equals(showToResolve.getStartTime())){
                       resolvedShow = show;
                       break;
                   }
               
               }
                
               // This changes only the in-memory object. getView then shows the check box for this
               // row instead of the conflicted icon.
               if(resolvedShow != null)
                   resolvedShow.setRecStatus(RecordingStatus.Scheduled);
               
               // The cast relies on updateUI having already installed a DVRShowAdapter.
               DVRShowAdapter adapter = (DVRShowAdapter) getListAdapter();
               adapter.notifyDataSetChanged();
               getListView().requestLayout();
             
            }           
        }
    }
    
    /**
     * Clear the current representation of the conflict series and update the list with
     * the new data.
     * 
     * @param result The list of DVRShows that will be diplayed in the conflict resolution
     * list.
     */
    private void updateUI(DVRShowResultsCursor result) {
        // Clearing first keeps repeated starts from appending duplicate rows.
        dvrShowConflictList.clear();
        result.moveToFirst();
        // For an empty cursor, moveToFirst fails and isAfterLast is already true, so the list
        // stays empty and the count shown is 0.
        while(result.isAfterLast() == false) {
            dvrShowConflictList.add((DVRShow)result.getObject());
            result.moveToNext();
        }
        // The cursor is closed once its objects are copied; afterwards the list is the only source
        // for the adapter.
        result.close();
        
        TextView tv = (TextView) findViewById(R.id.conflicts_info_text);
        String info = getResources().getString(R.string.conflicts_episodes_of_this_series);
        // The info string takes the conflict count as its single argument, for example 3.
        tv.setText(String.format(info, dvrShowConflictList.size()));
        setListAdapter(new DVRShowAdapter());
        
    }
    
    /**
     * Get the data manager for information access.
     * 
     */
    private DataManagerInterface getDataManager()
    {
        ATTUverseApplication app = (ATTUverseApplication) getApplication();
        return app.getDataManager();
    }
    
    /**
     * Cancel Button just dismisses the activity, allowing to go back to the previous activity.
     */
    View.OnClickListener cancelButtonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };
    
    /**
     * Done button just dismisses the activity, exactly like the Cancel button. This 
     * will allow the user to go back to the directly calling activity.
     */
    View.OnClickListener doneButtonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // No result is set, so the caller receives RESULT_CANCELED whether Done or Cancel is
            // pressed.
            finish();
        }
    };
    
    /**
     * Adapter to populate the conflict resolution list. 
     */
    private class DVRShowAdapter extends BaseAdapter {

        /**
         * Every row reports id 0, so clicks are resolved by position only.
         */
        public long getItemId(int position) {
            return 0;
        }

        public Object getItem(int position) {
            return dvrShowConflictList.get(position);
        }

        public int getCount() {
            return dvrShowConflictList.size();
        }
        
        public View getView(int position, View convertView, ViewGroup parent) {

            Object item = getItem(position);
            LinearLayout result = null;
            if(item instanceof DVRShow) {
                DVRShow show = (DVRShow) item;
                // A recycled row is reused only if it is a LinearLayout, the root type this method
                // inflates.
                if (convertView != null && convertView instanceof LinearLayout)
                    result = (LinearLayout)convertView;
                else {
                    LayoutInflater inf = getLayoutInflater();
                    result = (LinearLayout)inf.inflate(R.layout.conflicted_dvrshow_item, null);
                }
                
                TextView showTitle = (TextView) ViewUtils.findTaggedViewById(
                        result, R.id.sched_showTitleTextView);
                TextView showSubtitle = (TextView) ViewUtils.findTaggedViewById(
                        result, R.id.sched_showSubtitleTextView);
                TextView showTime = (TextView) ViewUtils.findTaggedViewById(
                        result, R.id.sched_showTimeTextView);
                TextView showGroupCount = (TextView) ViewUtils.findTaggedViewById(
                        result, R.id.sched_groupCountTextView);
                CheckBox resolvedImage = (CheckBox) ViewUtils.findTaggedViewById(
                		result, R.id.delete_channel_check_box);
             
                // Store a ref to the show on the group count view.
                ViewUtils.setTag(showGroupCount, show);
                
                showGroupCount.setText("");
                
                // Generate the Time string
                Date startDate = new Date(show.getStartTime() * 1000);
                Date endDate = new Date(show.getEndTime() * 1000);
                
                // The time line reads "<date> <start> - <end>".
                StringBuilder timeString = new StringBuilder();
                timeString.append(FormatDate.getFormattedDate(startDate) + " ");
                timeString.append(FormatDate.getFormattedTime(startDate) + " - ");
                timeString.append(FormatDate.getFormattedTime(endDate));
                
                showTitle.setText(timeString.toString());
                showSubtitle.setText(show.getSubTitle());
                // Each call to getView runs its own query, and its cursor is closed after
                // counting.
                DVRShowResultsCursor conflictShows = getDataManager().getDVRShowsInConflictWithShow(show);
               
                int numConflicts = 0;
                int numSchedued = 0;
                
                conflictShows.moveToFirst();
                while(conflictShows.isAfterLast() == false) {
                    // Count the conflicting shows by their recording status.
                    DVRShow conflictShow = conflictShows.getShow();
                    // Statuses other than Conflicted and Scheduled are not counted.
                    if (conflictShow.getRecStatus() == RecordingStatus.Conflicted) {
                        numConflicts++;
                    } else if (conflictShow.getRecStatus() == RecordingStatus.Scheduled) {
                        numSchedued++;
                    }
                    conflictShows.moveToNext();
                }
              
                String conflictDetails = getResources().getString(R.string.conflicts_details);
                // The details string takes the scheduled count first, then the conflicted count.
                showTime.setText(String.format(conflictDetails, numSchedued, numConflicts));
                conflictShows.close();
                // Resolved shows get the check box; conflicted shows hide it and
                // get the conflicted icon instead.
                
                showTime.setCompoundDrawablePadding(5);
                // There are four icons: single or series, each with a conflicted variant.
                // Conflicted rows hide the check box; every other row shows it.
                if(show.getRecFrequency() == Frequency.Once){
                	showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.record_show_small), null, null, null);
                    // Visibility is reset on every bind, because a recycled row may still carry
                    // GONE from an earlier conflicted show.
                    resolvedImage.setVisibility(View.VISIBLE);
                    if(show.getRecStatus() == RecordingStatus.Conflicted) {
                            resolvedImage.setVisibility(View.GONE);
                            showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recording_show_conflicted_small), null, null, null);
                    }
              	} else {
              		showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recording_series_small), null, null, null);
                    resolvedImage.setVisibility(View.VISIBLE);
              		if(show.getRecStatus() == RecordingStatus.Conflicted){
              			resolvedImage.setVisibility(View.GONE);
              			showTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recording_series_conflicted_small), null, null, null);
              		}
              	}
               
            } else if (item == null) {
                Log.e(TAG, "item was null in getView()");
            } else {
                Log.e(TAG, "got unknown object back from getItem(): " + item.getClass().getName());
            }

            // Null is returned for a null item or one that is not a DVRShow.
            return result;
        }
        
       
        
    }
}
