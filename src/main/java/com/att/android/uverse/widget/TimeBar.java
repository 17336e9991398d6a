package com.att.android.uverse.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * TimeBar is a widget that contains a variable number of dates / times.
 * If you tap the TimeBar, it will open a screen that allows you to
 * change the time. The number of pairs of date/time textviews is dependent
 * on your layout. The layout must provide at least 1 pair. Beyond that it
 * is up to you. The dates and time must be named in pairs with the same index.
 * 
 * <LinearLayout
 *		xmlns:android="http://schemas.android.com/apk/res/android"
 *		android:layout_width="match_parent"
 *		android:layout_height="wrap_content"
 *		android:background="@drawable/top_bar_bg"
 *		android:baselineAligned="true"
 *		android:gravity="center_vertical"
 *		android:orientation="horizontal"
 *	>
 * 	<TextView
 *			android:id="@+id/time_bar_day_1"
 *			style="@style/BoldTextView"
 *			android:layout_width="wrap_content"
 *			android:layout_height="wrap_content"
 *			android:text="@string/app_name"
 *	/>
 *	<TextView
 *		android:id="@+id/time_bar_time_1"
 *		style="@style/BoldTextView"
 *		android:layout_width="match_parent"
 *		android:layout_height="wrap_content"
 *		android:text="@string/app_name"
 *	/>
 *		
 * </LinearLayout>
 * 
 */
public class TimeBar extends FrameLayout {
	private ArrayList<TextView> timeTextViews = new ArrayList<TextView>();
	private ArrayList<TextView> dayTextViews = new ArrayList<TextView>();
	private TimeZone timeZone;
	
	private static final String TAG = "TimeBar";
	private static final String TIME_TEXT_VIEW_ID_PREFIX = "time_bar_time_";
	private static final String DAY_TEXT_VIEW_ID_PREFIX = "time_bar_day_";
	
	public static final String TIME_SELECTION = "TimeSelection";
	public static final int TIME_RESULT_CODE = 0;
	
	public TimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Inflate the default layout if no custom one was specified
		if(getChildCount() == 0) {
			Log.d(TAG, "Inflating default layout since I have no children");
			LayoutInflater.from(getContext()).inflate(R.layout.time_bar, this, true);
		}
		
		// Cleared so inflating again does not add the same views twice.
		dayTextViews.clear();
		timeTextViews.clear();
		
		View testView;
		int i = 1;
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
		// Scans time_bar_day_1, time_bar_day_2 and so on, and stops at the first index with no
		// such resource ID or no TextView. The indices must therefore be contiguous from 1.
		while(true) {
			int dayId = resources.getIdentifier(DAY_TEXT_VIEW_ID_PREFIX + i, "id", packageName);
			if(dayId == 0) {
				break;
			}
			testView = findViewById(dayId);
			if(testView == null || !(testView instanceof TextView)) {
				break;
			}
			Log.d(TAG, "Adding day text view " + i);
			dayTextViews.add((TextView)testView);
            // The time view for an index is optional. When one is missing, later times shift down,
            // so a view's position in timeTextViews need not match its layout index. For example,
            // with time_2 absent, time_bar_time_3 is at position 1.
            int timeId = resources.getIdentifier(TIME_TEXT_VIEW_ID_PREFIX + i, "id", packageName);
            if(timeId != 0 && ((testView = findViewById(timeId)) != null) && (testView instanceof TextView)) {
				Log.d(TAG, "Adding time text view " + i);
				timeTextViews.add((TextView)testView);
			}
            
            i++;
		}
		
		setOnClickListener(timeBarClickListener);
		
		super.onFinishInflate();
	}
	
	private OnClickListener timeBarClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			startTimePickerActivity(Integer.valueOf(1));
		}
	};
	
	public void startTimePickerActivity(Integer length) {
		Intent dateTimeIntent = new Intent(getContext(), DateTimePickerActivity.class);
		if(timeZone != null) {
			dateTimeIntent.putExtra("TimeZone", timeZone);
		}
		// Only the first pair's texts are sent as the guide time and date.
		if(!timeTextViews.isEmpty()) {
			dateTimeIntent.putExtra("GuideTime", timeTextViews.get(0).getText());
		}
		if(!dayTextViews.isEmpty()) {
			dateTimeIntent.putExtra("GuideDate", dayTextViews.get(0).getText());
		}
		// The context must be an Activity. The result is delivered to its onActivityResult with
		// request code 0.
		Activity parentActivity = (Activity)getContext();
		parentActivity.startActivityForResult(dateTimeIntent, 0);
		parentActivity.overridePendingTransition(R.anim.slide_in, 0);
	}

    /**
     * Unlike the other overload, this passes no current guide date or time.
     */
    public void startTimePickerActivity() {
        Intent dateTimeIntent = new Intent(getContext(), DateTimePickerActivity.class);
        if(timeZone != null) {
            dateTimeIntent.putExtra("TimeZone", timeZone);
        }

        Activity parentActivity = (Activity)getContext();
        parentActivity.startActivityForResult(dateTimeIntent, 0);
        parentActivity.overridePendingTransition(R.anim.slide_in, 0);
    }
	
	public int getTimeCount() {
		return timeTextViews.size();
	}
	
	/**
	 * at indexes the found views from 0, not the layout suffix that starts at 1.
	 */
	public void setTimeAt(int at, String time) {
		TextView tv = timeTextViews.get(at);
		tv.setText(time);
	}
	
	public int getDayCount() {
		return dayTextViews.size();
	}
	
	public void setDayAt(int at, String day) {
		TextView tv = dayTextViews.get(at);
		tv.setText(day);
	}
	
	/**
	 * Specify the TimeZone for this timeBar
	 * @param tz
	 */
	public void setTimeZone(TimeZone tz) {
		this.timeZone = tz;
	}
}
