package com.att.android.uverse.tablet.usecase.watch;

/**
 * Argument for watching a sponsored app on the tablet: its web URL and the title to show.
 */
public class WatchSponsoredAppOnTabletUseCaseArgs implements WatchNowUseCaseArgs {
    protected String webUrl;
    protected String title;

    public WatchSponsoredAppOnTabletUseCaseArgs(String webUrl, String title) {
        this.webUrl = webUrl;
        this.title = title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
