/*
 * Holds the URL, headers and connect, read and overall request timeouts for a GET. It can also
 * build them from raw HTTP request text. Constructors chain from URL to the User-Agent header,
 * then to the timeouts, then to extra headers, and create uses decodeRequest to pull the target
 * and header lines from a reader.
 */
package com.velnodex.util.net;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.net.CookieStore;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This object is used to invoke HTTP GET requests.
 */

public class YoHttpRequest {

    private String mUrl;
    private Map<String, String> mHeaderMap = new HashMap<String, String>();
    private CookieStore mCookieStore;


    private int mConnectTimeout = 5000; //milliseconds
    private int mReadTimeout = 5000; //milliseconds
    private int mRequestTimeout = 15000; //milliseconds

    private YoHttpRequest() {}

    public YoHttpRequest(String url) {
        mUrl = url;
    }

    /**
     * Returns null when no target could be decoded. A User-Agent line among the decoded headers
     * replaces the fixed agent, since extra headers are added after it.
     */
    public static YoHttpRequest create(BufferedReader request, int connectTimeout, int readTimeout, int requestTimeout) {
        Map<String, String> header = new HashMap<String, String>();
        String url = decodeRequest(request, header);
        if (TextUtils.isEmpty(url)) return null;
        return new YoHttpRequest(url, "Velnodex-Android-SDK", header, connectTimeout, readTimeout, requestTimeout);
    }

    public YoHttpRequest(String url, String userAgent) {
        this(url);
        setUserAgent(userAgent);
    }

    public YoHttpRequest(String url, String userAgent, int connectTimeout, int readTimeout, int requestTimeout) {
        this(url, userAgent);
        mConnectTimeout = connectTimeout;
        mReadTimeout = readTimeout;
        mRequestTimeout = requestTimeout;
    }

    public YoHttpRequest(String url, String userAgent, Map<String, String> headers, int connectTimeout, int readTimeout, int requestTimeout) {
        this(url, userAgent, connectTimeout, readTimeout, requestTimeout);
        mHeaderMap.putAll(headers);
    }

    static String decodeRequest(BufferedReader request, Map<String, String> header) {
        String result = "";
        try {
            int count = 0;
            while (true) {
                String line = request.readLine();  // read the request
                if (line == null || !new StringTokenizer(line).hasMoreTokens()) { break;}
                if (count == 0) {
                    result = line.split(" ")[1];                        		                            }
                else { 
                    String[] split = line.split(":\\s*", 2);
                    if (split.length == 2 && header != null && !split[0].equalsIgnoreCase("Host")) {                                             
                        header.put(split[0], split[1]);                             	                     }
                }
                count += 1;    
            }           
        } catch (Exception e) {
            return result;
        }

        //trims slash if absolute URI is accepted
        return result.startsWith("/") ? result.substring(1) : result;
    }

    public CookieStore getCookieStore() {return mCookieStore;}

    /**
     * Returns the internal map itself, so changes made through it alter the request's headers.
     */
    public Map<String, String> getHeaderMap() {
        return mHeaderMap;
    }

    public int getConnectTimeout() {return mConnectTimeout;}

    public int getReadTimeout() {return mReadTimeout;}

    public int getRequestTimeout() {return mRequestTimeout;}

    public String getUrl() {
        return mUrl;
    }

    public String getUserAgent() {
        return mHeaderMap.get("User-Agent");
    }

    public void setCookieStore(CookieStore mCookieStore) {
        this.mCookieStore = mCookieStore;
    }

    public void setHeader(String name, String value) {
        mHeaderMap.put(name, value);
    }

    public void seturl(String url) {
        mUrl = url;
    }

    public void setUserAgent(String userAgent) {
        setHeader("User-Agent", userAgent);
    }
}
