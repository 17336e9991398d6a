package com.ixletor.hidden.drm.server;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Class containing helper functions. Primary reason for the helper functions is
 * to have the single source for the socket responses to avoid mistakes. In some
 * cases with printing lines to the output stream, rather than a single line
 * string terminated with “\r\n” some hand held devices want to see the “\r\n”
 * be a separate line or “\r” then “\n”. So leave the responses here in one
 * location.
 * @hide
 */
public class LocalHTTPServerHelper {
    private static final String logTag = LocalHTTPServerHelper.class
            .getSimpleName();
    /**
     * An empty token never matches, so until a non-empty one is set every request is rejected.
     */
    private static String authenticator = new String();
    
    /**
     * sets the authenticator token to validate incoming requests against.
     * @param a
     *            token required for incoming requests
     */
    public static synchronized void setAuthenticator(final String a) {
        // Synchronized together with isRequestAuthentic, so a check always uses the most recently
        // set token.
        authenticator = a;
    }
    
    /**
     * Checks if the request is authentic
     * @param r
     *            the socket request
     * @return true if the received request is authentic.
     */
    public static synchronized boolean isRequestAuthentic(
            final SocketRequest r) {
        boolean isAuthentic = false;
        String authToken = r.getAuthenticatorToken();
        // tokens are not written to the log
        Log.v(logTag, "Authenticating request");
        try {
            // A null request token simply fails equals(). A null authenticator throws, which is
            // caught and treated as not authentic.
            if (authenticator.length() > 0
                    && authenticator.equals(authToken)) {
                isAuthentic = true;
            }
        } catch (Exception ex) {
            isAuthentic = false;
        }
        if (!isAuthentic) {
            Log.v(logTag,
                    "NON-AUTHENTIC REQUEST SENT TO LOCAL HTTP SERVER! file name : "
                            + r.getFileName());
        }
        return isAuthentic;
    }
    
    /**
     * Write the proper HTTP response to the output stream
     *
     * @param out
     *            the printwriter to apply the response to
     * @param len
     *            the length of the file
     * @throws IOException
     */
    public static void writeGetResponse(final PrintWriter out, final long len)
            throws IOException {
        // Each header line is printed together with its own CRLF, so every response is built the
        // same way.
        String tmpString;
        
        tmpString = "HTTP/1.1 200 OK";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Server: Apache";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Accept-Ranges: bytes";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Content-Length: " + len;
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Cache-Control: no-transform, no-cache";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Content-Type: video/3gpp";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "X-SocketTimeout:-1";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        // The empty CRLF line ends the header block. The flush sends the headers before any body
        // is written.
        out.print("" + "\r\n");
        Log.v(logTag, "");
        
        out.flush();
    }
    
    /**
     * Write the proper HTTP response to the output stream
     *
     * @param out
     *            the printwriter to apply the response to
     * @param len
     *            the length of the file
     * @param start
     *            the start of data to be sent (for byterange requests)
     * @param end
     *            the end of data to be sent (for byterange requests)
     *
     * @throws IOException
     */
    public static void writeGetResponse(final PrintWriter out, 
    		final long len, final long start,
            final long end) throws IOException {
        String tmpString;
        long endLocal = end;
        // An end of 0 means "to the last byte". For len 1000, start 200, end 0, the range is
        // 200-999, the length is 800 and the header is "Content-Range: bytes 200-999/1000". A
        // request for byte 0 only cannot be expressed this way.
        if (endLocal == 0) {
            endLocal = len - 1;
        }
        
        tmpString = "HTTP/1.1 206 Partial Content";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Server: Apache";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Accept-Ranges: bytes";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        // Both ends are inclusive, hence the +1.
        tmpString = "Content-Length: " + (endLocal - start + 1);
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Cache-Control: no-transform, no-cache";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Content-Range: bytes " + start + "-" + endLocal + "/"
                + len;
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Content-Type: video/3gpp";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "X-SocketTimeout:-1";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        out.print("" + "\r\n");
        Log.v(logTag, "");
        
        out.flush();
    }
    
    /**
     * Write the proper HTTP response to the output stream (For head requests)
     * 
     * @param out
     *            the printwriter to apply the response to
     * @param len
     *            the length of the file
     * 
     * @throws IOException
     */
    public static void writeHeadResponse(final PrintWriter out, final long len)
            throws IOException {
        // HEAD response with headers only. Content-Length reports the full file length, although
        // no body follows.
        String tmpString;
        
        tmpString = "HTTP/1.1 200 OK";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Accept-Ranges: bytes";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Content-Length: " + len;
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Vary: Accept-Encoding,User-Agent";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Connection: keep-alive";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "Content-Type: video/3gpp";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        tmpString = "X-SocketTimeout:-1";
        out.print(tmpString + "\r\n");
        Log.v(logTag, tmpString);
        
        out.print("" + "\r\n");
        Log.v(logTag, "");
        
        out.flush();
    }
}
