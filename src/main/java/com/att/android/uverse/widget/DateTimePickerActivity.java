/*
 * Lets the user pick a day from today through thirteen days ahead, and a half-hour time slot, in
 * the time zone passed as an extra or else the device default. onCreate builds one reference
 * calendar and derives every PickerDate and PickerTime label from it, then binds both lists to
 * spinners. The initial selection is the guide date and time when both extras match a spinner
 * label; otherwise it is the slot holding the current time. Done rebuilds a calendar from the
 * chosen day offset and minutes and returns it under "TimeSelection" with RESULT_OK. Cancel
 * finishes without setting a result, and the Now and Prime Time buttons only change the time
 * spinner selection.
 */
package com.att.android.uverse.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.att.android.uverse.R;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTimePickerActivity extends Activity {
	private static final String TAG = "DateTimePickerActivity";
	public final static String EXTRA_TIME_ZONE = "TimeZone";
	public final static String EXTRA_SET_GUIDE_TIME = "GuideTime";
	public final static String EXTRA_SET_GUIDE_DATE = "GuideDate";

	/**
	 * Day offsets run 0 through 13, with 0 meaning today.
	 */
	private static final int DAYS = 14;
	/**
	 * 48 slots of 30 minutes cover a full day: 0, 30, … 1410 minutes from midnight.
	 */
	private static final int TIME_SLOTS = 48; 
	private ArrayList<PickerDate> pickerDates = new ArrayList<PickerDate>(DAYS);
	private ArrayList<PickerTime> pickerTimes = new ArrayList<PickerTime>(TIME_SLOTS);
	Spinner dateSpinner;
	Spinner timeSpinner;

	TimeZone timeZone;
	String guideTime;
	String guideDate;

	/**
	 * Both flags must become true before the guide values are used.
	 */
	Boolean guideTimeSet = false;
	Boolean guideDateSet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.date_time_picker_activity);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.cancel_done_title);


		Button cancelButton = (Button) findViewById(R.id.datetime_cancelButton);
		Button doneButton = (Button) findViewById(R.id.datetime_doneButton);
		cancelButton.setOnClickListener(cancelButtonListener);
		doneButton.setOnClickListener(doneButtonListener);

		Button nowButton = (Button) findViewById(R.id.datetime_nowButton);
		Button primeTimeButton = (Button) findViewById(R.id.datetime_primeTimeButton);
		nowButton.setOnClickListener(nowButtonListener);
		primeTimeButton.setOnClickListener(primeTimeButtonListener);

		// A missing extra or one of another type leaves timeZone null, and getCalendar then falls
		// back to the default zone.
		Object o = getIntent().getSerializableExtra(EXTRA_TIME_ZONE);
		if (o instanceof TimeZone) {
			this.timeZone = (TimeZone) o;
			Log.d(TAG, "Got TimeZone from extra: " + this.timeZone);
		}
		o = getIntent().getSerializableExtra(EXTRA_SET_GUIDE_TIME);
		// These strings are later matched case-insensitively against the formatted spinner labels,
		// so they must use the same format.
		if (o instanceof String ) {
			this.guideTimeSet = true;
			this.guideTime = (String)o;
			Log.d(TAG, "Got GuideTime from extra: " +this.guideTime);
		}
		o = getIntent().getSerializableExtra(EXTRA_SET_GUIDE_DATE);
		if (o instanceof String) {
			this.guideDateSet = true;
			this.guideDate = (String)o;
			Log.d(TAG, "Got GuideDate from extra: " +this.guideDate);
		}



		// A single "now" is shared by every entry, so all labels are computed from the same
		// reference day.
		Calendar refCal = getCalendar();

		for (int i = 0; i < DAYS; i++) {
			pickerDates.add(new PickerDate(refCal, i));
		}

		for (int i = 0; i < TIME_SLOTS; i++) {
			// Slot i starts i * 30 minutes after midnight, e.g. i = 17 gives 510, which is 08:30.
			pickerTimes.add(new PickerTime(refCal, i * 30));
		}

		dateSpinner = (Spinner) findViewById(R.id.datetime_date_spinner);
		ArrayAdapter<PickerDate> dateAdapter = new ArrayAdapter<PickerDate>(
					this,
					android.R.layout.simple_spinner_item,
					pickerDates);
		dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dateSpinner.setAdapter(dateAdapter);

		timeSpinner = (Spinner) findViewById(R.id.datetime_time_spinner);
		ArrayAdapter<PickerTime> timeAdapter = new ArrayAdapter<PickerTime>(
					this,
					android.R.layout.simple_spinner_item,
					pickerTimes);
		timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeSpinner.setAdapter(timeAdapter);

		Log.d(TAG, "guideTimeSet is :"+ this.guideTimeSet);
		// If only one guide extra arrived, the picker starts at the current time instead.
		if (this.guideTimeSet && this.guideDateSet) {
			setupUIForGuideTime();
		} else {
			setupUIForCurrentTime();
		}
	}

	private void setupUIForCurrentTime() {
		// A fresh calendar gives the current instant, which is then turned into minutes since
		// midnight.
		GregorianCalendar cal = getCalendar();

		// Pick today's date
		dateSpinner.setSelection(0, true);

		// Find the time slot containing the current time of day
		Date now = cal.getTime();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		Date midnight = cal.getTime();

		// Calculate how many milliseconds have elapsed since midnight today
		long millisecondsFromMidnight = now.getTime() - midnight.getTime();
		// Integer division drops partial minutes; 14:47 gives 887.
		int minutesFromMidnight = (int)(millisecondsFromMidnight / (60 * 1000));
		Log.d(TAG, "Looking for a time that is " + minutesFromMidnight + " minutes from midnight");
		int timeIndex = 0;
		// timeIndex ends as the last slot starting at or before now. For 887, slots 1 through 29
		// (30…870) pass, slot 30 (900) stops the loop, and index 29, 14:30, is chosen.
		for (int i = 1; i < timeSpinner.getCount(); i++) {
			PickerTime pickerTime = (PickerTime) timeSpinner.getItemAtPosition(i);
			// Scroll down our time slot list until the next time slot forward
			// is after the current time
			if (pickerTime.getMinutesFromMidnight() > minutesFromMidnight) {
				break;
			}
		    timeIndex++;
		}
		Log.d(TAG, "Found current time to be at index " + timeIndex);
		timeSpinner.setSelection(timeIndex);
	}

	private void setupUIForGuideTime() {
		int i = 0;
		int timeIndex = 0;
		// If no label matches, the index ends equal to the count, which the check below treats as
		// not found.
		for(i = 0; i<timeSpinner.getCount(); i++){
			PickerTime pickerTime = (PickerTime) timeSpinner.getItemAtPosition(i);
			if (this.guideTime.equalsIgnoreCase(pickerTime.toString())) {
				break;
			} 
		    timeIndex++;
		}

		int dateIndex = 0;
		for (i = 0; i < dateSpinner.getCount(); i++) {
			PickerDate pickerDate = (PickerDate) dateSpinner.getItemAtPosition(i);
			if (this.guideDate.equalsIgnoreCase(pickerDate.toString())) {
				break;
			}
			dateIndex++;
		}
		// If either label was not found, the picker falls back to the current time rather than
		// picking a wrong slot.
		if(timeIndex<timeSpinner.getCount() && dateIndex < dateSpinner.getCount()){
			dateSpinner.setSelection(dateIndex, true);
			timeSpinner.setSelection(timeIndex);
		}else{
			setupUIForCurrentTime();
		}

	}

	private View.OnClickListener doneButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			GregorianCalendar cal = getCalendar();
			// The selections are read back as the picker objects stored in the adapters.
			int dayOffset = ((PickerDate) dateSpinner.getSelectedItem()).getDayOffset();
			int minutesFromMidnight = ((PickerTime) timeSpinner.getSelectedItem()).getMinutesFromMidnight();

			// The calendar should already be set to be the "now" date/time
			// in the correct timezone.  Therefore we just update the hour and minutes
			// and number of days forward and return.
			cal.add(Calendar.DAY_OF_MONTH, dayOffset);
			// Minutes are split into hour and minute; dayOffset 2 with 1230 minutes gives 20:30
			// two days ahead, and adding to DAY_OF_MONTH carries over into the next month.
			cal.set(Calendar.HOUR_OF_DAY, minutesFromMidnight / 60);
			cal.set(Calendar.MINUTE, minutesFromMidnight % 60);
			cal.set(Calendar.SECOND, 0);
			// The calendar travels as a Serializable extra under the key "TimeSelection".
			Intent result = new Intent().putExtra("TimeSelection", cal);
			setResult(RESULT_OK, result);
			finish();
			// No enter animation is used; the picker slides out as it closes.
			overridePendingTransition(0, R.anim.slide_out); 
		}
	};

	private View.OnClickListener cancelButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			// No setResult is called, so the caller sees Activity's default RESULT_CANCELED.
			finish();
			overridePendingTransition(0, R.anim.slide_out); 
		}
	};

	private View.OnClickListener nowButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			setupUIForCurrentTime();
		}
	};

	private View.OnClickListener primeTimeButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			GregorianCalendar cal = getCalendar();

			// Get the GMT offset for the user's time zone, so we
			// can figure out what time prime-time will be.
			TimeZone tz = cal.getTimeZone();
			// getRawOffset excludes daylight saving, so the zone is matched by its standard
			// offset; UTC-6 gives -360.
			int minutesFromGMT = tz.getRawOffset() / (60 * 1000);

			// Every other offset keeps 20:00, which is 1200 minutes and slot 40.
			int primeTimeHour = 20; // 8 PM
			if (minutesFromGMT == -6 * 60) {
				// The user is in US Central Time, so prime time should be 7 PM.
				primeTimeHour = 19;
			}
			// Time slots are compared by minutes from midnight.
			int minutesFromMidnight = primeTimeHour * 60;
			Log.d(TAG, "Prime time is " + minutesFromMidnight + " minutes from midnight");

			// Needs an exact slot match; if none is found, the selection is left unchanged.
			for (int i = 0; i < timeSpinner.getCount(); i++) {
				PickerTime pickerTime = (PickerTime) timeSpinner.getItemAtPosition(i);
				if (pickerTime.getMinutesFromMidnight() == minutesFromMidnight) {
					Log.d(TAG, "Selecting prime time as index " + i);
					timeSpinner.setSelection(i, true);
					break;
				}
			}
		}
	};

	private static class PickerTime {
		private String formattedTime;
		private int minutesFromMidnight;

		public PickerTime(Calendar refCalendar, int minutesFromMidnight) {
			// Works on a copy so that setting fields never changes the shared reference calendar.
			Calendar cal = cloneCalendar(refCalendar);
			// Whole hours from the minute count; 870 gives 14 hours and 30 minutes.
			int hours = (minutesFromMidnight - (minutesFromMidnight % 60)) / 60;
			int minutes = minutesFromMidnight % 60;

			cal.set(Calendar.HOUR_OF_DAY, hours);
			cal.set(Calendar.MINUTE, minutes);
			formattedTime = FormatDate.getFormattedTime(cal.getTime());
			this.minutesFromMidnight = minutesFromMidnight;
		}

		public int getMinutesFromMidnight() {
			return minutesFromMidnight;
		}

		public String toString() {
			return formattedTime;
		}
	}

	private static class PickerDate {
		private String formattedDate;
		private int dayOffset;

		public PickerDate(Calendar refCalendar, int dayOffset) {
			// Adding to DAY_OF_MONTH rolls past month and year ends, so offset 3 from the 30th of
			// a 31-day month lands on the 2nd of the next month.
			Calendar cal = cloneCalendar(refCalendar);
			cal.add(Calendar.DAY_OF_MONTH, dayOffset);
			formattedDate = FormatDate.getFormattedDate(cal.getTime());
			this.dayOffset = dayOffset;
		}

		public int getDayOffset() {
			return this.dayOffset;
		}

		public String toString() {
			return formattedDate;
		}
	}


	// Deep-copies a calendar through serialization
	private static Calendar cloneCalendar(Calendar other) {
		// If any step throws, the failure is logged and null is returned.
		Calendar result = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(other);
			oos.close();

			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			result = (Calendar) ois.readObject();
			ois.close();
		} catch (Exception ex) {
			Log.i(TAG, "failed to clone calendar", ex);
		}

		return result;
	}

	private GregorianCalendar getCalendar() {
		GregorianCalendar result;
		// A new calendar is built on each call, so each caller gets the current instant.
		if (timeZone == null) {
		  result = new GregorianCalendar();
		} else {
		  result = new GregorianCalendar(timeZone);
		}
		return result;
	}
}
