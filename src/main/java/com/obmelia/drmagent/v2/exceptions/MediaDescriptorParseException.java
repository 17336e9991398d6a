package com.obmelia.drmagent.v2.exceptions;

import com.obmelia.drmagent.v2.DRMError;

import java.net.URL;

/**
 * {@link MediaDescriptorParseException} is raised when a media descriptor could not be parsed.
 * 
 */
public class MediaDescriptorParseException extends MediaException {

    private String _error;
    
    /**
     * The url must be non-null because its toString builds the message. For example, error "bad
     * tag" gives the message "bad tag (at " followed by the URL and ")".
     */
    public MediaDescriptorParseException(String error, URL url) {
        super(url, String.format("%s (at %s)", error, url.toString()), DRMError.MEDIA_DESCRIPTOR_PARSE_ERROR);
        _error = error;
    }

    /**
     * Returns the parse error (not to be confused with the exception message, which also contains the URL of
     * the descriptor).
     * @return the parse error.
     */
    public String getError() {
        return _error;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof MediaDescriptorParseException)) return false;
        // Equal only when the base class finds the URLs equal and the parse errors also match. Two
        // null errors count as equal.
        if (!super.equals(o)) return false;

        MediaDescriptorParseException that = (MediaDescriptorParseException) o;

        if (_error != null ? !_error.equals(that._error) : that._error != null) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Mixes the error into the base hash, so equal exceptions hash alike.
        result = 31 * result + (_error != null ? _error.hashCode() : 0);
        return result;
    }


    @Override
    public String toString()
    {
        return "MediaDescriptorParseException{" +
                "_error='" + _error + '\'' +
                "} " + super.toString();
    }
}
