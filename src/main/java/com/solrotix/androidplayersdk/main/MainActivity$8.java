package com.solrotix.androidplayersdk.main;

import android.view.View;
import android.widget.AdapterView;

class MainActivity$8 implements AdapterView.OnItemSelectedListener{

	MainActivity$8(final MainActivity enclosing) {mainActivity = enclosing;} 
	public void onItemSelected(AdapterView<?> parent,
			View view, int pos, long id) {
		// Index 0, 1 or 2 selects live, upcoming or replay for the sport buttons.
		mainActivity.sportEventPosition = pos;

	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.

	}

	final MainActivity mainActivity;
}
