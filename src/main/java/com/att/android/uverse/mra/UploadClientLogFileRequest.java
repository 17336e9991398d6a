/*
 * Builds the UploadClientLogFile POST, which carries client log text and a version string inside
 * UploadClientLogFileReq. The body sent to the server holds both children, while the string built
 * for logging holds only the root element.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class UploadClientLogFileRequest extends XmlMRAPostRequest {

    private static final String END_URL="/UploadClientLogFile";

    private static final String ELEM_CLIENT_LOG_UPLOAD = "UploadClientLogFileReq";
    private static final String ELEM_VERSION = "Version";
    private static final String ELEM_LOG_DATA = "LogData";

    String version;
    String logData;

    public UploadClientLogFileRequest(String urlBase, String authToken, String version,
            String logData) throws IOException {

        // Building is deferred until after the fields are set; if the base constructor built the
        // body, both fields would still be null and neither child would be written.
        super(urlBase + END_URL, authToken, ELEM_CLIENT_LOG_UPLOAD, false);
        this.version = version;
        this.logData = logData;
        buildEntity();
    }

    @Override
    protected void buildXmlChildren(XmlSerializer xmlSerializer, boolean buildForLoggableString) throws IOException {

        // Log data and version are omitted from the loggable string
        if( !buildForLoggableString) {

            if( logData != null) {
                xmlSerializer.startTag(null, ELEM_LOG_DATA);
                // The log text goes into a CDATA section padded with newlines, so markup
                // characters in it are not escaped.
                xmlSerializer.cdsect("\n" + logData + "\n");
                xmlSerializer.endTag(null, ELEM_LOG_DATA);
            }
            if( version != null) {
                xmlSerializer.startTag(null, ELEM_VERSION);
                xmlSerializer.text(version);
                xmlSerializer.endTag(null, ELEM_VERSION);
            }
        }
    }


    @Override
    public String getApiRequestName() {
        return "UploadClientLogFile";
    }
}
