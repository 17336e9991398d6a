/*
 * Extends the analytics engine contract with turning the engine on or off and querying that state.
 */
package com.att.android.uverse.analytics.proxy;

import com.att.android.uverse.analytics.AnalyticsEngine;

public interface AnalyticsEngineProxy extends AnalyticsEngine
{
	void 	turnOn();
	void 	turnOff();
	boolean isOn();
}
