/*
 * Reads one HTTP request header from a stream and keeps the parts the server needs. Lines are read
 * until a blank line or end of stream. From a GET or HEAD line it records the method, the file
 * path and the token after '?'. From a Range line it records the start and end bytes. Anything
 * absent keeps its default: false, null or 0.
 */
package com.ixletor.hidden.drm.server;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class SocketRequest {
    private static final String TAG = "SocketRequest";

    private boolean getRequest = false;
    private String authenticatorToken;
    private String fileName;
    private long startByte = 0;
    private long endByte = 0;
    private int requestId = 0;
    private BufferedReader reader = null;

    public SocketRequest(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Meant to be called once per instance, because parsed values are never reset.
     */
    public void processRequest(InputStream inputStream) throws Exception {
        // Read content from the socket
        reader = new BufferedReader(new InputStreamReader(inputStream), 512);

        Log.v(TAG, "#################### REQUEST START #####################(" + requestId + ")");
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.length() > 0) {
                Log.v(TAG, line);
                // Any line not starting with HEAD or GET is treated as a header, and only a
                // case-sensitive "Range" prefix is used.
                if (!line.startsWith("HEAD") && !line.startsWith("GET")) {
                    if (line.startsWith("Range")) {
                        try {
                            // Skips the "Range: bytes=" prefix
                            final StringTokenizer st =
                                    new StringTokenizer(line.substring(13), "-");
                            // For "Range: bytes=100-199" this gives start 100 and end 199. If the
                            // end token fails to parse, the already parsed start is kept.
                            startByte = Long.parseLong(st.nextToken());
                            if (st.hasMoreTokens()) {
                                endByte = Long.parseLong(st.nextToken());
                            }
                        } catch (Exception ex) {
                            Log.v(TAG, "Could not extract byte range from: " + line, ex);
                        }
                    }
                } else {
                    // Got your request. Now, extract file name from request.
                    if (line.startsWith("GET")) {
                        // Only a GET line sets this, so a HEAD line leaves the request as non-GET.
                        getRequest = true;
                    }
                    try {
                        // "GET <file>?<token> HTTP/1.1"
                        if (getRequest) {
                            // For "GET /v/a.mp4?tok HTTP/1.1", this cuts between index 4 and the
                            // space before "HTTP", giving "/v/a.mp4?tok".
                            fileName =
                                    line.substring(4, line.lastIndexOf("HTTP") - 1);
                        } else {
                            // "HEAD <file>?<token> HTTP/1.1"
                            fileName =
                                    line.substring(5, line.lastIndexOf("HTTP") - 1);
                        }
                        // The token is read before fileName is shortened, because both come from
                        // the same field. Without a '?', the token becomes the whole target and
                        // the next line throws, leaving fileName unsplit.
                        this.authenticatorToken = fileName.substring(
                                fileName.indexOf("?") + 1, fileName.length());
                        this.fileName = fileName.substring(0, fileName.indexOf("?"));
                    } catch (Exception ex) {
                        Log.v(TAG, "Could not extract file name from request string: " + line, ex);
                    }
                }
            } else {
                // An empty line ends the request header
                break;
            }
        }
        Log.v(TAG, "########################################################(" + requestId + ")");
    }

    public String getAuthenticatorToken() {
        return this.authenticatorToken;
    }

    public boolean isGetRequest() {
        return this.getRequest;
    }

    public String getFileName() {
        return this.fileName;
    }

    public long getStartByte() {
        return startByte;
    }

    /**
     * 0 means the Range header gave no end byte, or there was no Range header.
     */
    public long getEndByte() {
        return endByte;
    }
}
