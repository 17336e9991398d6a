package com.lanlaza.nexplayerengine;

/**
 * An error of the player engine support code.
 */
public class NexPlayerException extends RuntimeException {

    public NexPlayerException(String message) {
        super(message);
    }
}
