/*
 * Event wrapping the exception from a failed parental-control fetch, which getException returns
 * unchanged.
 */
package com.att.android.uverse.tablet.event;

public class ParentalControlFetchFailedEvent {

    private Exception exception;

    public ParentalControlFetchFailedEvent(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
