package com.comscore.streaming;

/**
 * Stand-in for comScore's streaming analytics event types (com.comscore.streaming), which are not
 * served on Maven Central: only the events the project sends.
 */
public enum StreamSenseEventType {
    PLAY, PAUSE, BUFFER, END
}
