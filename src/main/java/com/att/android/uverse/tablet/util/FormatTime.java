/*
 * Turns a duration in seconds into localized text using string-resource templates from the
 * injected Context. getFormattedDuration picks seconds, minutes with optional seconds, whole
 * minutes, or hours with minutes by comparing the input against the thresholds below.
 * getSimpleFormattedDuration rounds down to whole minutes, hours or days for a compact form. Both
 * return an empty string for a null duration and log the input.
 */
package com.att.android.uverse.tablet.util;

import android.content.Context;
import android.content.res.Resources;

import com.att.android.uverse.R;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

public class FormatTime {
	public static final String TAG = "FormatTime";

	private static final int ONE_MINUTE = 60;
	private static final int TEN_MINUTES = 600;
	private static final int ONE_HOUR = 3600;
	private static final int ONE_DAY = 86400;
	
	Context context;

	@Inject
	public FormatTime(Context context) {
		this.context = context;
	}
	
	/**
	 * This method will return a formatted String containing the time duration
	 * 
	 * @param durationSeconds
	 * @param includeSeconds
	 * @return String
	 */
	public String getFormattedDuration(Integer durationSeconds,
			boolean includeSeconds) {
		String durationFormattedString = "";

		Resources resources = context.getResources();

		if (durationSeconds == null) {
			return "";
		}

		int secondsRemaining = durationSeconds;
		Log.i(TAG, "durationSeconds: " + secondsRemaining);

		// Zero yields empty text only in this method; getSimpleFormattedDuration formats zero as 0
		// minutes.
		if (secondsRemaining == 0) {
			return "";
		}

		// Negative values also land here because they are below ONE_MINUTE; for example, 45 fills
		// second_format with 45.
		if (secondsRemaining < ONE_MINUTE) {
			durationFormattedString = resources.getString(
					R.string.second_format, secondsRemaining);
		} else if (secondsRemaining < TEN_MINUTES) {
			// Under ten minutes the seconds are split out: 125 gives 2 minutes and 5 seconds, and
			// the seconds appear only when includeSeconds is true.
			int minutes = (secondsRemaining / ONE_MINUTE);
			secondsRemaining = secondsRemaining - minutes * ONE_MINUTE;

			if (includeSeconds) {
				durationFormattedString = String.format(
						resources.getString(R.string.minute_second_format),
						minutes, secondsRemaining);
			} else {
				durationFormattedString = String.format(
						resources.getString(R.string.minute_format), minutes);
			}
		} else if (secondsRemaining < ONE_HOUR) {
			// From ten minutes up to an hour, seconds are dropped whatever includeSeconds says:
			// 1799 gives 29 minutes.
			int minutes = (secondsRemaining / ONE_MINUTE);
			durationFormattedString = String.format(
					resources.getString(R.string.minute_format), minutes);
		} else {
			// For example, 5400 gives hours 1 and minutes 30, which chooses hour_minute_format;
			// 7200 gives 2 and 0, which chooses hours_format.
			int hours = (secondsRemaining / ONE_HOUR);
			int minutes = (secondsRemaining - (hours * ONE_HOUR)) / ONE_MINUTE;
			String stringFormat = "";

			if (hours == 1 && minutes == 0) {
				stringFormat = resources.getString(R.string.hour_format);
			} else if (hours == 1 && minutes > 0) {
				stringFormat = resources.getString(R.string.hour_minute_format);
			} else if (hours > 1 && minutes == 0) {
				stringFormat = resources.getString(R.string.hours_format);
			} else if (hours > 1 && minutes > 0) {
				stringFormat = resources
						.getString(R.string.hours_minute_format);
			}

			// Hours and minutes are both passed every time; a template without a minutes
			// placeholder ignores the extra argument.
			durationFormattedString = String.format(stringFormat, hours,
					minutes);
		}

		return durationFormattedString;
	}
	
    public String getSimpleFormattedDuration(Integer durationSeconds,
            boolean includeSeconds) {
        String durationFormattedString = "";

        Resources resources = context.getResources();

        if (durationSeconds == null) {
            return "";
        }

        int secondsRemaining = durationSeconds;
        Log.i(TAG, "durationSeconds: " + secondsRemaining);

 
        // Rounds down to a single unit: 3599 gives 59 minutes, 3600 gives 1 hour and 90000 gives 1
        // day, and includeSeconds is not used.
        if (secondsRemaining < ONE_HOUR) {
            int minutes = (secondsRemaining / ONE_MINUTE);

            durationFormattedString = String.format(
                    resources.getString(R.string.minute_twitter_format), minutes);
        }
        else if (secondsRemaining < ONE_DAY)
        {
            int hours = (secondsRemaining / ONE_HOUR);
            
            durationFormattedString = String.format(
                    resources.getString(R.string.hour_twitter_format), hours);
        }
        else
        {
            int days = (secondsRemaining / ONE_DAY);
            durationFormattedString = String.format(
                    resources.getString(R.string.day_twitter_format), days);
        }

        return durationFormattedString;
    }
}
