package com.att.uve;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;

/**
 * An XML request of the library: the root element is the request name, the session node first,
 * then the request's own tags. Subclasses write their body in formatRequestBody().
 */
abstract class UveRequest {

    protected final String name;
    protected XmlSerializer serializer;
    protected UveMetrics.MetricName metricName;
    private StringWriter writer = new StringWriter();
    private String requestTag;
    /** The server's answer to this request, once sent. */
    String responseBody;

    UveRequest(String name) {
        this.name = name;
    }

    protected abstract void formatRequestBody();

    protected final void startRequest(String tag) throws IOException {
        requestTag = tag;
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", null);
        serializer.startTag("", tag);
    }

    /**
     * The session this device holds with the server, the device's name and the application
     * password.
     */
    protected final void addSessionNode(String sessionId, String friendlyName, String password) throws IOException, uveException {
        if (friendlyName == null) {
            throw new uveException(ErrorMessages.appIssue, uveException.uveErrorCodes.uveAppInvalidArgumentPassed);
        }
        serializer.startTag("", "session");
        if (sessionId != null) {
            addTag("id", sessionId);
        }
        addTag("friendlyName", friendlyName);
        if (password != null) {
            addTag("password", password);
        }
        serializer.endTag("", "session");
    }

    protected final void addTag(String tag, String value) throws IOException {
        serializer.startTag("", tag);
        if (value != null) {
            serializer.text(value);
        }
        serializer.endTag("", tag);
    }

    protected final void endRequest() throws IOException {
        serializer.endTag("", requestTag);
        serializer.endDocument();
    }

    /** The name of the answer's root element. */
    String getResponseTagName() {
        return requestTag;
    }

    String getRequestBody() {
        return writer.toString();
    }
}
