/*
 * Signals that channel data was requested before the channels manager finished its first
 * successful load; it adds nothing beyond the four usual constructor forms of its base exception.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.UverseException;

public class ChannelsManagerInitializationException extends UverseException
{
    public ChannelsManagerInitializationException()
    {
        super();
    }

    public ChannelsManagerInitializationException(String detailMessage)
    {
        super(detailMessage);
    }

    public ChannelsManagerInitializationException(Throwable throwable)
    {
        super(throwable);
    }

    public ChannelsManagerInitializationException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }
}
