/*
 * Request for unsupported providers; NonLinearEventsProviderImpl answers it with an empty list.
 */
package com.att.android.uverse.nonlinear;

public class NullEventsProviderArgs implements NonLinearEventsProviderArgs {
    public NullEventsProviderArgs(){
    }

    @Override
    public <T> T accept(NonLinearEventsProviderArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
