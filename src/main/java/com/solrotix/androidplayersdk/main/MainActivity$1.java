package com.solrotix.androidplayersdk.main;

import android.view.View;
import android.widget.AdapterView;

class MainActivity$1 implements AdapterView.OnItemSelectedListener{

	MainActivity$1(final MainActivity enclosing) {mainActivity = enclosing;} 
	
	public void onItemSelected(AdapterView<?> parent,
			View view, int pos, long id) {
		// Only the index is stored; the channel buttons look up the channel from it when clicked.
		mainActivity.channelPosition = pos;

	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.

	}

	final MainActivity mainActivity;
}
