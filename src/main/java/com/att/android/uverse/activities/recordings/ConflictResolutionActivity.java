/*
 * Shows the scheduled recordings that clash with one conflicted show and lets the user tick some
 * of them for deletion. On create, a background fetch loads the clashing shows into a cursor that
 * backs the list. Each row's checkbox adds its show to, or removes it from, a map keyed by
 * recording event guid. The delete button starts one delete task per ticked show, all sharing a
 * countdown, and the task that brings it to zero starts a follow-up task. That task re-adds the
 * conflicted show unless one of the deleted shows shares its recording definition guid, then
 * requeries the list and closes the progress dialog; the done button, shown only after a delete
 * press, returns RESULT_OK.
 */
package com.att.android.uverse.activities.recordings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.mra.DVRecordingsResult;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.ObjectCursorAdapter;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lets the user pick scheduled recordings to delete so a conflicted show can be recorded
 * 
 */
public class ConflictResolutionActivity extends UverseListActivity {
	/** debug tag */
	public static final String TAG = "ConflictResolutionActivity";
		
	/** DVRShow that had the conflict */
	private DVRShow dvrShow;
	
	/** cache of shows that are in conflict */
	private DVRShowResultsCursor showsInConflictCursor;
	
	/** array adapter for conflicted shows */
	private DVRShowAdapter conflictsAdapter;
	
	/** DVRShow extra name */
	public static final String DVR_SHOW_EXTRA = "DVRShowExtra";
	
	/** task currently fetching the conflict list, need to keep track of this to cancel in onStop */
	private FetchConflictedRecordingsTask currentFetchConflictedRecordingsTask;
	
	/** shows to delete, keyed by recording event guid */
	private HashMap<String, DVRShow> scheduledShowsChecked = new HashMap<String, DVRShow>();
	
	/** dialog to pop up if actions take some time */
	private ProgressDialog progressDialog;
	
	/**
	 * Hidden in onCreate and made visible by the delete button, even when nothing is ticked.
	 */
	private Button doneButton;
	
	/**
	 * Set true at the start of each delete press and false if any deleted show shares the
	 * conflicted show's recording definition guid; CheckDVRecordingsForResolvedConflict reads it
	 * to decide whether to re-add the show. It is null until the first delete press sets it, and
	 * it is read only by the follow-up task, which that press starts.
	 */
	private Boolean reinstateShow;
	    
    protected void setReinstateShow(Boolean reinstate){
        this.reinstateShow = reinstate;
    }
    
    protected Boolean getReinstateShow(){
        return this.reinstateShow;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature has to be requested before setContentView, and the title layout
		// is set afterwards with setFeatureInt; the platform rejects a feature request once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.conflict_resolution_activity);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.cancel_done_title);
		
		TextView titleTextView = (TextView) findViewById(R.id.datetime_titleTextView);
		titleTextView.setText(getResources().getString(R.string.conflict_resolution_title));
		
		Button cancelButton = (Button) findViewById(R.id.datetime_cancelButton);
		doneButton = (Button)findViewById(R.id.datetime_doneButton);
		Button deleteButton = (Button) findViewById(R.id.conflict_resolution_delete_button);
		
		// add button click listeners
		deleteButton.setOnClickListener(deleteButtonListener);
        cancelButton.setOnClickListener(cancelButtonListener);
        doneButton.setOnClickListener(doneButtonListener);
        doneButton.setVisibility(View.GONE);
	
		// The conflicted show is required: without the extra, creation ends with an exception
		// before any fetch starts.
		Serializable dvrs = getIntent().getSerializableExtra(DVR_SHOW_EXTRA);
        if (dvrs == null) {
            throw new IllegalArgumentException("No DVRShow passed to ConflictResolutionActivity");
        }
        this.dvrShow = (DVRShow)dvrs;
        
        // Starts loading the clashing shows in the background; the guard keeps a second fetch from
        // starting while one is held in the field.
        if (this.currentFetchConflictedRecordingsTask == null) {
            this.currentFetchConflictedRecordingsTask = new FetchConflictedRecordingsTask(this);
            this.currentFetchConflictedRecordingsTask.execute();
        }
	}
	
	@Override
	protected void onStop() {
		// Cancelling here keeps a fetch from delivering a cursor while the activity is hidden; the
		// task's onCancelled clears the field so onRestart can start a fresh one.
		if (this.currentFetchConflictedRecordingsTask != null) {
		    this.currentFetchConflictedRecordingsTask.cancel(true);
		}
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches only when no cursor has been loaded yet and no fetch is live, meaning the
		// field is null or holds a cancelled task; a list already shown is kept as it is.
		if (this.showsInConflictCursor == null && (this.currentFetchConflictedRecordingsTask == null
		        || this.currentFetchConflictedRecordingsTask.isCancelled())) {
		    this.currentFetchConflictedRecordingsTask = new FetchConflictedRecordingsTask(this);
		    this.currentFetchConflictedRecordingsTask.execute();
		}
	}

	/**
	 * Prepopulate the UI with the DVRShow that caused the conflict
	 * @param result - cursor of shows in conflict
	 */
	private void updateUI(DVRShowResultsCursor result) {
		DVRShowResultsCursor cursor = result;
		// Kept so the follow-up check can requery this same cursor after deletes.
		this.showsInConflictCursor = cursor;
		
        TextView tv = (TextView)this.findViewById(R.id.conflict_resolution_info_text);
        
        String info = getResources().getString(R.string.conflict_resolution_too_many);
        
        // Fills the info string's format placeholder with the conflicted show's date, start time
        // and end time, taken from its recording start and end.
        tv.setText(String.format(info,
        		FormatDate.getFormattedDate(this.dvrShow.getRecStartTime()) + " " +
                FormatDate.getFormattedTime(this.dvrShow.getRecStartTime()) + 
                " - " + FormatDate.getFormattedTime(this.dvrShow.getRecEndTime())
                ));
        
        // Hands the cursor's lifecycle to the activity, which deactivates it on stop, requeries it
        // on restart and closes it on destroy.
        this.startManagingCursor(cursor);
        
        this.conflictsAdapter = new DVRShowAdapter(cursor);
        this.setListAdapter(this.conflictsAdapter);
	}

	/**
	 * Returns a progress dialog with the style of a spinner
	 * @param message - the message to display
	 * @return a ProgressDialog with the specified message and a spinner
	 */
	private ProgressDialog createProgress(String message) {
        ProgressDialog d = new ProgressDialog(this);
        d.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        d.setIndeterminate(true);
        d.setMessage(message);
        // Not cancelable, so the dialog stays up until code closes it, either in the
        // empty-selection branch or in CheckDVRecordingsForResolvedConflict.onFinish.
        d.setCancelable(false);
        return d;
    }
	
		
    /**
     * Get reference to the DataManager object for this application
     * @return reference to DataManager
     */
    private DataManagerInterface getDataManager(){
        ATTUverseApplication app = (ATTUverseApplication)this.getApplication();
        return app.getDataManager();
    }
    
    /**
     * Get reference to MRAWebServiceInterface for this application
     * @return reference to MRAWebServiceInterface
     */
    private MRAWebServiceInterface getWebService(){
    	ATTUverseApplication app = (ATTUverseApplication)this.getApplication();
    	return app.getMRAWebService();
    }
    
    OnClickListener cancelButtonListener = new OnClickListener(){
    	
        public void onClick(View v) {
            finish();
        }
        
    };
    
    OnClickListener deleteButtonListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		    
		    // A new dialog is made on each press and stored in the field that the follow-up task
		    // later cancels.
		    progressDialog = createProgress(getResources().getString(R.string.conflict_resolution_deleting_recordings));
	        progressDialog.show();
			doneButton.setVisibility(View.VISIBLE);
			
			Log.d(TAG, "Delete Button Clicked! - Deleting selected shows");
			
			// values() is a live view of the map, not a copy.
			Collection<DVRShow> valueCollection = scheduledShowsChecked.values();
			
			// nothing selected: no task will run to dismiss the dialog
			if (valueCollection.isEmpty()) {
				progressDialog.cancel();
				return;
			}
			
			// Countdown shared by every delete task of this press. With three ticked shows it
			// starts at 3, and the task that decrements it to 0 starts the follow-up check, so the
			// check runs once per press.
			AtomicInteger progressTracker = new AtomicInteger(valueCollection.size());
			
			// Assume the conflicted show is to be re-added, unless one of the shows being deleted
			// has the same recording definition.
			setReinstateShow(true);
			
			Iterator<DVRShow> i = valueCollection.iterator();
			while(i.hasNext()) {
				DVRShow dvrShowToDelete = i.next();
				
				// A matching recording definition guid means the conflicted show's own definition
				// is being deleted, so it must not be re-added. Once any match sets the flag to
				// false, later non-matching shows leave it false.
				if(dvrShowToDelete.getRecDefGuid().equals(dvrShow.getRecDefGuid())) {
	                Log.d(TAG, "LR: Setting reinstateShow to false, because recDefGuids are equal.");
	                Log.d(TAG, "LR: recDefGuid: " + dvrShowToDelete.getRecDefGuid());
	                setReinstateShow(false);
	            } else {
	                Log.d(TAG, "LR: NOT Setting reinstateShow to false, because recDefGuids are not equal.");
	                Log.d(TAG, "LR: recDefGuid: " + dvrShowToDelete.getRecDefGuid());
	            }
				
				// Each show gets its own task, and every task holds the same counter.
				new DeleteScheduledRecording(ConflictResolutionActivity.this, progressTracker).execute(dvrShowToDelete);
			}
			
			// Cleared only after the loop, because the iterated collection is a live view of this
			// map and clearing it mid-iteration would break the iterator; each task already holds
			// its own show.
			scheduledShowsChecked.clear();
		}
	};
    
	OnClickListener doneButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Reached only after a delete press, since the done button is hidden until then.
			setResult(Activity.RESULT_OK);
			finish();
		}
	};
	
	private OnClickListener deleteSchedledCheckboxClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			CheckBox checkBox = (CheckBox)v;
		
			// Each checkbox carries its row's show as a tag, set in getView.
			DVRShow dvrShow = (DVRShow)ViewUtils.getTag(checkBox);
			boolean isChecked = checkBox.isChecked();
        				
			if (isChecked) {
				// Keyed by event guid, so ticking the same event twice keeps one entry, and
				// unticking removes it whichever row it came from.
				scheduledShowsChecked.put(dvrShow.getRecEventGuid().toString(), dvrShow);
			}
			else {
				scheduledShowsChecked.remove(dvrShow.getRecEventGuid().toString());
			}

	        // Make the checkbox picture consistent with view property
	        checkBox.setChecked(isChecked);
	        
	        // The rotation is built from the checkbox's current height at click time; see
	        // setRotation.
	        if(isChecked) {
	            animateIn(checkBox);
	        }
	        else {
	            animateOut(checkBox);
	        }
			
	        Log.d(TAG, "" + String.valueOf(scheduledShowsChecked.values()));

		}
		
	};
	
	/**
	 * Cursor adapter that gets conflicted DVRShows from DataManager
	 */
	private class DVRShowAdapter extends ObjectCursorAdapter {
		
		/** 
		 * main constructor 
		 * @param oc - dvr result cursor (passed to super)
		 */
		public DVRShowAdapter(DVRShowResultsCursor oc) {
			super(oc);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Stays null when the item is missing or not a DVRShow; the two branches for those
			// cases only log.
			View rv = null;
			Object item = this.getItem(position);
			if (item instanceof DVRShow) {
				DVRShow show = (DVRShow)item;
				
				LinearLayout ll;
	            // Reuses a recycled row when it is a LinearLayout and otherwise inflates a fresh
	            // one.
	            if (convertView != null && convertView instanceof LinearLayout) {
	                ll = (LinearLayout)convertView;
	            } else {
	                ll = (LinearLayout)getLayoutInflater().inflate(R.layout.editable_schedule_item_show, null);
	            }
				
				TextView showTitle = (TextView)ViewUtils.findTaggedViewById(ll, R.id.sched_showTitleTextView);
				TextView showSubtitle = (TextView)ViewUtils.findTaggedViewById(ll, R.id.sched_showSubtitleTextView);
				TextView showTime = (TextView)ViewUtils.findTaggedViewById(ll, R.id.sched_showTimeTextView);
				TextView groupCount = (TextView)ViewUtils.findTaggedViewById(ll, R.id.sched_groupCountTextView);
				
				CheckBox deleteItem = (CheckBox)ViewUtils.findTaggedViewById(ll, R.id.delete_check_box);
				
				ViewUtils.setTag(groupCount, show);
				
				// Blanked so that a recycled row never keeps text from an earlier show.
				groupCount.setText("");
				
				// Show start and end are stored in seconds and scaled to the milliseconds Date
				// expects; for example, 3600 becomes 3,600,000.
				Date startTime = new Date(show.getStartTime().longValue() * 1000L);
		        Date endTime = new Date(show.getEndTime().longValue() * 1000L);
				
				StringBuilder recTime = new StringBuilder();
								
	            recTime.append(FormatDate.getFormattedDate(startTime) + " ");
	            recTime.append(FormatDate.getFormattedTime(startTime) + 
	                           " - ");
	            recTime.append(FormatDate.getFormattedTime(endTime));
				// The time line also carries the tuner position and call sign, plus a
				// will-not-record note for a show that is still conflicted.
				recTime.append(" " + show.getTunerPosition() + " " + show.getChannelCallSign());
				
				if (show.getRecStatus() == RecordingStatus.Conflicted) {
					recTime.append(" " + getResources().getString(R.string.conflict_resolution_conflict_will_not_record));
				}
							
				showTitle.setText(show.getTitle());
				showSubtitle.setText(show.getSubTitle());
				showTime.setText(recTime.toString());
				deleteItem.setOnClickListener(deleteSchedledCheckboxClick);
				ViewUtils.setTag(deleteItem, show);
				// The checked state comes from the map rather than from the recycled view, so
				// scrolling keeps each row's tick in step with the selection.
				deleteItem.setChecked(scheduledShowsChecked.containsKey(show.getRecEventGuid().toString()));
				deleteItem.setVisibility(View.VISIBLE);
				
				// The four branches below cover every once/conflict combination, so iconId is
				// always set: a single show or a series icon, each with a conflicted variant.
				boolean once = (show.getRecFrequency() == Frequency.Once);
				boolean conflict = (show.getRecStatus() == RecordingStatus.Conflicted);
		
				int iconId = 0;
				if (once && conflict) {
					iconId = R.drawable.recording_show_conflicted_small;
				}
				else if (once && !conflict) {
					iconId = R.drawable.record_show_small;
				}
				else if (!once && conflict) {
					iconId = R.drawable.recording_series_conflicted_small;
				}
				else if (!once && !conflict) {
					iconId = R.drawable.recording_series_small;
				}
				
				Drawable icon = getResources().getDrawable(iconId);
				showTime.setCompoundDrawablePadding(5);
				showTime.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			
				rv = ll;
			
			}
			else if (item == null) {
				Log.e(TAG, "item was null in getView()");
			}
			else {
				Log.e(TAG, "got unknown object back from getItem(): " + item.getClass().getName());
			}
			
			// Null for a null or unknown item.
			return rv;
		}
	}
	
	/**
	 * Async task to get conflicted recorded shows from datamanager
	 *
	 */
	public class FetchConflictedRecordingsTask extends MRAAsyncTask<Void, Void, DVRShowResultsCursor> {
		
		/**
		 * main constructor 
		 * @param owner - activity object
		 */
		public FetchConflictedRecordingsTask(Activity owner) {
            super(owner);
        }
		
		@Override
        protected DVRShowResultsCursor tryInBackground(Void... params) throws Exception {
            
            // Runs off the UI thread; the cursor reaches the list through updateUI in onSucceed.
            DVRShowResultsCursor results = getDataManager().getDVRShowsInConflictWithShow(dvrShow);
           
            return results;
            
        }

	    @Override
        protected void onCancelled() {
            
            // Clears the field only if it still points at this task, so a newer fetch started in
            // onRestart is not lost.
            if (ConflictResolutionActivity.this.currentFetchConflictedRecordingsTask == this) {
                ConflictResolutionActivity.this.currentFetchConflictedRecordingsTask = null;
            }
            
	        super.onCancelled();
	    }
	    
        @Override
        protected void onFail(Exception e) {
            // Clearing the field lets onRestart start another fetch, because the cursor is still
            // null after a failure.
            ConflictResolutionActivity.this.currentFetchConflictedRecordingsTask = null;
        }
        
        @Override
        protected void onFinish() {
            ConflictResolutionActivity.this.currentFetchConflictedRecordingsTask = null;
            super.onFinish();
        }

        @Override
        protected void onSucceed(DVRShowResultsCursor result) {
            // Binds the list on the UI thread.
            updateUI(result);
        }
	}
	
	/**
     * Task that does the work of deleting a selected scheduled recording
     */
    public class DeleteScheduledRecording extends MRAAsyncTask<DVRShow, Void, DVRShow> {
        
        private AtomicInteger progressTracker;
        
        /**
         * @param owner - activity object
         * @param progressTracker - count of deletions still running
         */
        public DeleteScheduledRecording(Activity owner, AtomicInteger progressTracker) {
            super(owner);
            this.progressTracker = progressTracker;
        }
        
        @Override
        protected void onFinish() {
            
            // decrementAndGet is atomic, so each finishing task gets a distinct value; with each
            // task finishing once, only the last one sees 0 and starts the check. The test uses <=
            // 0 rather than == 0, so a decrement below zero also starts the check.
            int remaining = progressTracker.decrementAndGet();
            Log.d(TAG, remaining + " deletions remaining");
            if (remaining <= 0) {
                Log.d(TAG, "running CheckDVRecordingsForResolvedConflict");
                new CheckDVRecordingsForResolvedConflict(ConflictResolutionActivity.this).execute();
            }
            
            // Runs for every delete task, not only the last.
            getDataManager().flushUpdatesToUI();
            super.onFinish();
        }



        @Override
        protected void onSucceed(DVRShow result) {
            // Drops the cancelled show from the data manager's cached recordings.
            getDataManager().removeRecordedShowFromCache(result);
        }

        @Override
        protected DVRShow tryInBackground(DVRShow... params) throws Exception {
        	Log.d(TAG, "LR: Entering DeleteScheduledRecording::tryInBackground , takes DVRShow params");
            // Only the first parameter is used, so one task handles one show.
            DVRShow dvrShow = params[0];
            
            Log.d(TAG, "LR: DeleteScheduledRecording::tryInBackground show: " + dvrShow.toString());
            
            // A once-only recording is cancelled with the blocking single-and-series call; any
            // other frequency cancels only this episode of the series.
            if (dvrShow.getRecFrequency() == Frequency.Once) {
                getDataManager().cancelSingleAndSeriesRecordingBlocking(dvrShow);
            }
            else {
                getDataManager().cancelSeriesEpisodeRecording(dvrShow);
            }
            
            Log.d(TAG, "LR: Exiting DeleteScheduledRecording::tryInBackground , takes DVRShow params");
            return dvrShow;
        }
        
    }
    
    /**
     * Runs once all delete tasks are done: reschedules the conflicted show unless it
     * was deleted itself, then reloads the conflicts list
     *
     */
    public class CheckDVRecordingsForResolvedConflict extends MRAAsyncTask<Void, Void, DVRecordingsResult> {
        
        /**
         * default constructor
         * @param owner - activity object
         */
        public CheckDVRecordingsForResolvedConflict(Activity owner) {
            super(owner);
        }
        
        @Override
        protected void onFail(Exception e) {
            // A still-conflicted status is only logged; other failures are not acted on here.
            if (e instanceof MRAStatusCodeException) {
                MRAStatusCodeException sce = (MRAStatusCodeException)e;
                if (sce.getStatusCode() == StatusCode.RECORDING_CONFLICTED) {
                    Log.d(TAG, "Recording Still Conflicted");
                }
            }
        }
        
        @Override
        protected void onFinish() {
            // Requeries the same cursor and notifies the adapter, so deleted rows drop out and the
            // remaining rows show their new status.
            super.onFinish();
            
            Log.d(TAG, "Reloading the conflicts list!");
            
            showsInConflictCursor.requery();  
            conflictsAdapter.notifyDataSetChanged();
            
            getListView().requestLayout();
            
            // Closes the dialog opened by the delete press, which the user cannot dismiss.
            progressDialog.cancel();
            getDataManager().flushUpdatesToUI();     
            
        }
        
        @Override
        protected void onSucceed(DVRecordingsResult result) {
        	// Runs only when the conflicted show was not among those deleted: its local status
        	// becomes Scheduled and is passed to the data manager.
        	if (getReinstateShow()) {
        	    dvrShow.setRecStatus(RecordingStatus.Scheduled);
        	    
        	    getDataManager().updateDVRShowRecordingStatus(dvrShow);
        	}
        }
        
        @Override
        protected DVRecordingsResult tryInBackground(Void... params) throws Exception {
            
        	Log.d(TAG, "LR: Entering CheckDVRecordingsForResolvedConflict::tryInBackground");
        	Log.d(TAG, "LR: CheckDVRecordingsForResolvedConflict::tryInBackground, dvrShow: " + dvrShow.toString());
        	
        	// The channel is looked up from the show's tuner position because the re-add needs its
        	// channel ID; a missing channel fails the task.
        	Channel c = getDataManager().getChannelForTunerPosition(dvrShow.getTunerPosition());
        	
        	if (c == null) {
                throw new NullPointerException("Channel object was null in CheckDVRecordingsForResolvedConflict");
            }
        	
            if (getReinstateShow()) {
                // Cancel the conflicted recording and schedule it again
                
                Log.d(TAG, "LR: reinstateShow is true, because we're NOT deleting the conflict show, so DO cancel and then add recording");
                
                dvrShow.setChannelID(c.getChannelID());
                // Cancel, then re-add. A RECORDING_COULD_NOT_DELETE_RECORDING status from the
                // cancel is tolerated, and any other status code aborts before the re-add.
                if (dvrShow.getRecFrequency() == Frequency.Once) {

                    try {
                        getDataManager().cancelSingleAndSeriesRecordingBlocking(dvrShow);
                    } catch (MRAStatusCodeException sce) {
                        if (sce.getStatusCode().equals(StatusCode.RECORDING_COULD_NOT_DELETE_RECORDING)) {
                            Log.d(TAG, "LR: MRAStatusCodeException: RECORDING_COULD_NOT_DELETE_RECORDING");
                        } else {
                            Log.d(TAG, "LR: some other exception", sce);
                            throw sce;
                        }
                        
                    }
                    // Re-adds the show as a single recording, keeping its keep-until value and end
                    // padding.
                    getWebService().setSingleRecording(dvrShow, dvrShow.getKeepUntil(), dvrShow.getEndPadMinutes());
                }
                else {
                    try {
                        getDataManager().cancelSeriesEpisodeRecording(dvrShow);
                    } catch (MRAStatusCodeException sce) {
                        if (sce.getStatusCode().equals(StatusCode.RECORDING_COULD_NOT_DELETE_RECORDING)) {
                        } else {
                            throw sce;
                        }
                        
                    }

                    try {
                        // For a series the re-add also goes through setSingleRecording, and here
                        // an already-scheduled status is tolerated.
                        getWebService().setSingleRecording(dvrShow, dvrShow.getKeepUntil(), dvrShow.getEndPadMinutes());
                    } catch (MRAStatusCodeException sce) {
                        if (sce.getStatusCode().equals(StatusCode.RECORDING_ALREADY_SCHEDULED)) {
                        } else {
                            throw sce;
                        }
                    }
                }
                
            } else {
                Log.d(TAG, "LR: reinstateShow is false, because we ARE deleting the conflict show, so DON'T cancel and then add recording");
            }
            
            Log.d(TAG, "LR: Exiting CheckDVRecordingsForResolvedConflict::tryInBackground");
            // The result is always null; onSucceed checks only reinstateShow.
            return null;
            
        }
        
    }
    
    private void animateIn(final View v){
        // setRotation attaches the animation to the view, so getAnimation then returns it for
        // startAnimation.
        setRotation(v, true);
        v.startAnimation(v.getAnimation());
    }

    private void animateOut(final View v){
        setRotation(v, false);
        v.startAnimation(v.getAnimation());
    }
    
    private void setRotation(final View v, final boolean animateIn){
        // Uses the platform's medium animation time.
        final int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        final Drawable deleteImg = getResources().getDrawable(R.drawable.remove_item);
         
        final CheckBox gridItem = (CheckBox)v;
        
        final float imgHeight = deleteImg.getIntrinsicHeight();
        final float imgWidth = deleteImg.getIntrinsicWidth();
        // The pivot is the centre of the delete image, taken as drawn at the left edge and centred
        // vertically. For a 48 px tall checkbox and a 32×32 image, top = 8, yPivot = 24 − 0.5 =
        // 23.5 and xPivot = 16 − 0.5 = 15.5.
        final float top = (gridItem.getHeight() - imgHeight) / 2;
        final float left = 0;
        float yPivot = top + imgHeight / 2;
        float xPivot = left + imgWidth / 2;
        
        // Nudge the pivot half a pixel inward
        yPivot -= .5f;
        xPivot -= .5f;
        
        Animation a;
        if(animateIn){
            // Ticking turns the image a quarter turn counter-clockwise, and unticking turns it
            // back.
            a = new RotateAnimation(0, -90, Animation.ABSOLUTE, xPivot, Animation.ABSOLUTE, yPivot);
        }else{
            a = new RotateAnimation(-90, 0, Animation.ABSOLUTE, xPivot, Animation.ABSOLUTE, yPivot);
        }
        
        a.setDuration(duration);
        // The fill settings hold the end angle once the animation ends, so a ticked box stays
        // rotated.
        a.setFillAfter(true);
        a.setFillBefore(true);
        a.setFillEnabled(true);
        gridItem.setAnimation(a);
        gridItem.invalidate();
    }
}
