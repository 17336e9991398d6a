package com.att.android.uverse.mra;

import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Represents an MRA result in the uverse platform.
 */
public abstract class MRAResult implements Serializable {

    /**
     * XML element names that subclasses read while parsing a response body.
     */
    private static final long serialVersionUID = 1L;
    protected static final String ELEM_AURL = "Aurl";
    protected static final String ELEM_SDESC = "SDesc";
    protected static final String ELEM_SCODE = "SCode";
    public static final String ROOT_ELEM_BASE_RESP = "BaseResponse";

    /** The result code. */
    private Integer sCode = null;

    /** The result description. */
    private String sDesc = null;
    
    /**
     * Stays null until setAuthenticationUrl is called.
     */
    private String authenticationUrl = null;

    public void setCode(Integer code) {
        this.sCode = code;
    }

    public String getAuthenticationUrl()
    {
        return authenticationUrl;
    }

    public void setAuthenticationUrl(String authenticationUrl)
    {
        this.authenticationUrl = authenticationUrl;
    }
    
    public Integer getCode() {
        return sCode;
    }
    
    /**
     * Returns the StatusCode corresponding to the result's numeric code.
     * @return a StatusCode instance
     */
    public StatusCode getStatusCode() {
        // Recomputed from the stored numeric code on every call, so a later setCode takes effect
        // at once. The code itself is null until set.
        return StatusCode.valueOf(getCode());
    }

    public String getDescription() {
        return sDesc;
    }

    public void setDescription(String desc) {
        this.sDesc = desc;
    }

    /**
     * Parses part of the contents of an HTTP response stream, which should contain XML.
     * @param response the received HTTP response
     * @param responseStream the input stream which contains the contents of the HTTP response
     */
    public abstract void parseResult(UverseHttpResponse response, UverseHttpResponseBody responseStream, String requestMessage, long responseTimeMilis) throws XmlPullParserException, IOException, MRAException;

}
