/*
 * Returns the events that a given argument object asks for.
 */
package com.att.android.uverse.nonlinear;

import java.util.List;

public interface NonLinearEventsProvider {
    List<NonLinearEvent> getChannelEvents(NonLinearEventsProviderArgs args);
}
