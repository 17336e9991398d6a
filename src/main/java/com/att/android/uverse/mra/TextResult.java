package com.att.android.uverse.mra;

import android.text.TextUtils;
import android.util.Pair;

import com.att.android.uverse.util.Log;

import java.io.Serializable;

/**
 * TextResult class hierarchy is an alternative to MRAResult in the event a service returns a blob of text.
 * This implementation is a placeholder for services that have yet to be converted to XML or JSON.
 */
public abstract class TextResult implements Serializable {

    private static final String ELEM_ERROR_CODE = "errorCode";
    private static final String ELEM_ERROR_MESSAGE = "errorMessage";

    public static final long serialVersionUID = 1L;

    private static final String TAG = "TextResult";

    /**
     * Stays null when no errorCode pair arrives; UNKNOWN only means an errorCode value was not
     * numeric.
     */
    protected TGStatusCode statusCode;
    protected String errorMessage;

    /**
     * Defers to derived class to parse individual name-value pairs.
     *
     * @param text the complete entity text
     * @throws MRAException if the text cannot be parsed
     */
    public void parse(String text) throws MRAException {

        // Null or empty text returns at once, leaving statusCode and errorMessage unchanged.
        if (TextUtils.isEmpty(text))
            return;

        // Splits only on "&" and does not URL-decode, so "errorCode=0&status=ok" yields two pairs
        // and "%26" stays encoded.
        String[] elements = text.split("&");

        for (String element : elements) {
            Pair<String, String> parts = parseElement(element);

            if (parts == null)
                continue;

            String name = parts.first;
            String value = parts.second;

            // errorCode and errorMessage match ignoring case and are handled here, so they never
            // reach the subclass's parseElement(name, text).
            if (ELEM_ERROR_CODE.equalsIgnoreCase(name)) {
                statusCode = parseStatusCode(value);
            } else if (ELEM_ERROR_MESSAGE.equalsIgnoreCase(name)) {
                errorMessage = value;
            } else {
                parseElement(name, value);
            }
        }
    }

    /**
     * Splits the name-value pair from an entity.
     *
     * @param element entity containing name-value pair to parse
     * @return a pair containing the parsed name and value or null if it could not be split
     */
    protected Pair<String, String> parseElement(String element) {
        if (TextUtils.isEmpty(element))
            return null;

        // Splits at the first "=" only, so "a=b=c" yields name "a" and value "b=c".
        int i = element.indexOf("=");
        if (i < 0)
            return null;

        int len = element.length();

        // A pair with nothing after "=" is dropped, e.g. "status="; "=x" is kept with an empty
        // name.
        if (len <= i + 1)
            return null;

        String name = element.substring(0, i);
        String value = element.substring(i + 1);

        return new Pair<String, String>(name, value);
    }

    /**
     * Called by derived class to parse an individual string-value name pair.
     *
     * @param name name as it appears in the delimited entity
     * @param text the string representation of the value
     */
    public abstract void parseElement(String name, String text);

    /**
     * Parses a string as a double to retrieve the corresponding TGStatusCode value.
     *
     * @param value string to parse
     * @return a TGStatusCode value corresponding to the parsed the text or UNKNOWN if parsing fails
     */
    private TGStatusCode parseStatusCode(String value) {
        try {
            // Only NumberFormatException is caught; on it the value is logged and UNKNOWN is
            // returned.
            double code = Double.parseDouble(value);
            TGStatusCode status = TGStatusCode.valueOf(code);
            return status;
        } catch (NumberFormatException ex) {
            Log.e(TAG, "Unable to parse " + value + " as a double");
        }
        return TGStatusCode.UNKNOWN;
    }

    /**
     * Retrieves the status code returned in the result.
     *
     * @return the status code
     */
    public TGStatusCode getStatusCode() {
        return statusCode;
    }

    /**
     * Retrieves the error message radiated by the service
     *
     * @return the error message or null if the field was not present in the result
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the error message field as retrieved from the result.
     *
     * @param errorMessage the error message
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
