package com.solrotix.androidplayersdk.main;

import android.view.View;
import android.widget.AdapterView;

class MainActivity$2 implements AdapterView.OnItemSelectedListener{

	MainActivity$2(final MainActivity enclosing) {mainActivity = enclosing;} 
	
	public void onItemSelected(AdapterView<?> parent,
			View view, int pos, long id) {
		// Index 0, 1 or 2 selects live, upcoming or replay for the channel buttons.
		mainActivity.eventPosition = pos;

	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.

	}

	final MainActivity mainActivity;
}
