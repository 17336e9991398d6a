/*
 * Lets lifecycle listeners be registered with a source and removed again.
 */
package com.att.android.uverse.tablet;

public interface LifecycleObservable
{
	void addLifecycleListener(LifecycleListener listener);
	void removeLifecycleListener(LifecycleListener listener);

}
