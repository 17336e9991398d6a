/*
 * Base for MRA POST requests whose body is an XML document. A subclass names the root element and
 * fills in its children, while this class puts the auth token in a header and serializes the body.
 * The same building path produces both the body that is sent and a separate loggable string,
 * chosen by a flag passed down to buildXmlChildren.
 */
package com.att.android.uverse.mra;

import android.util.Log;
import android.util.Xml;

import com.att.android.uverse.network.http.UverseHttpRequest;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public abstract class XmlMRAPostRequest extends UverseHttpRequest implements LoggableEntityRequest {

    private static final String APPLICATION_TYPE_XML = "text/plain";

    protected static final String TAG = "XmlMRAPostRequest";

    private static final String ELEM_AUTHTOKEN = "ATT-MRA-AppToken";

    private String rootElement = null;
    protected String authToken;

    private boolean includeNamespace = false;

    /**
     * With loadEntity true the body is built here, before any subclass constructor body runs;
     * subclasses whose children depend on their own fields pass false and call buildEntity
     * themselves.
     */
    public XmlMRAPostRequest(String url, String authenticationToken, String requestElement, boolean loadEntity) throws IOException {
        super(url, Method.POST, APPLICATION_TYPE_XML);

        rootElement = requestElement;
        authToken = authenticationToken;

        // add header values to httpRequest
        setHTTPHeader();

        if( loadEntity) {
            buildEntity();
        }
    }

    public XmlMRAPostRequest(String url, String authenticationToken, String requestElement) throws IOException {
        this(url, authenticationToken, requestElement, true);
    }

    private void setHTTPHeader() {
        this.addHeader(ELEM_AUTHTOKEN, authToken);
    }

    public void buildEntity() throws IOException{
        setRequestBody(buildEntity(false));
    }

    /**
     * Each call uses a fresh serializer and writer, so the sent body and the loggable string are
     * built independently; endDocument closes any open tags and flushes output into the writer.
     */
    public String buildEntity(boolean buildForLoggableString) throws IOException{
        // create a serializer writing into a string
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        // build XML body
        buildXmlBody(xmlSerializer, buildForLoggableString);

        // end document and set to string
        xmlSerializer.endDocument();
        if (buildForLoggableString) {
            Log.d(TAG, "buildEntity writer = " + writer.toString());
        }

        // return the built XML
        return writer.toString();
    }

    public String getLoggableString() throws IOException{
        return this.buildEntity(true);
    }

    protected void buildXmlBody(XmlSerializer serializer, boolean buildForLoggableString) throws IOException {

        serializer.startTag(null, rootElement);

        // The flag is read when the body is built, so setIncludeNamespace must come before
        // buildEntity to affect the body that is sent.
        if (includeNamespace) {
            serializer.attribute(null, "xmlns",
                    "http://schemas.datacontract.org/2004/07/MRA.ServiceObjects.Transaction");
        }

        buildXmlChildren(serializer, buildForLoggableString);

        serializer.endTag(null, rootElement);
    }

    /**
     * Subclasses override this overload to change the output for logging, or the one-argument form
     * when both outputs should match; with neither overridden, the body is only the root element.
     */
    protected void buildXmlChildren(XmlSerializer serializer, boolean buildForLoggableString) throws IOException {
        buildXmlChildren(serializer);
    }
    protected void buildXmlChildren(XmlSerializer serializer) throws IOException {

    }

    public void setAuthenticationToken(String authToken) {
        this.authToken = authToken;
        setHTTPHeader();
    }

    public boolean isIncludeNamespace() {
        return includeNamespace;
    }

    public void setIncludeNamespace(boolean includeNamespace) {
        this.includeNamespace = includeNamespace;
    }

}
