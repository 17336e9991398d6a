package com.solrotix.androidplayersdk.main;

import android.view.View;
import android.widget.AdapterView;

class MainActivity$6 implements AdapterView.OnItemSelectedListener{

	MainActivity$6(final MainActivity enclosing) {mainActivity = enclosing;} 
	
	public void onItemSelected(AdapterView<?> parent,
			View view, int pos, long id) {
		// The sport buttons use this index to pick an entry from sportList.
		mainActivity.sportPosition = pos;

	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.

	}

	final MainActivity mainActivity;
}
