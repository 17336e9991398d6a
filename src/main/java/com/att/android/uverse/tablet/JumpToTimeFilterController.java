package com.att.android.uverse.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.att.android.uverse.BetterPopupWindow;
import com.att.android.uverse.FilterController;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.tablet.util.DateFormatterImpl;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Popup filter for picking a day and, optionally, a half-hour slot. Results go to the
 * filter-changed listener, and the chosen state is read back through getSelectionState and
 * getSelectedDateTime.
 */
public class JumpToTimeFilterController extends FilterController
{

	private static final String TAG = "JumpToTimeFilterController";

	public static enum TimeType
	{
		/** On now */
		TIME_ON_NOW,

		/** Primetime */
		TIME_PRIMETIME,

		/** Custom */
		TIME_CUSTOM,

		/** All the times */
		TIME_ALL_THE_TIMES
	}

	/**
	 * Slot length in seconds: 30 * 60 = 1800. A normal day therefore gives 48 hour-list rows, from
	 * 00:00 to 23:30.
	 */
	private final static int TIME_SLOT_DURATION = 30 * 60;

	private JumpToTimePopupWindow popupWindow;

	private GregorianCalendar jumpDateTime;

	private TimeType selectionState;

	private boolean displayHourSelector = false;

	private DateWithCustomString lastSelectedDate = null;

	private DateWithCustomHoursString lastSelectedHour = null;

	private int selectedDateIndex = 0;

	private int selectedTimeIndex = 0;

	/**
	 * Hour rows with a position below this are greyed and disabled. Integer.MIN_VALUE enables
	 * every row.
	 */
	private int currentDisabledHourIndex = 0;

	/**
	 * Today's cutoff as computed by getHoursRange. It is kept so that picking the first day can
	 * restore it.
	 */
	private int disabledHourIndex = 0;

	/**
	 * Held in milliseconds. The public setters take seconds and multiply by 1000.
	 */
	private long selectionStartTimeMillis;

	private long selectionEndTimeMillis;

	private ArrayList<DateWithCustomString> customDateRange;

	private boolean primetimeAsAllTime;

	private DateFormatter mDateFormatter;

	public JumpToTimeFilterController(Context context, Button filterButton, boolean displayHourSelector, long startTimeSeconds, long endTimeSeconds, boolean primetimeAsAllTime)
	{
		super(context, filterButton);
		this.primetimeAsAllTime = primetimeAsAllTime;
		this.displayHourSelector = displayHourSelector;
		// The range must be stored before the popup is built, because the date list is generated
		// from it.
		setSelectionStartTime(startTimeSeconds);
		setSelectionEndTime(endTimeSeconds);
		popupWindow = new JumpToTimePopupWindow(getFilterButton());
		mDateFormatter = new DateFormatterImpl(getContext());
		setOnFilterButtonClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popupWindow.showLikeQuickAction();
			}
		});
	}

	/**
	 * Create the filter controller in the given context with the filter button.
	 * primetimeAsAllTime defaults to false.
	 * 
	 * @param context	The context
	 * @param filterButton	The button that will trigger this filter controller.
	 */
	public JumpToTimeFilterController(Context context, Button filterButton, boolean displayHourSelector,
			long startTimeSeconds, long endTimeSeconds)
	{
		this(context, filterButton, displayHourSelector, startTimeSeconds, endTimeSeconds, false);
	}

	/**
	 * Update the selected date and time in the popup lists.
	 * 
	 * This method should be called whenever the current timeline's start time changes 
	 * in the EPG view.  This allows the controller to update the Jump-to-time calendar
	 * selection.
	 * 
	 * @param time UTC time in seconds
	 */
	public void updateSelectedTime(long time)
	{
		if (popupWindow == null)
		{
			return;
		}
		popupWindow.setSelectedTime(time);
	}

	/**
	 * Set the selected date and time.
	 * 
	 * @param dateTime Date/time selected
	 */
	private void setSelectedDateTime(GregorianCalendar dateTime)
	{
		jumpDateTime = dateTime;
	}

	/**
	 * Get the current selection state.
	 * 
	 * @return The selection state
	 */
	public TimeType getSelectionState()
	{
		return selectionState;
	}

	/**
	 * Set the selection state.
	 * 
	 * @param state	The current selected state.
	 */
	public void setSelectionState(TimeType state)
	{
		selectionState = state;
	}

	/**
	 * Get the selected date/time
	 * 
	 * @return Selected date/time.
	 */
	public GregorianCalendar getSelectedDateTime()
	{
		// The date/time can only be read in the custom state. The on-now path also stores a
		// date/time, but this still throws for it.
		if (selectionState != TimeType.TIME_CUSTOM)
		{
			throw new IllegalArgumentException("Cannot retrieve time because no time was selected; call getState() first");
		}
		return jumpDateTime;
	}

	/**
	 * Set the selection start time.
	 * 
	 * @param startTimeSeconds	Start time in seconds.
	 */
	public void setSelectionStartTime(long startTimeSeconds)
	{
		selectionStartTimeMillis = startTimeSeconds * 1000;
	}

	/**
	 * Set the selection end time
	 * 
	 * @param endTimeSeconds End time in seconds.
	 */
	public void setSelectionEndTime(long endTimeSeconds)
	{
		selectionEndTimeMillis = endTimeSeconds * 1000;
	}

	/**
	 * Set a custom date range for the calendar list.
	 * 
	 * @param customDateRange	Dates to show in the date list.
	 * @param currentTime	Date/time to select, or null to keep the selection.
	 */
	public void setCustomDateRange(ArrayList<DateWithCustomString> customDateRange, GregorianCalendar currentTime)
	{
		// Rebuilding the adapter before reselecting makes selectedDateIndex refer to positions in
		// the new list.
		this.customDateRange = customDateRange;
		popupWindow.setupDateListView();
		popupWindow.updateSelection(currentTime);
	}

	/**
	 * Get an ArrayList with the date range.
	 * 
	 * @return ArrayList containing the date range.
	 */
	private ArrayList<DateWithCustomString> getDateRange()
	{
		// A custom range, once set, replaces the computed one for every later rebuild.
		if (customDateRange != null)
		{
			return customDateRange;
		}
		ArrayList<DateWithCustomString> dateRangeList = new ArrayList<DateWithCustomString>();
		GregorianCalendar rangeStart = FormatDateUtils.getCalendar();
		rangeStart.setTimeInMillis(selectionStartTimeMillis);
		GregorianCalendar rangeEnd = FormatDateUtils.getCalendar();
		rangeEnd.setTimeInMillis(selectionEndTimeMillis);
		GregorianCalendar iterator = (GregorianCalendar) rangeStart.clone();
		// Each step adds one entry at the start's time of day, while the entry is before the end.
		// A start and end 48 hours apart give 2 entries. An end not after the start gives an empty
		// list. Adding one calendar day keeps the wall-clock time across a daylight-saving
		// change.
		while (iterator.before(rangeEnd))
		{
			dateRangeList.add(new DateWithCustomString(iterator.getTimeInMillis()));
			iterator.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dateRangeList;
	}
	private BetterPopupWindow.OnPopupWindowStateChanged _onPopupWindowStateChanged;
	public void setOnPopupWindowStateChanged(BetterPopupWindow.OnPopupWindowStateChanged onPopupWindowStateChanged)
	{
		_onPopupWindowStateChanged = onPopupWindowStateChanged;
	}

	/**
	 * Get an ArrayList with the hour ranges.
	 * 
	 * @return ArrayList containing the hour ranges.
	 */
	private ArrayList<DateWithCustomHoursString> getHoursRange()
	{
		ArrayList<DateWithCustomHoursString> hourRangeList = new ArrayList<DateWithCustomHoursString>();
		// Slot start for the current time, in milliseconds.
		long now = TimeUtils.containingTimeSlot(FormatDateUtils.getTimeInMillis() / 1000, TIME_SLOT_DURATION) * 1000;
		GregorianCalendar rangeStart = FormatDateUtils.getCalendar();
		rangeStart.setTimeInMillis(now);
		rangeStart.set(Calendar.HOUR_OF_DAY, 0);
		rangeStart.set(Calendar.MINUTE, 0);
		GregorianCalendar rangeEnd = FormatDateUtils.getCalendar();
		rangeEnd.setTimeInMillis(now);
		rangeEnd.set(Calendar.HOUR_OF_DAY, 23);
		rangeEnd.set(Calendar.MINUTE, 59);
		GregorianCalendar iterator = (GregorianCalendar) rangeStart.clone();
		int index = 0;
		while (iterator.before(rangeEnd))
		{
			long currentIteratorTime = iterator.getTimeInMillis();
			// The last slot not later than now sets the cutoff. For a now of 14:00, the index is
			// 28 and rows 0 to 27 are disabled. Both fields are overwritten on every rebuild.
			if (currentIteratorTime <= now)
			{
				currentDisabledHourIndex = index;
				disabledHourIndex = currentDisabledHourIndex;
				Log.d(TAG, "currentDisabledHourIndex = " + currentDisabledHourIndex + ", disabledHourIndex = "
						+ disabledHourIndex);
			}
			hourRangeList.add(new DateWithCustomHoursString(currentIteratorTime));
			iterator.add(Calendar.SECOND, TIME_SLOT_DURATION);
			index++;
		}
		return hourRangeList;
	}


	private class JumpToTimePopupWindow extends BetterPopupWindow
	{

		private Button doneButton;

		private ListView dateListView;

		private ListView hoursListView;

		private ArrayList<DateWithCustomString> dateRange;

		private ArrayList<DateWithCustomHoursString> hourRange;


		/**
		 * Constructor
		 * 
		 * @param anchor	The anchor view of the pop window.
		 */
		public JumpToTimePopupWindow(View anchor)
		{
			super(anchor);
		}

		/**
		 * (non-Javadoc)
		 * @see com.att.android.uverse.BetterPopupWindow#onCreate()
		 */
		@Override
		protected void onCreate()
		{
			super.onCreate();
			LayoutInflater inflater = (LayoutInflater)JumpToTimeFilterController.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.jump_to_time_view, null);
			setContentView(popupView);

			ViewGroup buttonContainer = (ViewGroup) popupView.findViewById(R.id.jump_to_time_button_container);

			dateListView = (ListView) popupView.findViewById(R.id.jump_to_time_day_list);
			hoursListView = (ListView) popupView.findViewById(R.id.jump_to_time_time_list);

			Button onNowButton = (Button) popupView.findViewById(R.id.on_now);
			onNowButton.setOnClickListener(new onNowButtonListener());

			Button primeTimeButton = (Button) popupView.findViewById(R.id.primetime);
			primeTimeButton.setOnClickListener(new primeTimeButtonListener());
			// In this mode the primetime button only sets TIME_ALL_THE_TIMES.
			if (primetimeAsAllTime)
			{
				primeTimeButton.setText(R.string.jump_to_time_all_times);
				buttonContainer.setVisibility(View.GONE);
			}

			doneButton = (Button) popupView.findViewById(R.id.jump_to_time_done_button);
			doneButton.setOnClickListener(new doneButtonClickListener());

			// Must run before setSelectedTime, which reads dateRange and hourRange.
			populateListViews();
			
			setSelectedTime();
		}

		@Override
		protected void onShow()
		{
			super.onShow();
			if( _onPopupWindowStateChanged != null)
			{
				_onPopupWindowStateChanged.onPopupWindowShow();
			}
		}

		@Override
		protected void onDismiss()
		{
			super.onDismiss();
			if( _onPopupWindowStateChanged != null)
			{
				_onPopupWindowStateChanged.onPopUpWindowDismissed("Time Jump");
			}
		}
		/**
		 * Update the "on now" selection.
		 */
		public void setSelectedTime()
		{
			// Each newly created popup starts in the on-now state at the current slot.
			selectionState = TimeType.TIME_ON_NOW;
			selectTimeDateMS(TimeUtils.containingTimeSlot(FormatDateUtils.getTimeInMillis() / 1000, TIME_SLOT_DURATION) * 1000, true);
			hoursListView.setSelection(selectedTimeIndex);
		}

		/**
		 * Update the selection to the given time.
		 * 
		 * @param time	UTC time in seconds to select.
		 * 
		 */
		public void setSelectedTime(long time)
		{
			// Takes seconds, unlike selectTimeDateMS, and leaves selectionState unchanged.
			selectTimeDateMS(TimeUtils.containingTimeSlot(time, TIME_SLOT_DURATION) * 1000, true);
			hoursListView.setSelection(selectedTimeIndex);
		}

		/********************** Private methods ***********************/

		/**
		 * Populate the list views with content.
		 */
		private void populateListViews()
		{
			setupDateListView();
			if (displayHourSelector)
			{
				setupHoursListView();
			} 
			else
			{
				// hourRange stays null here. selectTimeDateMS only reads it when
				// displayHourSelector is true, so that guard must stay.
				hoursListView.setVisibility(View.GONE);
				dateListView.setBackgroundResource(R.drawable.rounded_corner_white);
			}
		}

		/**
		 * Set up the date list view.
		 */
		private void setupDateListView()
		{
			dateRange = getDateRange();
			ArrayAdapter<DateWithCustomString> dateListAdapter = new ArrayAdapter<DateWithCustomString>(JumpToTimeFilterController.this.getContext(), R.layout.jump_to_time_list_view, dateRange);
			dateListView.setAdapter(dateListAdapter);
			dateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			dateListView.setOnItemClickListener(new dateListItemClick());
		}

		/**
		 * Set up the hours list view.
		 */
		private void setupHoursListView()
		{
			hourRange = getHoursRange();
			HoursAdapter adapter = new HoursAdapter(JumpToTimeFilterController.this.getContext(), R.layout.jump_to_time_list_view, hourRange);
			hoursListView.setAdapter(adapter);
			hoursListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			hoursListView.setOnItemClickListener(new hourListItemClick());
		}

		/**
		 * Notify the listener and hide the popup.
		 */
		private void notifyAndDismissWindow()
		{
			// Assumes a filter-changed listener has been set. It is called before the window is
			// dismissed.
			getOnFilterChangedListener().onFilterChanged(JumpToTimeFilterController.this);
			dismiss();
		}

		/**
		 * Update the selection to the given date/time.
		 * 
		 * @param time	Date/time to select; nothing happens if null.
		 */
		public void updateSelection(GregorianCalendar time)
		{
			if (time != null)
			{
				selectTimeDateMS(time.getTimeInMillis(), true);
			}
		}

		/**
		 * Select time/day based on a time.
		 * 
		 * @param timeMillis	Time in milliseconds UTC time.
		 * @param scrollToSpot	Scroll to the selected spot
		 */
		private void selectTimeDateMS(long timeMillis, boolean scrollToSpot)
		{
			// Fix the time
			if (displayHourSelector)
			{
				Integer positionOfnearestTime = null;
				for (int x = 0; x < hourRange.size(); x++)
				{
					Date hours = hourRange.get(x);
					if (isSameTime(hours.getTime(), timeMillis))
					{
						positionOfnearestTime = x;
						break;
					} 
				}

				if (positionOfnearestTime != null)
				{
					selectedTimeIndex = positionOfnearestTime;
					hoursListView.setItemChecked(selectedTimeIndex, true);
					hoursListView.smoothScrollToPosition(selectedTimeIndex);
					// Also check the visible row directly
					CheckedTextView ctv = (CheckedTextView) hoursListView.getChildAt(positionOfnearestTime
							- hoursListView.getFirstVisiblePosition());
					if (ctv != null)
					{
						ctv.setChecked(true);
					}
				}
			}
			// Fix the day
			if (scrollToSpot)
			{
				Integer positionOfnearestDay = null;
				for (int x = 0; x < dateRange.size(); x++)
				{
					Date days = dateRange.get(x);
					// Day and hour matching use the deprecated Date getters, which read fields in
					// the default time zone.
					if (isSameDay(days.getTime(), timeMillis))
					{
						positionOfnearestDay = x;
						break;
					}
				}

				if (positionOfnearestDay != null)
				{
					selectedDateIndex = positionOfnearestDay;
					dateListView.setItemChecked(selectedDateIndex, true);
					dateListView.smoothScrollToPosition(selectedDateIndex);
					// Also check the visible row directly
					CheckedTextView ctv = (CheckedTextView) dateListView.getChildAt(positionOfnearestDay
							- dateListView.getFirstVisiblePosition());
					if (ctv != null)
					{
						ctv.setChecked(true);
					}
				}
			}
		}

		/**
		 * Compare to see if the given timeMs is on the same calendar day
		 * 
		 * @param myTimeMs Time to test against.
		 * @param timeMs Time to test.
		 * @return True if equal, false if not.
		 */
		@SuppressWarnings("deprecation")
		private Boolean isSameDay(long myTimeMs, long timeMs)
		{
			Date myDate = new Date(myTimeMs);
			Date date = new Date(timeMs);
			boolean yearM = (myDate.getYear() == date.getYear());
			boolean monthM = (myDate.getMonth() == date.getMonth());
			boolean dayM = (myDate.getDate() == date.getDate());

			return yearM && monthM && dayM;
		}

		/**
		 * Compare to see if the given timeMs is the same time
		 * 
		 * @param timeMs1 Time to test against.
		 * @param timeMs2 Time to test.
		 * @return True if equal, false if not.
		 */
		@SuppressWarnings("deprecation")
		private Boolean isSameTime(long timeMs1, long timeMs2)
		{
			Date date1 = new Date(timeMs1);
			Date date2 = new Date(timeMs2);

			final boolean hoursM = date1.getHours() == date2.getHours();
			final boolean minutesM = date1.getMinutes() == date2.getMinutes();

			return hoursM && minutesM;
		}

		/**
		 * Date fields come from the chosen day and the time of day from the chosen slot. With no
		 * slot chosen, the current time of day is used. Both picks persist across popup openings,
		 * so an earlier pick is reused unless it is replaced.
		 */
		@SuppressWarnings("deprecation")
		private void done()
		{

			GregorianCalendar dateTime = FormatDateUtils.getCalendar();
			if (lastSelectedHour != null)
			{
				dateTime.setTimeInMillis(lastSelectedHour.getTime());
			}
			if (lastSelectedDate != null)
			{
				// Date.getYear counts from 1900, while Date.getMonth is zero-based like
				// Calendar.MONTH, so only the year needs an offset.
				dateTime.set(Calendar.YEAR, lastSelectedDate.getYear() + 1900);
				dateTime.set(Calendar.MONTH, lastSelectedDate.getMonth());
				dateTime.set(Calendar.DAY_OF_MONTH, lastSelectedDate.getDate());
			}

			setSelectedDateTime(dateTime);
			notifyAndDismissWindow();
		}

		/************************* Private inner classes ************************/

		private class onNowButtonListener implements View.OnClickListener
		{

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v)
			{
				// Selects and closes at once, and reports TIME_ON_NOW to the listener.
				selectionState = TimeType.TIME_ON_NOW;
				selectTimeDateMS(TimeUtils.containingTimeSlot(TimeUtils.getCurrentTimeSeconds(), TIME_SLOT_DURATION) * 1000,
						true);
				lastSelectedDate = (DateWithCustomString) dateListView.getItemAtPosition(selectedDateIndex);
				done();
			}
		}

		private class primeTimeButtonListener implements View.OnClickListener
		{
			@Override
			public void onClick(View v)
			{
				// Neither branch closes the popup or notifies the listener. Done must still be
				// pressed.
				if (primetimeAsAllTime)
				{
					selectionState = TimeType.TIME_ALL_THE_TIMES;
				} 
				else
				{
					selectionState = TimeType.TIME_CUSTOM;
					// False keeps the current day selection. Only the slot moves to primetime.
					selectTimeDateMS(TimeUtils.primeTimeToday(TIME_SLOT_DURATION) * 1000, false);
					// Reads the row at selectedTimeIndex. If the primetime slot was not found,
					// this is the previously selected row. Without an hour adapter,
					// getItemAtPosition returns null.
					lastSelectedHour = (DateWithCustomHoursString) hoursListView
							.getItemAtPosition(selectedTimeIndex);
				}

			}
		}

		private class doneButtonClickListener implements View.OnClickListener
		{

			@Override
			public void onClick(View v)
			{
				// The committed date is whatever row selectedDateIndex points at, not necessarily
				// one the user clicked.
				lastSelectedDate = (DateWithCustomString) dateListView
						.getItemAtPosition(selectedDateIndex);
				done();
			}

		}

		private class dateListItemClick implements AdapterView.OnItemClickListener
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				if (!v.isEnabled())
				{
					return;
				}
				// Put the hours back to what we were checking for on now initially:
				if (position == 0)
				{
					currentDisabledHourIndex = disabledHourIndex;
				} 
				else
				{
					currentDisabledHourIndex = Integer.MIN_VALUE;
				}

				if (displayHourSelector)
				{
					// On the first day, a slot earlier than the cutoff is moved to the cutoff
					// slot.
					if (selectedTimeIndex < disabledHourIndex && position == 0)
					{
						hourClick(disabledHourIndex);
						hoursListView.setItemChecked(disabledHourIndex, true);
					}
					BaseAdapter adapter = (BaseAdapter) hoursListView.getAdapter();
					if (adapter != null)
					{
						// Forces rows to redraw with the new cutoff colors and enabled states.
						adapter.notifyDataSetChanged();
					}
				}

				selectionState = TimeType.TIME_CUSTOM;
				lastSelectedDate = (DateWithCustomString) parent.getItemAtPosition(position);
				selectedDateIndex = position;
				dateListView.setItemChecked(selectedDateIndex, true);
				// Also check the visible row directly
				CheckedTextView ctv = (CheckedTextView) ((CheckedTextView) dateListView.getChildAt(selectedDateIndex
						- dateListView.getFirstVisiblePosition()));
				if (ctv != null)
				{
					ctv.setChecked(true);
				}

			}
		}

		private class hourListItemClick implements AdapterView.OnItemClickListener
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (!view.isEnabled())
				{
					return;
				}
				hourClick(position);
			}
		}

		/**
		 * Records the slot without closing. Done commits it.
		 */
		private void hourClick(int position)
		{
			selectionState = TimeType.TIME_CUSTOM;
			lastSelectedHour = (DateWithCustomHoursString) hoursListView.getItemAtPosition(position);
			selectedTimeIndex = position;
		}

		/*********************** Adapters ***********************/

		private class HoursAdapter extends ArrayAdapter<DateWithCustomHoursString>
		{
			private int mDefaultColor;

			/**
			 * Create an Hour adapter with the given context, row textview resource ID, and hours
			 * 
			 * @param context	The context
			 * @param textViewResourceId	ID of the textview to use.
			 * @param hours	Hours to display in the list.
			 */
			public HoursAdapter(Context context, int textViewResourceId, ArrayList<DateWithCustomHoursString> hours)
			{
				super(context, textViewResourceId, hours);
			}

			/* (non-Javadoc)
			 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				CheckedTextView v = (CheckedTextView) super.getView(position, convertView, parent);

				// The first row's color is captured as the normal color, with 0 meaning not yet
				// captured.
				if (mDefaultColor == 0)
				{
					mDefaultColor = v.getCurrentTextColor();
				}

				if (position < currentDisabledHourIndex)
				{
					v.setTextColor(getContext().getResources().getColor(R.color.dark_grayish_blue));
				} 
				else
				{
					// Recycled rows may still carry the grey, so the color is reset on every bind.
					v.setTextColor(mDefaultColor);
				}
				return v;
			}

			/* (non-Javadoc)
			 * @see android.widget.ArrayAdapter#isEnabled(int)
			 */
			@Override
			public boolean isEnabled(int position)
			{
				boolean enabled = true;
				// ListView does not treat disabled adapter rows as clickable, so past slots cannot
				// be picked.
				if (position < currentDisabledHourIndex)
				{
					enabled = false;
				}
				return enabled;
			}
		}


	}

	/**
	 * Kept non-static because toString uses the outer controller's mDateFormatter. ArrayAdapter
	 * shows each item through toString.
	 */
	private class DateWithCustomHoursString extends Date
	{
		public DateWithCustomHoursString(long milliSeconds)
		{
			super(milliSeconds);
		}

		private static final long serialVersionUID = 1L;

		@Override
		public String toString()
		{
			return mDateFormatter.getFormattedTime(this);
		}
	}

	/**
	 * Extension of Date that can be used to display as
	 * a formatted date.
	 */
	public static class DateWithCustomString extends Date
	{
		public DateWithCustomString(long milliSeconds)
		{
			super(milliSeconds);
		}

		private static final long serialVersionUID = 1L;

		@Override
		public String toString()
		{
			return FormatDateUtils.getFormattedDate(this);
		}
	}
	
}
