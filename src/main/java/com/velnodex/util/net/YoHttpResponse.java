package com.velnodex.util.net;

import android.text.TextUtils;

import com.velnodex.util.Constant;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;

/** 
 * Class which wraps Http(s) responses. 
 */
public class YoHttpResponse {
	
	/**
	 * Left out, in any letter case, when headers are re-serialised, because writeTo sends the body
	 * as plain bytes, never in chunked form.
	 */
	private static final Set<String> REMOVE_RESPONSE_HEADERS = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	static {
		REMOVE_RESPONSE_HEADERS.add("Transfer-Encoding");
	}
	
	/**
	 * <code>mHeaderMap</code> is a map of the header tags and values for this response.
	 */
	private Map<String, List<String>> mHeaderMap;
	
	private String mRedirectUrl;
	
	/**
	 * <code>mResponseStream</code> is the stream of data associated with this response.
	 */
	private InputStream mResponseStream;
	
	/**
	 * <code>mContent</code> is the array of bytes containing the persisted data for this response.
	 */
	private byte[] mContent;
	
	private int mStatus = 0;
	
	private String mStatusMessage;
	
	/** 
	 * <code>mError</code> is used to indicate an error condition for the particular response.
	 */
	private Constant.ResponseErrorCode mError;

    /**
     * Construct the object using an HTTP response code.
     * 
     * @param code the response code.
     * @param statusMessage the status message.
     */
    public YoHttpResponse(int code, String statusMessage) {
        mStatus = code;
        mStatusMessage = statusMessage;
    }
    
	/**
	 * Construct the object using an error code.
	 * 
	 * @param code the error code.
	 */
	YoHttpResponse(Constant.ResponseErrorCode code) {
		setErrorCode(code);
	}
	
	/**
	 * Construct the object using the passed in header map and stream.
	 * 
	 * @param headerMap the header map.
	 * @param stream the stream.
	 * @param status the HTTP response code.
	 * @param statusMessage the status message.
	 */
	YoHttpResponse(Map<String, List<String>> headerMap, InputStream stream, int status, String statusMessage) {
		this(headerMap, status, statusMessage);
		List<String> contentEncoding = getHeader("Content-Encoding");
		// Only the first Content-Encoding value is checked, case-insensitively. The GZIP wrapper
		// reads the gzip header when constructed; if that fails, the stream is rewound to its first
		// byte and used as is, and the Content-Encoding header is dropped.
		if ((contentEncoding != null) && (contentEncoding.get(0).toLowerCase().contains("gzip"))) {
			InputStream buffered = new BufferedInputStream(stream);
			buffered.mark(Integer.MAX_VALUE);
			try {
				mResponseStream = new GZIPInputStream(buffered);
				buffered.mark(0);
			} catch (IOException e) {
				try {
					buffered.reset();
				} catch (IOException ignored) {
				}
				mResponseStream = buffered;
				mHeaderMap.remove("Content-Encoding");
			}
		} else {
			mResponseStream = stream;
		}
	}
	
	/**
     * Construct the object using the passed in header map, response code and status message.
     * 
     * @param headerMap the header map.
     * @param statusCode the HTTP response code.
     * @param statusMessage the status message.
     */
	YoHttpResponse(Map<String, List<String>> headerMap, int statusCode, String statusMessage) {
	    this(statusCode, statusMessage);
		// Case-insensitive keys let lookups such as "set-cookie" or "Content-Length" match
		// whatever case the server sent. Null keys are skipped because this comparator cannot
		// compare null.
		mHeaderMap = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
		for (Map.Entry<String, List<String>> pair : headerMap.entrySet()) {
			if (pair.getKey() != null) {
				mHeaderMap.put(pair.getKey(), pair.getValue());
			}
		}
	}
	
	/**
	 * Release all resources held by this object.
	 */
	public void close() {
        if (mResponseStream != null) {
			try {
				mResponseStream.close();
				mResponseStream = null;
			} catch (Exception e) {
			}
		}
		if (mHeaderMap != null) {
			mHeaderMap.clear();
		}
	}

	/**
	 * Get the set of bytes associated with this response. 
	 * 
	 * @return the set of bytes associated with this response, an empty array if some exception occurred.
	 */
	public byte[] getContent() {
		// The stream can be read only once, so the bytes are cached and every later call returns
		// them.
		if (mContent != null) {
			return mContent;
		}
		
		/*
		 * Read the data from the stream into a byte array
		 */
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
		    byte[] buf = new byte[65536];
            int len = 0;
		    InputStream istr = mResponseStream;
            while ((len = istr.read(buf)) != -1) {
                baos.write(buf, 0, len);
                istr = mResponseStream;
            }
			baos.flush();
			mContent = baos.toByteArray();
			baos.close();
			/*
			 * Change the Content-Length and Content-Encoding fields in the
			 * header map to reflect that the data is now in uncompressed form 
			 */
			mHeaderMap.put("Content-Length", Collections.singletonList(Integer.toString(mContent.length)));
			// The body is now in decompressed form, so no encoding may be claimed. Content-Length
			// is set to the decompressed size, e.g. 5000 gzip bytes inflating to 20000 give
			// "20000".
			mHeaderMap.remove("Content-Encoding");
		} catch (Exception e) {
			YoLog.e(Constant.getLogTag(), "getContent exception: " + e.getMessage());
			setErrorCode(Constant.ResponseErrorCode.ERR_READ_STREAM);
			// A failed read caches an empty array, so later calls return it without retrying. A
			// response built from an error code has no stream, and its read fails the same way.
			mContent = new byte[0];
		}
		return mContent;
	}
	
	/**
	 * The length of buffered content takes precedence over the header. Returns null when there is
	 * neither.
	 */
	public Integer getContentLength() {
		if (mContent != null) {
			return mContent.length;
		}
	    List<String> values = getHeader("Content-Length");
        return (values == null) ? null : ConversionUtils.toInteger(values.get(0));
	}
	
	public String getContentType() {
        List<String> values = getHeader("Content-Type");
	    return (values == null) ? "" : values.get(0);
	}
	
    /** 
     * Get the error code associated with this response. 
     * 
     * @return an enum which specifies the error condition for this response, <code>null</code> if
     * no error code was set.
     */
    public Constant.ResponseErrorCode getErrorCode() {
        return mError;
    }

    /**
     * Get the header values associated with the key.
     * 
     * @param key the header key.
     * @return a list containing the values associated with the key, <code>null</code> if invalid key.
     */
    public List<String> getHeader(String key) {
        return (mHeaderMap == null) ? null : mHeaderMap.get(key);
    }
    
    public String getRedirectUrl() {
        return mRedirectUrl;
    }
    
	/**
	 * Gets the map of headers in this reesponse.
	 * 
	 * @return the map of headers in the HTTP response.
	 */
	public Map<String, List<String>> getHeaders() {
		return mHeaderMap;
	}

    /**
     * Create a header string for the response.
     * 
     * @return a byte array containing string representation of the headers for this response.
     */
    private byte[] getHeaderString() {
        StringBuilder sb = new StringBuilder();
        // The status line is always HTTP/1.1, whatever version the upstream server used.
        sb.append("HTTP/1.1 ").append(mStatus).append(" ").append(mStatusMessage).append("\r\n");
        for (Map.Entry<String, List<String>> pair : mHeaderMap.entrySet()) {
            if (REMOVE_RESPONSE_HEADERS.contains(pair.getKey())) {
                continue;
            }
            if ("Set-Cookie".equalsIgnoreCase(pair.getKey())) {
                for (String value : pair.getValue()) {
                    sb.append(pair.getKey()).append(": ").append(value).append("\r\n");
                }
                continue;
            }
            sb.append(pair.getKey()).append(": ");
            // List.toString() wraps the values in brackets and separates them with ", ". Trimming
            // the first and last character therefore joins multiple values into one header line,
            // e.g. [a=1, b=2] becomes "a=1, b=2".
            sb.append(pair.getValue().toString().substring(1, pair.getValue().toString().length() - 1)).append("\r\n");
        }
        sb.append("\r\n");
        return sb.toString().getBytes();    
    }
	
    /**
     * Returns the HTTP response code. 
     */
    public int getStatus() {
        return mStatus;
    }
    
	/**
	 * Check if this is an unsuccessful response, i.e. return the OPPOSITE of <code>isSuccess()</code>.
	 * 
	 * @return <code>true</code> iff the response is an unsuccessful response.
	 */
	public boolean isFailed() {
		return !isSuccess();
	}
	
	/**
	 * Returns true if the HTTP response status indicates success, e.g. in range 200 - 299, false otherwise.
	 */
	public boolean isSuccess() {
	    // Redirects (3xx) count as failures here.
	    return ((mStatus >= 200) && (mStatus < 300));
	}
	
	/**
	 * Take a set of bytes and stick them in the response for this object.
	 * 
	 * @param bytes		contains the payload for this response.
	 */
	public void setContent(byte[] bytes) {
		mContent = bytes;
		// Requires a header map. A response built from only a status or an error code has none,
		// and this line throws.
		mHeaderMap.put("Content-Length", Collections.singletonList(Integer.toString(mContent.length)));
		mHeaderMap.remove("Content-Encoding");
	}

    /** 
     * Set the error code for this response. 
     * 
     * @param code an enum which specifies the error for this response.
     */
    private void setErrorCode(Constant.ResponseErrorCode code) {
        mError = code;
    }
    
    void setRedirectUrl(String url) {
        mRedirectUrl = url;
    }

    /**
     * Use the data of this response to update the cookie store accordingly.
     * 
     * @param cookieStore the CookieStore to get updated.
     * @param defaultDomain a String containing the domain to use if the cookies do not specify one of their own.
     */
    void updateCookieStore(CookieStore cookieStore, String defaultDomain) {
        if (mHeaderMap == null) {
            return;
        }
        List<String> cookies = mHeaderMap.get("set-cookie");
        if (cookies != null) {
            for (String cookie: cookies) {
                List<HttpCookie> parsedCookies = null;
                try {
                    parsedCookies = HttpCookie.parse(cookie); 
                } catch (NullPointerException e) { // Do nothing
                    continue;
                } catch (IllegalArgumentException e) { // Do nothing
                    continue;
                }

                if (parsedCookies != null && parsedCookies.size() > 0) {
                    // Only the first cookie parsed from each header value is stored.
                    HttpCookie c = parsedCookies.get(0);
                    // A cookie without a Domain attribute is given the default domain before it
                    // goes into the store.
                    if (TextUtils.isEmpty(c.getDomain())) {
                        c.setDomain(defaultDomain);
                    }
                    cookieStore.add(null, c);
                }
            }
        }
    }

	/**
	 * Write the response out to the stream.
	 * 
	 * @param os	the stream on which to write the response.
	 * 
     * @return the number of bytes written.
	 */
	public int writeTo(OutputStream os) {
		int total = 0;
		try {
			List<String> headerValue = getHeader("Content-Encoding");
			// A gzip body is decompressed into mContent before the header string is built. That
			// way the Content-Length written matches the bytes sent and Content-Encoding is gone.
			// Swapping these two steps would advertise a compressed body while sending plain
			// bytes.
			if ((headerValue != null) && headerValue.get(0).toLowerCase().contains("gzip")) {
				getContent();
			}
			
			os.write(getHeaderString());

			// Without buffered content the stream is piped straight through. The returned total
			// counts body bytes only, never the header bytes.
			if (mContent != null) {
				os.write(mContent);
				total = mContent.length;
			} else {
		        byte[] buf = new byte[65536];
		        int len = mResponseStream.read(buf);
		        while (len != -1) {
		            total += len;
		            os.write(buf, 0, len);
		            len = mResponseStream.read(buf);
		        }
			}
			os.flush();
		} catch (Exception e) {
			YoLog.e(Constant.getLogTag(), "******* writeTo exception: " + e.getMessage());
			setErrorCode(Constant.ResponseErrorCode.ERR_READ_STREAM);
		}
		// After an exception this is the number of body bytes written before it happened.
		return total;
	}

}
