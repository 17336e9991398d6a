/*
 * Watch arguments dispatched by visitor: each implementation's accept calls visit(this). NULL is
 * one shared null-object instance whose accept reaches the visitor's NullWatchNowUseCaseArgs
 * overload.
 */
package com.att.android.uverse.tablet.usecase.watch;

public interface WatchNowUseCaseArgs {
    final class NullWatchNowUseCaseArgs implements WatchNowUseCaseArgs {
        public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
            return visitor.visit(this);
        }
    }

    public static WatchNowUseCaseArgs NULL = new NullWatchNowUseCaseArgs();

    <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor);
}
