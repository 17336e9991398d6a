package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import com.att.android.uverse.R;

/**
 * The Class MovieRatingsListDialogPreference.
 * 
 */
public class MovieRatingsListDialogPreference extends DialogPreference {

	/**
	 * Instantiates a new movie ratings list dialog preference.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public MovieRatingsListDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// This is set after super reads attrs, so every instance uses this dialog layout whatever
		// the XML declares.
		setDialogLayoutResource(R.layout.movie_ratings_list_preference);
	}

}
