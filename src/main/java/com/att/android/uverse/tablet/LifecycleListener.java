/*
 * Callback pair for a start and a stop of a lifecycle.
 */
package com.att.android.uverse.tablet;

public interface LifecycleListener
{
	void onStart();
	void onStop();
}
