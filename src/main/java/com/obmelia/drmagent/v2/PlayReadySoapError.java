package com.obmelia.drmagent.v2;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <p>
 * PlayReady errors are returned as SOAP error objects. SOAP fault errors are of the following form :
 * <p/>
 * <pre><code>
 * <?xml version="1.0" encoding="utf-8"?>
 * <soap:Envelope xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema" xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/">
 * <soap:Body>
 * <soap:Fault>
 * <faultcode>
 * soap:Server
 * </faultcode>
 * <faultstring>
 * LRB Constraints violated Revocation.
 * </faultstring>
 * <faultactor>
 * <StatusCode>80041001</StatusCode>
 * <CustomData></CustomData>
 * <Detail>
 * <OriginatorTransactionId>...</OriginatorTransactionId>
 * <ServiceId>...</ServiceId>
 * </Detail>
 * </faultactor>
 * </soap:Fault>
 * </soap:Body>
 * </soap:Envelope>
 *
 * </code></pre>
 * <p/>
 * This class helps parse and retrieve fields of interest from the error string
 *
 * @hide
 */
public class PlayReadySoapError {

    public static final String TAG = "PlayReadySoapError";

    /**
     * Shared by every instance. Each is created once on first use, and later errors reuse the same
     * parser by resetting its input.
     */
    private static XmlPullParser mParser;
    private static XmlPullParserFactory mParserFactory;

    private String mFaultCode;
    private String mFaultString;
    private String mFaultActor;
    private String mStatusCode;
    private String mServiceId;
    private String mCustomData;
    private String mRedirectUrl;

    /**
     * Constructor
     *
     * @param reason XML error reason.
     */
    public PlayReadySoapError(String reason) {
        synchronized (PlayReadySoapError.class) {
        try {

            long time1;
            long time2;
            long time3;

            time1 = System.currentTimeMillis();

            if (mParserFactory == null) {
                mParserFactory = XmlPullParserFactory.newInstance();
            }
            if (mParser == null) {
                mParser = mParserFactory.newPullParser();
            }

            String response = reason;

            // setInput restarts the shared parser at the beginning of this string. Nothing from an
            // earlier error carries over.
            mParser.setInput(new StringReader(response));

            int event;
            String text = null;
            String lastTag = null;

            time2 = System.currentTimeMillis();

            event = mParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Only the latest start tag is remembered. For
                        // <Detail><ServiceId>abc</ServiceId></Detail>, the text "abc" is assigned
                        // to mServiceId.
                        lastTag = mParser.getName();
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        text = mParser.getText();
                        // Skip whitespaces
                        if (text.trim().length() == 0) {
                            break;
                        }

                        // Names are matched exactly and case-sensitively. If a tag occurs twice,
                        // its last non-blank text wins. Fields whose tag is absent stay null,
                        // including the fault code.
                        if (lastTag.compareTo("faultcode") == 0) {
                            mFaultCode = text;
                        } else if (lastTag.compareTo("faultstring") == 0) {
                            mFaultString = text;
                        } else if (lastTag.compareTo("faultactor") == 0) {
                            mFaultActor = text;
                        } else if (lastTag.compareTo("StatusCode") == 0) {
                            mStatusCode = text;
                        } else if (lastTag.compareTo("ServiceId") == 0) {
                            mServiceId = text;
                        } else if (lastTag.compareTo("CustomData") == 0) {
                            mCustomData = text;
                        } else if (lastTag.compareTo("RedirectUrl") == 0) {
                            mRedirectUrl = text;
                        }

                        break;
                    default:
                        break;
                }
                event = mParser.next();
            }

            time3 = System.currentTimeMillis();

        } catch (Exception e) {
            // Values parsed before the failure are kept. Only a missing code or string gets a
            // fallback, and the other fields stay null. A null reason ends up here, because
            // StringReader rejects null.
            if (mFaultCode == null) {
                mFaultCode = "500";
            }
            if (mFaultString == null) {
                mFaultString = "Internal Server Error";
            }
        }
        }
    }

    /**
     * Error Code
     * @return The error code reason.
     */
    public String getFaultCode() {
        return mFaultCode;
    }

    /**
     * Error reason
     * @return The error reason.
     */
    public String getFaultString() {
        return mFaultString;
    }

    /**
     * Fault actor
     * @return The fault actor.
     */
    public String getFaultActor() {
        return mFaultActor;
    }

    /**
     * Status code
     * @return The status code.
     */
    public String getStatusCode() {
        return mStatusCode;
    }

    /**
     * Service id
     * @return The service id.
     */
    public String getServiceId() {
        return mServiceId;
    }

    /**
     * Custom data
     * @return The custom data.
     */
    public String getCustomData() {
        return mCustomData;
    }

    /**
     * RedirectUrl data
     * @return The custom redirect url.
     */
    public String getRedirectUrl() {
        return mRedirectUrl;
    }

}
