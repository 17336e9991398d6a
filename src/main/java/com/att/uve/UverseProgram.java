package com.att.uve;

/**
 * What the receiver shows: its channel number.
 */
public class UverseProgram {

    private final int channel;

    public UverseProgram(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
