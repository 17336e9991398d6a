/*
 * Maps a response element with three optional children, uplynk, adobe and error, read into
 * UplynkData, AdobePassData and ErrorMessage; missing children stay null, so a caller can test
 * getError() for null to see whether an error element came back.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
public class ResponseMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * name maps the uplynk element onto a field with a different name.
     */
    @Element(required = false, name = "uplynk") private UplynkData uplynkData;
    @Element(required = false) private AdobePassData adobe;
    @Element(required = false) private ErrorMessage error;

    public UplynkData getUplynkData() {
        return uplynkData;
    }

    public void setUplynkData(UplynkData uplynkData) {
        this.uplynkData = uplynkData;
    }

    public AdobePassData getAdobe() {
        return adobe;
    }

    public void setAdobe(AdobePassData adobe) {
        this.adobe = adobe;
    }

    public ErrorMessage getError() {
        return error;
    }

    public void setError(ErrorMessage error) {
        this.error = error;
    }
}
