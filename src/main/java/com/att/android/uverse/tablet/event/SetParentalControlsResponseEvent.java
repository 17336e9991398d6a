/*
 * Event built from either a set-parental-controls response or an exception, and only the response
 * side is ever read.
 */
package com.att.android.uverse.tablet.event;

import com.att.android.uverse.mra.json.SetParentalControlsResponseJson;

public class SetParentalControlsResponseEvent {

    private SetParentalControlsResponseJson response;

    private Exception exception;


    public SetParentalControlsResponseEvent(SetParentalControlsResponseJson response) {
        this.response = response;
    }

    public SetParentalControlsResponseEvent(Exception e) {
        this.exception = e;
    }

    public SetParentalControlsResponseJson getResponse() {
        return response;
    }

    /**
     * True only for a non-null response whose getsCode() is 0, so an event built from an exception
     * reports false.
     */
    public boolean successfulResponse() {

        if (getResponse() != null) {
            return getResponse().getsCode() == 0;
        }

        return false;
    }
}
