/*
 * Request object that routes itself to the visitor overload matching its concrete type.
 */
package com.att.android.uverse.nonlinear;

public interface NonLinearEventsProviderArgs {
    <T> T accept(NonLinearEventsProviderArgsVisitor<T> visitor);
}
