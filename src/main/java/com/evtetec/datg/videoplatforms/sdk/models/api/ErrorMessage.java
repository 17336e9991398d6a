/*
 * Represents one error element with an optional code attribute and optional message and linkMsg
 * child elements, built either from XML or through its constructors. The ErrorCode reference is
 * marked Transient, so Simple XML neither writes nor reads it and only the numeric code survives
 * serialization. The code stays 0 when the attribute is absent.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root(name = "error", strict = false)
public class ErrorMessage implements Serializable{
    private static final long serialVersionUID = 1L;
    @Attribute(name="code", required=false) private int code;
    @Element(required = false) private String message;
    @Element(required = false) private String linkMsg;
    @Transient private ErrorCode errorCode;
    
    
    public ErrorMessage() {
        super();
    }
    
    public ErrorMessage(String message, int code) {
        setMessage(message);
        setCode(code);
    }
    
    public ErrorMessage(String message, int code, String linkMsg) {
        setMessage(message);
        setCode(code);
        setLinkMsg(linkMsg);
    }
    
    /**
     * Takes the message and the numeric id from an ErrorType; its name and description are not
     * kept.
     */
    public ErrorMessage(ErrorType error) {
        setMessage(error.getMessage());
        setCode(error.getId());
    }
    
    /**
     * Sets the message field directly and copies the numeric code from the errorCode field of the
     * given ErrorCode, which must not be null.
     */
    public ErrorMessage(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        setCode(errorCode.errorCode);
        this.message = message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * @param code the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @return the code
     */
    public int getCode() {
        return this.code;
    }
    
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return the linkMsg
     */
    public String getLinkMsg() {
        return linkMsg;
    }

    /**
     * @param linkMsg the linkMsg to set
     */
    public void setLinkMsg(String linkMsg) {
        this.linkMsg = linkMsg;
    }
}
