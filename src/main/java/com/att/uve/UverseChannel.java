package com.att.uve;

/**
 * A channel the receiver shows: its number and call letters.
 */
public class UverseChannel {

    private final int number;
    private final String callLetters;

    public UverseChannel(int number, String callLetters) {
        this.number = number;
        this.callLetters = callLetters;
    }

    public int getNumber() {
        return number;
    }

    public String getCallLetters() {
        return callLetters;
    }
}
