package com.att.uve;

/**
 * Holds a message string and a response code.
 */
class CommandResponse {
    /**
     * Plain value holder; both fields are public and mutable.
     */
    public String message;
    public int code;

    /**
     * Creates a new response, with the given message and code
     *
     * @param message the message string
     * @param code the response code
     */
    public CommandResponse(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
