/*
 * Field-less watch args whose accept routes to the visitor's overload for this class.
 */
package com.att.android.uverse.tablet.usecase.watch;

public class HowToWatchUseCaseArgs implements WatchNowUseCaseArgs {

    public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
