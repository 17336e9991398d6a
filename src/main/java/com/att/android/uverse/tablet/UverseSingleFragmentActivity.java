/*
 * Base activity that shows a single fragment inside a fixed container layout. Subclasses supply
 * the fragment, which is added only when the container is empty.
 */
package com.att.android.uverse.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.UverseActivity;

public abstract class UverseSingleFragmentActivity extends UverseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_single_fragment);

		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.activity_single_fragment_container);

		// After the activity is recreated, for example on rotation, the fragment manager restores
		// the earlier fragment. getFragment is then skipped, so no duplicate is added.
		if (fragment == null) {
			fragment = getFragment();
			fm.beginTransaction().add(R.id.activity_single_fragment_container, fragment).commit();
		}

	}

	/**
	 * Called only when no fragment is already in the container. It should return a new instance.
	 */
	protected abstract Fragment getFragment();

}
