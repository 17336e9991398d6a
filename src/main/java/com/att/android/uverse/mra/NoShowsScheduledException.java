package com.att.android.uverse.mra;

/**
 * A series recording was set but the series has no shows scheduled.
 */
public class NoShowsScheduledException extends MRAException {
    private static final long serialVersionUID = 1L;
    private final String showTitle;

    public NoShowsScheduledException(String showTitle) {
        super("No shows scheduled for " + showTitle);
        this.showTitle = showTitle;
    }

    public String getShowTitle() {
        return showTitle;
    }
}
