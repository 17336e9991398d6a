/*
 * Watch args that carry only a tuner position, exposed as a public mutable field with no getter.
 */
package com.att.android.uverse.tablet.usecase.watch;

public class LiveOnDeviceWatchUseCaseArgs implements WatchNowUseCaseArgs {
    public int tunerPosition;

    public LiveOnDeviceWatchUseCaseArgs(int tunerPosition){
        this.tunerPosition = tunerPosition;
    }

    /**
     * visit(this) selects the visitor overload for this class.
     */
    public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
