/*
 * Builds the guide's main menu as a list of icon entries. Each entry names an activity to start
 * and, optionally, a callback that adds extras to the launch Intent. Four entries are always
 * present, and a library entry is added only when ActivityUtils.useVod allows it.
 * ListWithIconsAdapter draws each entry as a TextView with a left icon, and the click listener
 * builds and starts the matching Intent. Whether the search button was open is carried across
 * configuration changes and reopened without animation.
 */
package com.att.android.uverse.activities.browse;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.activities.vod.LibraryActivity;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.widget.SearchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrimaryGuideActivity extends UverseActivity {
	public static final String TAG = "PrimaryGuideActivity";
	
	private SearchButton searchButton;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result is passed to ActivityUtils; this activity handles none itself.
		ActivityUtils.get(this).handleResult(requestCode, resultCode, intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main_browse_activity);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
								  R.layout.main_browse_activity_title);
		TextView tv = (TextView)findViewById(R.id.titleText);
		tv.setText(R.string.primary_guide_title);
		
		searchButton = (SearchButton)findViewById(R.id.search_button);

		ListView list = (ListView)findViewById(R.id.browse_list);
		Resources res = getResources();
		// List order here is display and click-position order.
		ArrayList<ListItem> listItems = new ArrayList<ListItem>(Arrays.asList(
			new ListItem(res.getString(R.string.primary_guide_guide_title),
						 res.getDrawable(R.drawable.program_guide_normalized),
						 BrowseGuideActivity.class,
						 null),
			new ListItem(res.getString(R.string.primary_guide_jump_to_time),
						 res.getDrawable(R.drawable.jump_to_time_normalized),
						 BrowseGuideActivity.class,
						 new IntentPopulator() {
							@Override
							public void populateIntent(Intent i) {
								// This extra is the only difference between this entry and the
								// plain guide entry above, which starts the same activity with no
								// extras.
								i.putExtra("LaunchJumpToTime",
										   true);
							}
						 }),
			new ListItem(res.getString(R.string.primary_guide_channel_list),
						 res.getDrawable(R.drawable.channel_list_normalized),
						 ChannelListActivity.class,
						 null),
			new ListItem(res.getString(R.string.primary_guide_browse_by_genre),
						 res.getDrawable(R.drawable.genre_icon_normalized),
						 BrowseByGenreActivity.class,
						 null)
		));
		
		// only show Library option if VOD is enabled
		if (ActivityUtils.useVod(this)) {
			listItems.add(new ListItem(res.getString(R.string.primary_guide_library),
				 res.getDrawable(R.drawable.watch_icon),
				 LibraryActivity.class,
				 new IntentPopulator() {
					@Override
					public void populateIntent(Intent i) {
						// Passes LibraryActivity's own constant so both sides agree on the value.
						i.putExtra("com.att.android.uverse.FORCE_ACTION_BROWSE",
								   LibraryActivity.FORCE_ACTION_BROWSE_VALUE);
					}
				
				}));
		}
				
		// The resource ID -1 is never used for inflation, because getView below inflates its own
		// layout.
		list.setAdapter(new ListWithIconsAdapter(this, -1, listItems));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListItem item = (ListItem)parent.getItemAtPosition(position);

				Class<?> activityClass = item.getActivityClass();
				// An entry without a target class is only logged. Every entry built above has one.
				if (activityClass != null) {
					Intent i = new Intent(PrimaryGuideActivity.this, activityClass);
					IntentPopulator ip = item.getIntentPopulator();
					if (ip != null) {
						ip.populateIntent(i);
					}
					startActivity(i);
				} else {
					Log.i(TAG, "Item '" + item.getText() + "' clicked, no class to activate");
				}
			}
		});
		
		// Holds the Boolean returned by onRetainNonConfigurationInstance, or null on a fresh
		// start.
		Boolean wasOpen = (Boolean) getLastNonConfigurationInstance();
		if (wasOpen != null && wasOpen) {
			searchButton.setupUIForSearchNoAnimation();
		}
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		return this.searchButton.isOpen();
	}

	/**
	 * Lets an entry add extras to its Intent after the Intent is created and before it is started.
	 */
	private interface IntentPopulator {
		void populateIntent(Intent in);
	}

	/**
	 * Immutable menu entry: label, icon, target activity, and an optional intent populator that
	 * may be null.
	 */
	private class ListItem {
		private String text;
		private Drawable image;
		private Class<?> activityClass;
		private IntentPopulator intentPopulator;
		
		public ListItem(String text,
				Drawable image,
				Class<?> activityClass,
				IntentPopulator intentPopulator) {
			this.text = text;
			this.image = image;
			this.activityClass = activityClass;
			this.intentPopulator = intentPopulator;
		}

		public String getText() {
			return this.text;
		}

		public Drawable getImage() {
			return this.image;
		}

		public Class<?> getActivityClass() {
			return this.activityClass;
		}

		public IntentPopulator getIntentPopulator() {
			return this.intentPopulator;
		}
	}

	private class ListWithIconsAdapter extends ArrayAdapter<ListItem> {
		public ListWithIconsAdapter(Context context,
									int resource,
									List<ListItem> objects) {
			super(context, resource, objects);
		}

		/**
		 * Reuses convertView only when it is a TextView. The entry's icon is set as a left
		 * compound drawable at its intrinsic size.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItem item = getItem(position);

			TextView result;
			if (convertView != null &&
				 convertView instanceof TextView) {
				result = (TextView)convertView;
			} else {
				result = (TextView)getLayoutInflater().inflate(
					R.layout.main_browse_list_item,
					null);
			}

			result.setText(item.getText());
			result.setCompoundDrawablesWithIntrinsicBounds(
					item.getImage(), null, null, null);

			return result;
		}
	}
}
