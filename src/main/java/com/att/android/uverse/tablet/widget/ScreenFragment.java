/*
 * Base fragment that times each visible stretch of a screen, starting a UI_SCREEN_TIME event on
 * resume and ending it on pause with the screen title, tab title and orientation.
 */
package com.att.android.uverse.tablet.widget;

import com.att.android.uverse.tablet.UverseFragment;

public abstract class ScreenFragment extends UverseFragment {

	@Override
	public void onResume() {
		super.onResume();
		if (shouldRecordEvent()) {
			_newRelicWrapper.startEvent("UI_SCREEN_TIME");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (shouldRecordEvent()) {
			final String orientation = getOrientation();
			_newRelicWrapper.endScreenTimeEvent(getScreenTitle(), getTabTitle(), orientation);
		}
	}

	@Override
	public String getTabTitle() {
		return "N/A";
	}

	@Override
	public boolean shouldRecordEvent() {
		return true;
	}
}
