/*
 * Parses an XML MRA response into this result's status code, description and authentication URL,
 * and gives subclasses a parseTag hook for any other child element. parseResult reads the response
 * body, either streaming it into a pull parser or first buffering it into a string. It then calls
 * parse, logs the response through ServiceExecutor, and closes the content stream. parse looks for
 * a start tag equal to expectedRootElement, or for a BaseResponse error element, and reads its
 * children until the matching end tag. expectedRootElement must be set, through the constructor or
 * the public field, before parse runs.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.att.android.uverse.util.HTTPUtil;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A class representing an XML response from the MRA service. This is subclassed
 * for each request type and supplies what is necessary to parse the XML response.
 */
public class XmlMRAResult extends MRAResult implements Serializable {

	/**
	 * Stored in this class's own field; parse calls it for each Aurl child, and
	 * getAuthenticationUrl reads the same field back.
	 */
	@Override
	public void setAuthenticationUrl(String authenticationUrl) {
		mAuthenticationUrl = authenticationUrl;
	}

	
	public static final String TAG =  "MRAResult";

	public static final long serialVersionUID = 1L;

	//String constants for response root elements
	public static final String ROOT_ELEM_SUBSCRIBE_VOD_RESP               = "SubscribeVODResp";   
	public static final String ROOT_ELEM_UPLOAD_CLIENT_LOG_FILE           = "UploadClientLogFileResp";   
	public static final String ROOT_ELEM_CANCEL_SERIES_EPISODE_RECORDING_RESP = "CancelSeriesEpisodeRecordingResp";
	public static final String ROOT_ELEM_CANCEL_SINGLE_AND_SERIES_RECORDING_RESP = "CancelSingleAndSeriesRecordingResp";
	public static final String ROOT_ELEM_REGISTER_NOTIFICATION = "RegisterForNotificationsResp";
	public static final String ROOT_ELEM_UNREGISTER_NOTIFICATION = "UnRegisterDeviceForNotificationsResp";
	public static final String ROOT_ELEM_DELETE_RECORDED_SHOW_RESP = "DeleteRecordedShowResp";
	
	private String mAuthenticationUrl = null;
	
	/**
	 * Compared case-sensitively against start and end tag names in parse, while child tags such as
	 * SCode match case-insensitively.
	 */
	public String expectedRootElement = null;

	/**
	 * Leaves expectedRootElement null, so parse throws until a subclass or caller sets the field.
	 */
	public XmlMRAResult() {
		super();
	}

	public XmlMRAResult(String expectedRootElement) {
		this.expectedRootElement = expectedRootElement;
	}
	
	/**
	 * Parses the XML content from the MRA into an object.
	 * 
	 * If the subclass defines any extra fields, this method should be overridden so that those tags can be parsed.
	 * 
	 * @param parser the XmlPullParser to parser with
	 * @return this MRAResult object
	 * @throws com.att.android.uverse.mra.MRAException
	 */
	public MRAResult parse(XmlPullParser parser) throws MRAException {
		// Thrown before the try block, so this MRAException is neither logged nor wrapped by the
		// catches below.
		if ( this.expectedRootElement == null ) {
			throw new MRAException("No root element set");
		}
		
		try {
			int eventType = parser.getEventType();
			// shared by both element branches and never reset
			boolean done = false;
			
			while ( eventType != XmlPullParser.END_DOCUMENT ) {
				// At the top level only start tags are examined; text, end tags and other events
				// are passed over by the next() call at the bottom of the loop.
				switch ( eventType ) {
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						if ( tagName.equals(this.expectedRootElement) ) {
							eventType = parser.next();
							while ( eventType != XmlPullParser.END_DOCUMENT && !done ) {
								switch ( eventType ) {
									case XmlPullParser.START_TAG:
										String subTagName = parser.getName();
										if ( subTagName.equalsIgnoreCase("SCode") ) {
											// Non-numeric SCode text makes Integer.valueOf throw
											// NumberFormatException, which the generic catch below
											// wraps in an MRAException.
											this.setCode(Integer.valueOf(parser.nextText()));
										} else if ( subTagName.equalsIgnoreCase("SDesc") ) {
											this.setDescription(parser.nextText());
										} else if ( subTagName.equalsIgnoreCase("Aurl") ) {
											this.setAuthenticationUrl(parser.nextText());
										} else {
											// parseTag is called with the parser on the child's
											// start tag. The base version consumes nothing, so
											// that element's own children are still visited by
											// this loop, and a nested SCode or SDesc inside it
											// would also be read.
											this.parseTag(parser);
										}
										break;
									case XmlPullParser.END_TAG:
										// Only an end tag named exactly like the root ends the
										// loop; end tags of children are ignored.
										done = parser.getName().equals(this.expectedRootElement);
										break;
								}
								
								eventType = parser.next();
							}
						} else if ( tagName.equals("BaseResponse") ) {
							Log.e(TAG, "Expected root element " + this.expectedRootElement + 
									", but found error message BaseResponse");
							
							eventType = parser.next();
							while ( eventType != XmlPullParser.END_DOCUMENT && !done ) {
								switch ( eventType ) {
									case XmlPullParser.START_TAG:
										String subTagName = parser.getName();
										if ( subTagName.equalsIgnoreCase("SCode") ) {
											this.setCode(Integer.valueOf(parser.nextText()));
										} else if ( subTagName.equalsIgnoreCase("SDesc") ) {
											this.setDescription(parser.nextText());
										} else if ( subTagName.equalsIgnoreCase("Aurl") ) {
											this.setAuthenticationUrl(parser.nextText());
										}else {
											// Unlike the root branch, unknown children of
											// BaseResponse are only logged and never passed to
											// parseTag.
											Log.w(TAG, "Unexpected tag in BaseResponse: " + subTagName);
										}
										break;
									case XmlPullParser.END_TAG:
										done = parser.getName().equals("BaseResponse");
										break;
									}
								
									eventType = parser.next();
								}
						} else {
							// Scanning continues after an unexpected tag, so a matching root
							// element nested inside it can still be found.
							Log.e(TAG, "Expected root element " + this.expectedRootElement + 
									", but found " + tagName);
						}
					break;
				}
				
				eventType = parser.next();
			}
		} catch ( InterruptedRequestException interruptedRequestException ) {
			ExceptionLogger.logException(interruptedRequestException);
			throw new MRATimeoutException();
			
		} catch ( Exception e ) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not parse MRAResult with expected root element '" + this.expectedRootElement + "'", e);
		}
		
		// Returned even when neither the root element nor BaseResponse appeared, in which case
		// code and description keep their earlier values.
		return this;
	}
	
	/**
	 * Subclasses override this to read their own child elements; the base version leaves the
	 * parser where it is.
	 */
	protected void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException {
		// Nothing to do here
		Log.w(TAG, "Parsing an unknown tag in an unhandled fashion.");
		
	}

	@Override
	public String getAuthenticationUrl() {
		return mAuthenticationUrl;
	}

	@Override
	public void parseResult(UverseHttpResponse response, UverseHttpResponseBody responseBody, String charsetName, long requestStartTimeMs)
			throws XmlPullParserException, IOException, MRAException {
		
		InputStream inputStream = responseBody.getContentStream();
		long contentLength = responseBody.getContentLength();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		
		String responseLogString;
		// For responses of 64k or more, stream the content into the parser
		// instead of building the entire string buffer
		if (contentLength >= 1024 * 64){
			// At 65,536 bytes or more the stream goes straight to the parser, so only a summary
			// line is logged. For example, a 70,000-byte body logs the root name, "70000 bytes"
			// and the status code as it stands before parsing.
			parser.setInput(inputStream, charsetName);
			responseLogString = expectedRootElement + " received, " + contentLength + " bytes, StatusCode=" + this.getStatusCode();

		}else {
			
			// Smaller bodies are read completely into one string, which is both parsed and logged.
			responseLogString = HTTPUtil.entityToString(charsetName, inputStream);
			StringReader stringReader = new StringReader(responseLogString);
			parser.setInput(stringReader);
		}		

		// For streamed bodies this time is taken before parse reads the stream, so it does not
		// cover reading the rest of the body.
		long downloadTimeMs = System.currentTimeMillis() - requestStartTimeMs;
		
		try {
			this.parse(parser);
			ServiceExecutor.logResponse(response, responseLogString, downloadTimeMs);
			
		} catch ( MRAException mraException ) {
			ExceptionLogger.logException(mraException);
			// The response is logged on failure too, before the exception is rethrown to the
			// caller.
			ServiceExecutor.logResponse(response, responseLogString, downloadTimeMs);
			throw mraException;
			
		} finally {
			// The stream is closed on both success and failure; an error while closing is logged
			// and not rethrown.
			if ( inputStream != null ) {
				try {
					inputStream.close();
				} catch ( IOException ioException ) {
					Log.e(TAG, "Unable to close content stream", ioException);
					ExceptionLogger.logException(ioException);
				}
			}
		}
		
	}

}
