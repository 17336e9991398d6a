/*
 * Preference screen loaded from XML. It records each preference's parent group and tells every
 * UversePreference where it sits in its group, so rows can draw first, middle, last or single
 * backgrounds. onCreate then restyles the first ListView found in the view hierarchy.
 */
package com.att.android.uverse.activities.more;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ViewUtils;

import java.util.HashMap;

public class Preferences extends PreferenceActivity
{
	public static final String TAG = "Preferences";
	protected HashMap<Preference, PreferenceGroup> parentMap;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_screen);
		parentMap = new HashMap<Preference, PreferenceGroup>();
		buildParentMap(getPreferenceScreen(), parentMap, "");
		for(View v : ViewUtils.listHierarchy(this)) {
			if(v instanceof ListView) {
				ListView listView = (ListView)v;
				listView.setBackgroundResource(R.drawable.gradient_background);
				// A clear cache colour hint keeps the gradient showing while the list scrolls.
				listView.setCacheColorHint(getResources().getColor(R.color.clear));
				listView.setDividerHeight(0);
				break;
			}
		}
	}
	private void buildParentMap(PreferenceGroup node, HashMap<Preference, PreferenceGroup> map, String tabSpace) {
		if(node != null) {
			for(int i = 0; i < node.getPreferenceCount(); i++) {
				final Preference preference = node.getPreference(i);
				// tabSpace grows by two spaces per level, so the debug log shows each preference's
				// depth.
				Log.d(TAG, tabSpace + "--" + preference.getClass().getName());
				map.put(preference, node);
				if(preference instanceof PreferenceGroup) {
					buildParentMap((PreferenceGroup)preference, map, tabSpace + "  ");
				} 
				if(preference instanceof UversePreference) {
					UversePreference up = (UversePreference)preference;
					
					// Position counts all siblings, not only UversePreferences. Example: in a
					// group of three, index 0 is FIRST, 1 is MIDDLE and 2 is LAST; a lone child is
					// ONLY.
					if(i == 0 && node.getPreferenceCount() == 1) {
						up.setPosition(ListPosition.ONLY);
					} else if(i == 0) {
						up.setPosition(ListPosition.FIRST);
					} else if(i == node.getPreferenceCount() - 1) {
						up.setPosition(ListPosition.LAST);
					} else {
						up.setPosition(ListPosition.MIDDLE);
					}
				}
			}
		}
	}
}
