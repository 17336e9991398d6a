/*
 * Feeds the remote screen's spinner from a list of maps whose ICON and NAME values are Integer
 * resource ids. The closed spinner shows only the selected entry's icon, and each dropdown row
 * shows both icon and name. When TalkBack is on, the entry at index GESTURES is greyed out and
 * described as disabled. It is also reported as not enabled, so it cannot be picked.
 */
package com.att.android.uverse.tablet.remote;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.AccessibilityState;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import roboguice.RoboGuice;

public class RemoteSpinnerAdapter extends SimpleAdapter
{
	
	public static final String ICON = "Icon";
	public static final String NAME = "Name";
	/**
	 * List index of the gestures entry, which is the third row.
	 */
	private static final int GESTURES = 2;
	@Inject private AccessibilityState _accessibilityState;

	private List<? extends Map<String, ?>> dataRecieved;
	LayoutInflater mInflater;

	public RemoteSpinnerAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
	    String[] from, int[] to)
	{
		super(context, data, resource, from, to);
		dataRecieved = data;
		mInflater = LayoutInflater.from(context);
		
		RoboGuice.getInjector(context).injectMembers(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// A bare ImageView is created for the closed spinner, so only the icon shows there.
			ImageView iView = new ImageView(parent.getContext());
			convertView = iView;
		}
		((ImageView) convertView).setImageResource((Integer) dataRecieved.get(position).get(ICON));
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.remote_cutom_spinner_item, null);
		}
		((ImageView) convertView.findViewById(R.id.spinner_image)).setImageResource((Integer) dataRecieved
		    .get(position).get(ICON));

		TextView textView = (TextView) convertView.findViewById(R.id.spinner_text);
		// The Integer cast selects the setText overload that takes a string resource id, so NAME
		// must hold one.
		textView.setText((Integer) dataRecieved.get(position).get(NAME));
		
		// the gestures entry is shown as disabled while TalkBack is on
		if (position == GESTURES && _accessibilityState.isTalkBackEnabled()) {
			textView.setTextColor(Color.DKGRAY);
			
			// The row is announced as its text followed by " disabled", which matches isEnabled
			// returning false for this row.
			convertView.setContentDescription(textView.getText() + " disabled");
		} else {
			// Resets the color and description on a recycled row that was dimmed for the gestures entry.
			textView.setTextColor(Color.WHITE);
			convertView.setContentDescription(null);
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// The check runs on every call, so a change in TalkBack takes effect the next time the
		// spinner asks.
		if(_accessibilityState.isTalkBackEnabled() && position == GESTURES) {
			return false;
		}
		
		return true;
	}
}
