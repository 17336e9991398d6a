/*
 * Downloads a URL fully into memory over HttpURLConnection and keeps a cookie table across
 * requests. loadFile strips surrounding quotes and swaps an underscore host for its IP address,
 * keeping the name in the Host header. It sends a fixed User-Agent and the held cookies, then
 * reads until end of stream or cancellation. The response code and, when requested, the Set-Cookie
 * values are stored on the instance, so one instance carries cookies from one call to the next.
 */
package com.akamai.webvtt.captioner;

import android.os.Build;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.apache.http.util.ByteArrayBuffer;

@Instrumented
public class HttpDownloader {
    private final static String TAG  = "CCPlugin.HttpDownloader";
    private static final int BUFFER_CAPACITY = 65535;
    private static final int READ_BUFFER_SIZE = 4096;
    /**
     * A host containing an underscore counts as non-standard; such URLs are requested by address,
     * with the original name sent as the Host header.
     */
    private static final boolean isNonStandardHost(String host) {
    	return host.contains("_");
    }
    /**
     * Resolves the host and substitutes its address text into the URL string; a resolution error
     * is logged and rethrown to the caller.
     */
    private static final URL setIPasHost(URL orig) throws Exception {
    	try {
    		InetAddress ip = InetAddress.getByName(orig.getHost());
    		return new URL(orig.toString().replace(orig.getHost(), ip.getHostAddress()));
    	} catch (Exception e) {
    		Log.e("CCPlugin.HttpDownloader", "Error resolving IP address from URL: " + orig);
    		throw e;
    	}
    }
    
    // HTTP Response Code (last request)
    private int mLastHttpResponseCode = 0;
    /**
     * Volatile so that cancelDownload from another thread is seen by the read loop, which then
     * returns null.
     */
    private volatile boolean mCancel = false;
    private Hashtable<String, String> mCookies = null;
    
    public byte[] loadFile(String path, boolean obtainCookies) {
        Log.d(TAG, "loadFile. URL: " + path);
        if (path == null || path.length() == 0) {
            Log.e(TAG, "load File: path is null or empty");
            return null;
        }
        
        StringBuilder fullPath = new StringBuilder(path);
        
        // Remove quotes
        if (fullPath.charAt(0) == '\"') fullPath = fullPath.deleteCharAt(0);
        
        // Checked after the leading quote is removed, so a path of a lone quote stops here before
        // the trailing check runs on an empty builder.
        if (fullPath.length() == 0) {
            Log.e(TAG, "load File: invalid path: " + path);
            return null;
        }
        
        if (fullPath.charAt(fullPath.length() - 1) == '\"') fullPath = fullPath.deleteCharAt(fullPath.length() - 1);
        
        HttpURLConnection urlConnection = null;

		String host = null;
        String urlAsString = fullPath.toString();
        URL url = null;
		try {
			url = new URL(urlAsString);
			if (isNonStandardHost(url.getHost())) {
				host = url.getHost();
				url = setIPasHost(url);
			}
		}catch (Exception e) {
			Log.e(TAG, urlAsString + " " + e.getMessage());
            return null;
		}
        
        try {
            urlConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
			if(host != null)
				urlConnection.setRequestProperty("Host", host); 
			urlConnection.setRequestProperty("User-Agent", String.format("Android SDK WebVTT (%s; %s; %s; %s)",
			        "2.0.0b5", Build.VERSION.RELEASE, Build.DEVICE, Build.CPU_ABI));
            if (mCookies != null)
                writeCookies(urlConnection, mCookies);
            // Reads in 4096-byte chunks into a growable buffer that starts at 65535 bytes.
            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
            
            ByteArrayBuffer byteBuffer = new ByteArrayBuffer(BUFFER_CAPACITY);
            byte[] byteBuff = new byte[READ_BUFFER_SIZE];
            int numBytesRead;
            while ((numBytesRead = in.read(byteBuff)) != -1) {
                if (mCancel)
                    return null;
                byteBuffer.append(byteBuff, 0, numBytesRead);
            }
            in.close();
            // Read only after the body has been fully consumed.
            mLastHttpResponseCode = urlConnection.getResponseCode();

            // Passing true for refreshCookies clears the held cookies before the response's
            // cookies are stored.
            if (obtainCookies) readCookies(urlConnection, false, true);
            
            return byteBuffer.toByteArray();

        } catch (UnknownHostException e) {
            // When the connection's host still has an underscore, the download is tried again
            // through a recursive loadFile on that URL. Every other case falls through to return
            // null.
            if (isNonStandardHost(urlConnection.getURL().getHost()))
            	return loadFile(urlConnection.getURL().toString(), obtainCookies);
        } catch (IOException e) {
			// Records the status for getLastHttpResponseCode when it can be read; if even that
			// fails, the method returns null directly.
			try {
				mLastHttpResponseCode = urlConnection.getResponseCode();
			}catch(Exception ex) {
				Log.e(TAG, "Error: " + e.getMessage());
				return null;
			}
            Log.e(TAG, "Error: " + e.getMessage());
        
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            Log.e(TAG, "Host: " + url.getHost());
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, including the early return on cancel.
            if (urlConnection != null) urlConnection.disconnect();
        }
        return null;
    }

    /**
     * Returns null when no cookies are held.
     */
    public Hashtable<String, String> getCookies() {
        return (mCookies == null || mCookies.isEmpty() ? null : mCookies);
    }
    
    public void setCookies(Hashtable<String, String> cookies) {
        mCookies = cookies;
    }
    
    /**
     * Joins every pair as name=value separated by "; " into one Cookie header, in the Hashtable's
     * enumeration order.
     */
    public void writeCookies(HttpURLConnection connection, Hashtable<String, String> cookies) {
        String rawCookieParams = "";
        
        Enumeration<String> keys = cookies.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            rawCookieParams += key + "=" + cookies.get(key);
            if (keys.hasMoreElements())
                rawCookieParams += "; ";
        }
        connection.setRequestProperty("Cookie", rawCookieParams);
    }
    
    /**
     * Walks response headers from index 1 until the key is null. Each Set-Cookie value is split on
     * commas, and each piece keeps only the text before its first semicolon, split at the first
     * '='. Pieces with no semicolon after the first character, or with no '=', are skipped, and
     * the first value seen for a name wins. Example: "sid=abc; Path=/" stores sid -> abc.
     */
    public void readCookies(HttpURLConnection connection, boolean printResult, boolean refreshCookies) {
        boolean verbose = printResult;
        
        if (mCookies == null)
            mCookies = new Hashtable<String, String>();
        if (refreshCookies)
            mCookies.clear();
        
        String headerName = "";
        for (int i=1; (headerName = connection.getHeaderFieldKey(i))!=null; i++) {
            if (headerName.equals("Set-Cookie")) {
                String cookieDef = connection.getHeaderField(i);
                StringTokenizer st = new StringTokenizer(cookieDef, ",");
                while (st.hasMoreTokens()) {
                    String cookie  = st.nextToken();
                    int     index   = cookie.indexOf(";");
                    if( cookie != null && index > 0 ) {
                        String nameAndValue = cookie.substring(0, index);
                        index = nameAndValue.indexOf("=");
                        if( index != -1 ) {
                            if (!mCookies.containsKey(nameAndValue.substring(0, index))) {
                                
                                // Cookie was found, use it
                                mCookies.put(nameAndValue.substring(0, index), nameAndValue.substring(index+1));
                                if (verbose) {
                                    System.out.println("Reading Key: " + nameAndValue.substring(0, index));
                                    System.out.println("        Val: " + nameAndValue.substring(index+1));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    public void cancelDownload() {
        mCancel = true;
    }

    public int getLastHttpResponseCode() {
        return mLastHttpResponseCode;
    }
    
    
}
