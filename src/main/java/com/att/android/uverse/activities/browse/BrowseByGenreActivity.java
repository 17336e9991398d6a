/*
 * Lists every Genre constant as a row and opens the genre schedule screen for the genre that is
 * tapped. Each Genre is wrapped in DisplayGenre because ArrayAdapter labels its rows with
 * toString, and the wrapper returns the genre's UI string. A tap reads the wrapper back through
 * the adapter and passes the Genre on in the intent.
 */
package com.att.android.uverse.activities.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.Genre;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BrowseByGenreActivity extends UverseListActivity {

	public static final String TAG = "BrowseByGenreActivity";
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// This must come after requestWindowFeature, because window features cannot be requested
		// once content is set.
		setContentView(R.layout.browse_by_genre_activity);
		
		
		//Actually set our custom title bar (defined in default_title.xml)
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
		
		TextView t = (TextView) findViewById(R.id.titleText);
		t.setText(R.string.browse_by_genre_activity_title); 
		
		final View headerView = findViewById(R.id.channel_schedule_time_bar);
		// The time bar view in this layout is hidden because a genre list has no schedule times.
		headerView.setVisibility(View.GONE);

		final List<DisplayGenre> genres = new ArrayList<DisplayGenre>();
		// Rows follow the declaration order of Genre.values().
		for (final Genre g : Genre.values()) {
			genres.add(new DisplayGenre(g));
		}

		final ArrayAdapter<DisplayGenre> adapter = new ArrayAdapter<DisplayGenre>(this,
				R.layout.browse_by_genre_item, genres);
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
		final Genre genre = ((DisplayGenre) l.getAdapter().getItem(position)).getGenre();

		if (genre != null) {
			
			final Intent intent = new Intent(this, BrowseGenreScheduleActivity.class);
			// Genre is an enum and therefore Serializable, so it goes into the intent under the
			// key "GENRE".
			intent.putExtra("GENRE", genre);
			startActivity(intent);
		} else {
			Log.e(TAG, "genre was null?");
		}
	}

	/**
	 * ArrayAdapter uses toString for each row's text, and this wrapper supplies the localized
	 * label.
	 */
	private class DisplayGenre {

		private final Genre genre;

		public DisplayGenre(final Genre g) {
			genre = g;
		}

		@Override
		public String toString() {
			return genre.getUIString(BrowseByGenreActivity.this);
		}

		public Genre getGenre() {
			return genre;
		}

	}
}
