/*
 * Builds a POST request with no fields of its own; it passes only the RemoveOldestDevice path and
 * the request element name to the parent.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

public class RemoveOldestDeviceRequest extends MRAPostRequest
{
    private static final String URL_END = "/RemoveOldestDevice";

    private static final String ELEM_REMOVE_OLDEST_DEVICE_REQ = "RemoveOldestDeviceReq";

    public RemoveOldestDeviceRequest( String uri, String auth ) throws IOException
    {
        super( uri + URL_END, auth, ELEM_REMOVE_OLDEST_DEVICE_REQ );
    }
}
