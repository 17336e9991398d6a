/*
 * Carries a TV URL as watch-now use-case arguments; accept hands this object to the visitor's
 * matching visit overload and returns its result.
 */
package com.att.android.uverse.tablet.usecase.watch;

public class WatchSponsoredAppOnTvUrlUseCaseArgs implements WatchNowUseCaseArgs {
    protected String tvUrl;

    public WatchSponsoredAppOnTvUrlUseCaseArgs(String tvUrl) {
        this.tvUrl = tvUrl;
    }

    public String getTvUrl() {
        return this.tvUrl;
    }

    @Override
    public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
