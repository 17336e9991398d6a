package com.att.android.uverse.util;

import android.content.res.Resources;

import com.att.android.uverse.R;

/**
 * Builds the space meter messages from the configured resources.
 */
public class Config {

	/**
	 * Gets short text message
	 * @param resources The application resources
	 * @param secondsRemaining The seconds remaining
	 * @return The configured text message.
	 */
	public static String getSpaceAvailableShortMessage(Resources resources, long secondsRemaining) {
		if (secondsRemaining < resources.getInteger(R.integer.space_available_second_threshold_full))
			return resources.getString(R.string.space_meter_full);

		if (secondsRemaining < resources.getInteger(R.integer.space_available_second_threshold_low))
			return resources.getString(R.string.space_meter_low_space);

		return resources.getString(R.string.space_meter_still_got_space);
	}


	/**
	 * Gets long text message
	 * @param resources The application resources
	 * @param totalVideoDuration The total video duration
	 * @param secondsRemaining The seconds remaining
	 * @return The configured text message.
	 */
	public static String getSpaceAvailableLongMessage(Resources resources, long totalVideoDuration,
			long secondsRemaining) {

		if (secondsRemaining < resources.getInteger(R.integer.space_available_second_threshold_full)) {
			return resources.getString(R.string.space_meter_full_long);

		} else if (secondsRemaining < resources.getInteger(R.integer.space_available_second_threshold_low)) {
			return resources.getString(R.string.space_meter_low_space_long);
		}

		int consumedHours = (int)(totalVideoDuration / (60 * 60));
		String consumedSpaceFormat = resources.getQuantityString(R.plurals.space_meter_consumed_space, 
				consumedHours, consumedHours);
		int availableHours = (int)(secondsRemaining / (60 * 60));
		String availableSpaceFormat = resources.getQuantityString(R.plurals.space_meter_available_space,
				availableHours, availableHours);

		return consumedSpaceFormat + " " + availableSpaceFormat;
	}
}
