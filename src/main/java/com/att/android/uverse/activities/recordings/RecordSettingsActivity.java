/*
 * Edits or creates a DVR recording for one show, either a single episode or a whole series, and
 * sends the chosen settings to the web service. onCreate reads the show and channel from the
 * intent, fills the setting rows from the application's defaults, and then lets setupUI adjust
 * rows for an existing recording. Each row opens a single-choice dialog that only rewrites its
 * text view. On Done, one of three ShowOperation tasks turns those texts back into enum or minute
 * values by looking up their position in the matching string array. Every dialog-to-value mapping
 * therefore depends on the array order in resources matching the switch tables below.
 */
package com.att.android.uverse.activities.recordings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.FirstRun;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.database.PhoneDataManager;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.cursor.CachedSeriesScheduleCursor;
import com.att.android.uverse.mra.ChannelLogoFetcher;
import com.att.android.uverse.mra.ConflictableResult;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.mra.SeriesScheduleResult;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Allows setting the recording settings for single recordings or sets
 * a recording for a series
 * 
 * Usage:
 * Intent intent = new Intent(activity, RecordSettingsActivity.class);
 * 
 * if this is a dvr show (already set to record)
 * -- That is if you want to edit an existing recording settings
 * intent.putExtra(DVR_SHOW_EXTRA, dvrShow);
 * 
 * if this is an epg (guide like) show
 * -- That is if you want to set up new recording
 * intent.putExtra(EPG_SHOWBROADCAST_EXTRA, epgShow);
 * 
 * intent.putExtra(CHANNEL_EXTRA, channel);
 * startActivity(intent);
 */
public class RecordSettingsActivity extends UverseActivity implements ChannelLogoFetcher.ChannelLogoListener {

	/**
	 * The EPGShow that exists currently
	 */
	public final static String DVR_SHOW_EXTRA = "DvrShowExtra";

	/**
	 * The EPGShow that will be recorded
	 */
	public final static String EPG_SHOWBROADCAST_EXTRA = "EpgShowBroadcastExtra";
	/**
	 * Serializable Channel whose call sign, or tuner position and name, fill the header; it is
	 * also passed to the logo request.
	 */
	public final static String CHANNEL_EXTRA = "ChannelExtra";

	private static final String TAG = "RecordSettingsActivity";
	/**
	 * Dialog ids passed to showDialog and handled by onCreateDialog; each must be distinct.
	 */
	private static final int DIALOG_TIME = 1;
	private static final int DIALOG_SHOW_TYPE = 2;
	private static final int DIALOG_END_RECORDING = 3;
	private static final int DIALOG_KEEP_UNTIL = 4;

	private Channel channel;
	private DVRShow dvrShow;
	private EPGShowBroadcast epgShow;
	private CheckBox recordSeries;
	private TextView timeTextView;
	private TextView showTypeTextView;
	private TextView endRecordingTextView;
	private RelativeLayout recordSeriesSetting;
	private RelativeLayout timeSettings;
	private RelativeLayout showTypeSettings;
	/**
	 * Builder shared for the no-new-episodes alert; the picker dialogs each build their own.
	 */
	private AlertDialog.Builder dialogBuilder;
	/**
	 * Labels for the time, show-type, end-padding and keep-until pickers, loaded once in onCreate;
	 * a label's position encodes the value it stands for.
	 */
	private String[] timeList;
	private String[] showTypeList;
	private String[] endRecordingList;
	private TextView keepUntilTextView;
	private String[] keepUntilList;
	/**
	 * Shared by all three operations: each sets it in onPreExecute and cancels it in onFinish, and
	 * onStop cancels whatever is still open.
	 */
	private ProgressDialog progressDialog;
	private TextView timeDurationTextView;
	private ImageView logo;
	private Activity activity;
	private AlertDialog listDialog;
	private ActivityUtils activityUtils;
	private TextView metadataTextView;
	boolean isSeriesRecording;


	View.OnClickListener cancelButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Chooses among three operations. With the box ticked, an existing non-series recording is
	 * updated and anything else is set as a series. With it unticked, an existing recording is
	 * updated and a guide show is recorded once.
	 */
	View.OnClickListener doneButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(recordSeries.isChecked()) {
				if(dvrShow != null && !dvrShow.isSeries()) {
					updateRecordingSettings();
				}
				else {
					recordSeries();
				}
			}
			else {
				if(dvrShow != null) {
					updateRecordingSettings();
				}
				else {
					recordSingleEpisode();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityUtils = ActivityUtils.get(this);
		dialogBuilder = new AlertDialog.Builder(this);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.record_settings_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.cancel_done_title);

		((Button) findViewById(R.id.datetime_cancelButton)).setOnClickListener(cancelButtonListener);
		((Button) findViewById(R.id.datetime_doneButton)).setOnClickListener(doneButtonListener);

		TextView moduleTitle = (TextView) findViewById(R.id.datetime_titleTextView);
		moduleTitle.setText(R.string.record_settings_title);


		// Either extra may be absent; dvrShow set means editing an existing recording, otherwise
		// epgShow drives a new one.
		Serializable dvrS = getIntent().getSerializableExtra(DVR_SHOW_EXTRA);
		Serializable epgS = getIntent().getSerializableExtra(EPG_SHOWBROADCAST_EXTRA);
		channel = (Channel) getIntent().getSerializableExtra(CHANNEL_EXTRA);

		if(dvrS != null) {
			dvrShow = (DVRShow) dvrS;
		}

		if(epgS != null) {
			epgShow = (EPGShowBroadcast) epgS;
		}


		TextView title = (TextView) findViewById(R.id.record_settings_titleTextView);
		TextView channelTextView = (TextView)findViewById(R.id.record_settings_channelTextView);
		// An existing recording shows only the call sign, while a guide show shows tuner position
		// plus channel name.
		if(dvrShow != null) {
			title.setText(dvrShow.getTitle());
			channelTextView.setText(channel.getChannelCallSign());
			Log.d(TAG, "I am using a DVRShow");
		}
		else if(epgShow != null && channel != null) {
			title.setText(epgShow.getTitle());
			channelTextView.setText(channel.getTunerPosition() + " " + channel.getChannelName());
			Log.d(TAG, "I am using a EPGShow");
		}

		recordSeries = (CheckBox)findViewById(R.id.record_settings_record_series_checkbox);
		timeTextView = (TextView)findViewById(R.id.record_settings_time_textview);
		showTypeTextView = (TextView)findViewById(R.id.record_settings_show_type_textview);
		endRecordingTextView = (TextView)findViewById(R.id.record_settings_end_recording_textview);
		keepUntilTextView = (TextView) findViewById(R.id.record_settings_keep_until_textview);
		recordSeriesSetting = (RelativeLayout)findViewById(R.id.record_settings_record_the_series);
		timeSettings = (RelativeLayout)findViewById(R.id.record_settings_time);
		showTypeSettings = (RelativeLayout)findViewById(R.id.record_settings_show_type);
		metadataTextView = (TextView)findViewById(R.id.record_settings_metadataTextView);
		timeDurationTextView = (TextView)findViewById(R.id.record_settings_timeDurationTextView);
		logo = (ImageView) findViewById(R.id.record_settings_logoImageView);

		// Ticking the box reveals the time and show-type rows, which only apply to series
		// recordings; unticking hides them again.
		recordSeries.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					timeSettings.setVisibility(View.VISIBLE);
					showTypeSettings.setVisibility(View.VISIBLE);
					recordSeries.setText(getString(R.string.record_settings_on));
				}
				else {
					timeSettings.setVisibility(View.GONE);
					showTypeSettings.setVisibility(View.GONE);
					recordSeries.setText(getString(R.string.record_settings_off));
				}
			}
		});

		timeList = getResources().getStringArray(R.array.record_settings_time_list);
		// The first time label gets the show's formatted start time appended, and indexOfElement
		// later matches against this altered entry, so the stored array must keep the suffix.
		timeList[0] = timeList[0] + " " +
				FormatDate.getFormattedTime(epgShow.getStartDate());

		showTypeList = getResources().getStringArray(R.array.record_settings_show_type_list);
		endRecordingList = getResources().getStringArray(R.array.record_settings_end_recording_list);
		keepUntilList = getResources().getStringArray(R.array.record_settings_keep_until_list);

		ATTUverseApplication app = activityUtils.getApplication();

		// Defaults come from the application and are looked up by enum ordinal, so each array's
		// order must follow its enum's declaration order.
		timeTextView.setText(timeList[app.getTimeDomain().ordinal()]);
		showTypeTextView.setText(showTypeList[app.getFirstRun().ordinal()]);
		endRecordingTextView.setText(convertEndPadMintuesToString(app.getEndRecording()));
		keepUntilTextView.setText(keepUntilList[app.getKeepUntil().ordinal()]);

		timeSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_TIME);
			}
		});

		showTypeSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_TYPE);
			}
		});

		findViewById(R.id.record_settings_end_recordings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_END_RECORDING);
			}
		});

		findViewById(R.id.record_settings_keep_until).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_KEEP_UNTIL);
			}
		});
		
		// setupUI runs after the defaults are filled so that an existing recording's own end
		// padding and keep-until values overwrite them.
		setMetadataFlags();
		setupUI();
		ChannelLogoFetcher fetcher = ChannelLogoFetcher.getInstance();
		fetcher.setListener(this);
		// This activity becomes the shared fetcher's single listener; logoFetchCompleted and
		// onPause both clear it again.
		fetcher.requestLogoForChannel(fetcher.new ChannelLogoRequest(logo, channel));
	}

	@Override
	protected void onStop() {
		// Closes any spinner still showing so that no dialog stays attached to a stopped window.
		if(progressDialog != null) {
			progressDialog.cancel();
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Released while finishing, before the screen below resumes and takes the shared fetcher.
		if (isFinishing()) {
			ChannelLogoFetcher.getInstance().setListener(null);
		}
	}

	/**
	 * Builds a spinner that cannot be dismissed with Back, so it stays up until the owning
	 * operation cancels it.
	 */
	private ProgressDialog createProgress(String message) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		return progressDialog;
	}
	
	/**
	 * Builds a tag line such as "HD  New  Movie" from the show's flags, joined by two spaces, and
	 * clears any icon left by the will-record states.
	 */
	private void setMetadataFlags() {
		metadataTextView = (TextView)findViewById(R.id.record_settings_metadataTextView);

		ArrayList<String> metadata = new ArrayList<String>();

		if(epgShow.getBroadcast().isHD()) {
			metadata.add(getResources().getString(R.string.flag_hd));
		}
		if(epgShow.getBroadcast().isNew()) {
			metadata.add(getResources().getString(R.string.flag_new));
		}
		if(epgShow.isSports()) {
			metadata.add(getResources().getString(R.string.flag_sports));
		}
		if(epgShow.isEd()) {
			metadata.add(getResources().getString(R.string.flag_ed));
		}
		if(epgShow.isMovie()) {
			metadata.add(getResources().getString(R.string.flag_movie));
		}
		if(epgShow.isNews()) {
			metadata.add(getResources().getString(R.string.flag_news));
		}
		if(epgShow.isAction()) {
			metadata.add(getResources().getString(R.string.flag_action));
		}
		if(epgShow.isComedy()) {
			metadata.add(getResources().getString(R.string.flag_comedy));
		}
		if(epgShow.isDrama()) {
			metadata.add(getResources().getString(R.string.flag_drama));
		}
		if(epgShow.isReality()) {
			metadata.add(getResources().getString(R.string.flag_reality));
		}

		metadataTextView.setText(TextUtils.join("  ", metadata));
		metadataTextView.setCompoundDrawables(null, null, null, null);

	}
	
	/**
	 * Replaces the genre tags with a "will record" label and a small record icon on the left.
	 */
	private void setToWillRecord() {
		metadataTextView.setText(getResources().getString(R.string.show_details_will_record));
		metadataTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record_show_small, 0, 0, 0);
	}
	
	private void setToWillRecorSeries() {
		metadataTextView.setText(getResources().getString(R.string.show_details_will_record_series));
		metadataTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recording_series_small, 0, 0, 0);
	}

	/**
	 * Starts as a non-series recording and is recomputed only when an existing recording is being
	 * edited.
	 */
	private void setupUI() {
		isSeriesRecording = false;
		if(dvrShow != null) {
			//if the frequency is not once or nill then the recording is a series
			isSeriesRecording = dvrShow.getRecFrequency() != Frequency.Once && dvrShow.getRecFrequency() != Frequency.Nil;
			recordSeries.setChecked(isSeriesRecording);
			//if the dvr show is recorded then we should not allow settings to change
			if(dvrShow.getRecStatus() == RecordingStatus.Recorded) {
				// A finished recording keeps only end padding and keep-until visible.
				recordSeriesSetting.setVisibility(View.GONE);
				timeSettings.setVisibility(View.GONE);
				showTypeSettings.setVisibility(View.GONE);
			}
			if(isSeriesRecording) {
				setToWillRecorSeries();
				// Series recordings cannot be switched back to single here, so the series row and
				// the single-episode time line are hidden.
				recordSeriesSetting.setVisibility(View.GONE);
				timeDurationTextView.setVisibility(View.GONE);
			}
			else {
				setToWillRecord();
				recordSeriesSetting.setVisibility(View.VISIBLE);
				timeDurationTextView.setText(getTimeAndDurationForShow(dvrShow));
				timeDurationTextView.setVisibility(View.VISIBLE);
			}
			endRecordingTextView.setText(convertEndPadMintuesToString(dvrShow.getEndPadMinutes()));
			
			KeepUntil keepUntil = dvrShow.getKeepUntil();
			// Relies on keepUntilList being in KeepUntil ordinal order, as for the defaults in
			// onCreate.
			Log.d(TAG, "setting keepuntil to " + keepUntil + ", text is " + keepUntilList[keepUntil.ordinal()]);
			keepUntilTextView.setText(keepUntilList[keepUntil.ordinal()]);
		}
		else if(!epgShow.isSeries()) {
			recordSeriesSetting.setVisibility(View.GONE);
			timeDurationTextView.setText(getTimeAndDurationForShow(epgShow));
			timeDurationTextView.setVisibility(View.VISIBLE);
		}

		// The box always leaves setupUI unticked, so Done takes the non-series branches unless the
		// user ticks it afterwards.
		recordSeries.setChecked(false);
	}


	/**
	 * An existing recording uses its recorded start and end times; a guide show uses its broadcast
	 * times.
	 */
	private String getTimeAndDurationForShow(EPGShowBroadcast show) {
		Date startTime;
		Date endTime;

		if(show instanceof DVRShow) {
			startTime = ((DVRShow)show).getRecStartTime();
			endTime = ((DVRShow) show).getRecEndTime();
		}
		else {
			startTime = show.getStartDate();
			endTime = show.getEndDate();
		}

		long diffInMillis = endTime.getTime() - startTime.getTime();
		final int MILLISECS_IN_ONE_MINITUE = 60000;

		// Integer division truncates: an end 5,400,000 ms after the start gives 90, and 89.5
		// minutes would show as 89.
		int durationInMinutes = (int) (diffInMillis / MILLISECS_IN_ONE_MINITUE);
		return FormatDate.getFormattedDateTime(startTime) + " " + durationInMinutes + " min";
	}
	/**
	 * Maps padding minutes to the end-recording label by position: 15 gives entry 2 and 180 gives
	 * entry 6. Any unlisted value, such as 45, falls back to entry 0, the zero-minute label.
	 */
	private String convertEndPadMintuesToString(int endPadMin) {
		String s;

		switch(endPadMin) {
		case 0:
			s = endRecordingList[0];
			break;
		case 5:
			s = endRecordingList[1];
			break;
		case 15:
			s = endRecordingList[2];
			break;
		case 30:
			s = endRecordingList[3];
			break;
		case 60:
			s = endRecordingList[4];
			break;
		case 120:
			s = endRecordingList[5];
			break;
		case 180:
			s = endRecordingList[6];
			break;
		default:
			s = endRecordingList[0];
			break;
		}

		return s;
	}

	/**
	 * The index comes from the end-recording text view's current text. If that text matches entry
	 * 4, the result is 60 minutes, and an unmatched text gives 0.
	 */
	private int getEndPadMinutesFromString(String s) {
		int i;
		// find the integer value for the string representation
		int index = indexOfElement(endRecordingTextView.getText().toString(), endRecordingList);

		switch(index) {
		case 0:
			i = 0;
			break;
		case 1:
			i = 5;
			break;
		case 2:
			i = 15;
			break;
		case 3:
			i = 30;
			break;
		case 4:
			i = 60;
			break;
		case 5:
			i = 120;
			break;
		case 6:
			i = 180;
			break;
		default:
			i = 0;
			break;
		}
		return i;
	}

	/**
	 * Index 0 means SpaceIsNeeded and anything else Forever. Because indexOfElement returns 0 for
	 * an unmatched label, unknown text ends up as SpaceIsNeeded, not Forever.
	 */
	private KeepUntil getKeepUntilFromString(String s) {
		KeepUntil keepUntil;
		int index = indexOfElement(keepUntilTextView.getText().toString(), keepUntilList);

		switch(index) {
		case 0:
			keepUntil = KeepUntil.SpaceIsNeeded;
			break;
		case 1:
			keepUntil = KeepUntil.Forever;
			break;
		default:
			keepUntil = KeepUntil.Forever;
			break;
		}
		return keepUntil;
	}

	/**
	 * Positions 0, 1 and 2 map to CanonicalTime, AnyTime and OncePerDay. Unknown text yields index
	 * 0 and so CanonicalTime.
	 */
	private TimeDomain getTimeDomainFromString(String s) {
		TimeDomain timeDomain;
		// find the integer value for the string representation
		int index = indexOfElement(timeTextView.getText().toString(), timeList);

		switch(index) {
		case 0:
			timeDomain = TimeDomain.CanonicalTime;
			break;
		case 1:
			timeDomain = TimeDomain.AnyTime;
			break;
		case 2:
			timeDomain = TimeDomain.OncePerDay;
			break;
		default:
			timeDomain = TimeDomain.OncePerDay;
			break;
		}

		return timeDomain;
	}

	/**
	 * Position 0 is first runs only and 1 is any airing; unknown text yields index 0, first runs
	 * only.
	 */
	private FirstRun getFirstRunFromString(String s) {
		FirstRun firstrun;
		// find the integer value for the string representation
		int index = indexOfElement(showTypeTextView.getText().toString(), showTypeList);

		switch(index) {
		case 0:
			firstrun =  FirstRun.FirstRunOnly;
			break;
		case 1:
			firstrun = FirstRun.Any;
			break;
		default:
			firstrun = FirstRun.Any;
			break;
		}

		return firstrun;
	}


	private DataManagerInterface getDataManager() {
		ATTUverseApplication app = (ATTUverseApplication)getApplication();
		return app.getDataManager();
	}

	private MRAWebServiceInterface getWebService() {
		ATTUverseApplication app = (ATTUverseApplication) getApplication();
		return app.getMRAWebService();
	}

	private void recordSingleEpisode() {
		// Anonymous ShowOperation bound to the application's data manager; the cast requires that
		// manager to be a PhoneDataManager.
		PhoneDataManager.ShowOperation recordSingleEpisode = ((PhoneDataManager)getDataManager()).new ShowOperation() {

			@Override
			public void onPreExecute() {
				super.onPreExecute(); 
				progressDialog = createProgress(getResources().getString(R.string.record_settings_set_show_record));
				progressDialog.show();
			}

			@Override
			public void onFinish() {
				// Cancels the spinner from onPreExecute before the base class finishes, so it
				// never outlives the operation.
				progressDialog.cancel();
				super.onFinish();
			}

			@Override
			public void onSucceed(ConflictableResult result) {
				super.onSucceed(result);
				// The screen closes only on success; other outcomes are left to the base
				// ShowOperation.
				finish();
			}

			@Override
			public ConflictableResult tryInBackground(Void... params) throws Exception {
				KeepUntil keepUntil = getKeepUntilFromString(keepUntilTextView.getText().toString());
				int endPadMinutes = getEndPadMinutesFromString(endRecordingTextView.getText().toString());
				ConflictableResult result = getWebService().setSingleRecording(show, keepUntil, endPadMinutes);
				// Keeps the passed-in DVRShow object in step with the values just sent to the
				// service.
				if(dvrShow != null) {
					dvrShow.setKeepUntil(keepUntil);
					dvrShow.setEndPadMinutes(endPadMinutes);
				}
				return result;
			}

		};
		recordSingleEpisode.initialize(epgShow, false);
		recordSingleEpisode.execute();
	}

	private void recordSeries() {
		PhoneDataManager.ShowOperation recordSeries = ((PhoneDataManager)getDataManager()) .new ShowOperation() {

			// Set by tryInBackground when the series schedule has a new episode, then read in
			// onSucceed to choose between closing and warning.
			Boolean hasNew = false;

			@Override
			public void onPreExecute() {
				super.onPreExecute(); 
				progressDialog = createProgress(getResources().getString(R.string.record_settings_set_series_record));
				progressDialog.show();
			}

			@Override
			public void onFinish() {
				progressDialog.cancel();
				super.onFinish();
			}

			@Override
			public void onSucceed(ConflictableResult result) {
				super.onSucceed(result);
				// With no new episode found, the series is still recorded, but an alert explains
				// this. The screen closes only after OK is pressed.
				if(!hasNew) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AlertDialog dialog = dialogBuilder.create();
							dialog.setTitle(getResources().getString(R.string.show_settings_no_new_shows_popup_title));
							dialog.setMessage("The series \'" + epgShow.getTitle() + "\' is set to record, " +
									"but no \'new\' episodes are scheduled in the next two weeks.");
							dialog.setButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}
							});
							dialog.show();
						}
					});

				}
				else {
					finish();
				}
			}

			@Override
			public ConflictableResult tryInBackground(Void... params) throws Exception {
				TimeDomain td = getTimeDomainFromString(timeTextView.getText().toString());
				String canonicalTime = null;

				// The service only receives a canonical start time when the user picked the
				// at-this-time option; otherwise it gets null.
				if (td == TimeDomain.CanonicalTime) {
					canonicalTime = FormatDate.getFormattedCanonicalTime(epgShow.getStartDate());
				}

				KeepUntil keepUntil = getKeepUntilFromString(keepUntilTextView.getText().toString());
				int endPadMinutes = getEndPadMinutesFromString(endRecordingTextView.getText().toString());

				SeriesScheduleResult DVRResult = getWebService().getSeriesSchedule(epgShow.getSeriesID());
				CachedSeriesScheduleCursor cursor = DVRResult.getCursor();
				// Stops at the first episode flagged as new; an empty schedule leaves hasNew
				// false.
				while(cursor.moveToNext()) {
					if(cursor.getMRAShow().isNew()) {
						hasNew = true;
						break;
					}
				}
				// Closed once the scan ends, before the recording request is sent.
				cursor.close();
				// The series request carries the show, series, start time, channel and tuner
				// position from the guide broadcast, plus the four chosen settings.
				ConflictableResult result = getWebService().setSeriesRecording(epgShow.getShowID(),
						epgShow.getSeriesID(), epgShow.getStartTime(), epgShow.getBroadcast().getChannelID(),
						epgShow.getBroadcast().getTunerPosition(), keepUntil, endPadMinutes, td,
						canonicalTime, getFirstRunFromString(showTypeTextView.getText().toString()));
				if(dvrShow != null) {
					dvrShow.setKeepUntil(keepUntil);
					dvrShow.setEndPadMinutes(endPadMinutes);
				}
				return result;
			}

		};
		recordSeries.initialize(epgShow);
		recordSeries.execute();
	}

	private void updateRecordingSettings() {
		PhoneDataManager.ShowOperation updateRecording = ((PhoneDataManager)getDataManager()) .new ShowOperation() {

			@Override
			public void onPreExecute() {
				super.onPreExecute(); 
				progressDialog = createProgress(getResources().getString(R.string.record_settings_updating_record));
				progressDialog.show();
			}

			@Override
			public void onFinish() {
				progressDialog.cancel();
				super.onFinish();
			}

			@Override
			public void onSucceed(ConflictableResult result) {
				super.onSucceed(result);
				finish();
			}

			@Override
			public ConflictableResult tryInBackground(Void... params) throws Exception {

				// update the recording settings
				DVRecording dvr = new DVRecording();
				// this should not be null if dvrShow is not null
				dvr.setRecDefGuid(dvrShow.getRecDefGuid());

				KeepUntil keepUntil = getKeepUntilFromString(keepUntilTextView.getText().toString());
				int endPadMinutes = getEndPadMinutesFromString(endRecordingTextView.getText().toString());
				// Only keep-until and end padding are sent; time and show-type choices do not
				// apply to an update.
				ConflictableResult result = getWebService().updateRecordSettings(dvr, keepUntil, endPadMinutes);
				if(dvrShow != null) {
					dvrShow.setKeepUntil(keepUntil);
					dvrShow.setEndPadMinutes(endPadMinutes);
				}
				return result;
			}

		};
		updateRecording.initialize(epgShow, true);
		updateRecording.execute();
	}



	/**
	 * Android's managed dialogs call this once per id and then reuse the dialog. The preselected
	 * item reflects the text at first display, and later choices are kept by the list itself.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		int timeIndex;
		switch (id) {
		case DIALOG_TIME:
			// find the current selected item
			timeIndex = indexOfElement(timeTextView.getText().toString(), timeList);
			listDialog = new AlertDialog.Builder(this).setTitle(R.string.record_settings_time)
					.setSingleChoiceItems(timeList, timeIndex, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Each picker only updates its text view; values are parsed from that
							// text when Done is pressed.
							timeTextView.setText(timeList[which]);
							dialog.dismiss();
						}
					}).create();
			dialog = listDialog;
			break;
		case DIALOG_SHOW_TYPE:
			// find the current selected item
			int showTypeIndex = indexOfElement(showTypeTextView.getText().toString(), showTypeList);
			builder = new AlertDialog.Builder(this).setTitle(R.string.record_settings_show_type);
			listDialog = builder
					.setSingleChoiceItems(R.array.record_settings_show_type_list, showTypeIndex,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showTypeTextView.setText(showTypeList[which]);
							dialog.dismiss();
						}
					}).create();
			dialog = listDialog;
			break;
		case DIALOG_END_RECORDING:
			// find the current selected item
			int endRecordingIndex = indexOfElement(endRecordingTextView.getText().toString(), endRecordingList);

			builder = new AlertDialog.Builder(this).setTitle(R.string.record_settings_end_recording);

			listDialog = builder
					.setSingleChoiceItems(R.array.record_settings_end_recording_list, endRecordingIndex,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							endRecordingTextView.setText(endRecordingList[which]);
							dialog.dismiss();
						}
					}).create();
			dialog = listDialog;
			break;
		case DIALOG_KEEP_UNTIL:
			int keepUntilIdex = indexOfElement(keepUntilTextView.getText().toString(), keepUntilList);
			builder = new AlertDialog.Builder(this).setTitle(R.string.record_settings_keep_until);
			listDialog = builder.setSingleChoiceItems(R.array.record_settings_keep_until_list, keepUntilIdex,
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					keepUntilTextView.setText(keepUntilList[which]);
					dialog.dismiss();
				}
			}).create();
			dialog = listDialog;
			break;
		default:
			break;
		}
		return dialog;
	}

	// returns 0 when the text is not found
	private int indexOfElement(String text, String[] array) {
		int index = 0;
		for(String elem : array) {
			if(elem.equalsIgnoreCase(text)) {
				return index;
			}
			index++;
		}
		return 0;
	}

	@Override
	public void logoFetchCompleted(ChannelLogoFetcher.ChannelLogoResponse response) {
		// The listener is cleared after one delivery, so this activity receives at most one logo
		// per registration.
		logo.setImageDrawable(response.getDrawable());
		ChannelLogoFetcher.getInstance().setListener(null);
	}
}
