/*
 * Declares one overload per concrete request type, selected by each type's accept.
 */
package com.att.android.uverse.nonlinear;

public interface NonLinearEventsProviderArgsVisitor<T> {
    T visit(NullEventsProviderArgs nullEventsProviderArgs);
    T visit(ESPNEventsProviderArgs espnEventsProviderArgs);
}
