/*
 * Exception for media at a URL that carries the URL alongside the message and DRMError passed to
 * the base class. Equality and hash code depend only on the URL's string form, so two instances
 * with the same URL but different messages or errors compare equal.
 */
package com.obmelia.drmagent.v2.exceptions;

import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMError;

import java.net.URL;

/**
 * {@link MediaException} is the base class of exceptions related to media at a given URL.
 * 
 */
public class MediaException extends DRMAgentException {
    private URL _url;
    
    public MediaException(URL url, String message, DRMError error) {
        super(message, error);
        _url = url;
    }

    public URL getURL() {
        return _url;
    }

    @Override
    public String toString()
    {
        return "MediaException{" +
                "_url=" + _url +
                "} " + super.toString();
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (!(o instanceof MediaException)) return false;

        final MediaException that = (MediaException) o;

        // Compares URL strings rather than calling URL.equals, which can resolve host names; this
        // matches hashCode below, which hashes the same string.
        if (_url != null ? that._url == null || !_url.toString().equals(that._url.toString()) : that._url != null) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        return _url != null ? _url.toString().hashCode() : 0;
    }
}
