/*
 * Serializable value object for an authentication error: a timestamp, message, abbreviation, type
 * and numeric code, all set once in the constructor and read back through getters.
 */
package com.solrotix.androidplayersdk.objects;

import java.io.Serializable;

public class EPAuthError implements Serializable {

    /**
     * A fixed serialVersionUID keeps saved instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -2475100280549879782L;
    String timeStamp;
    String message;
    /**
     * Holds the constructor's abbreviation argument under this spelling.
     */
    String abbrevation;
    String type;
    int code;


    public EPAuthError(String timeStamp, String message, String abbreviation, String type, int errorCode) {
        super();

        this.timeStamp = timeStamp;
        this.message = message;
        this.abbrevation = abbreviation;
        this.type = type;
        this.code = errorCode;


    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getMessage() {
        return message;
    }

    public String getAbbrevation() {
        return abbrevation;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the errorCode passed to the constructor.
     */
    public int geterrorCode() {
        return code;
    }

}
