package com.ixletor.vstb.exposed.player.v4.bitrate.cap;

/**
 * Thrown when the bitrate cap configuration defines no cap for a network and level.
 */
public class DefinitionNotFoundException extends Exception
{
    public DefinitionNotFoundException(String message)
    {
        super(message);
    }
}
