package com.att.android.uverse.mra;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * executeRequest fills and returns the same result object passed to the constructor, so repeated
 * calls write into one instance.
 */
public class XmlRequestHandler<T extends XmlMRAResult> {
	private HttpClient httpClient;
	private XmlPullParserFactory parserFactory;
	private T result;
	
	public XmlRequestHandler(HttpClient client, XmlPullParserFactory parserFactory, T result) {
		httpClient = client;
		this.parserFactory = parserFactory;
		this.result = result;
	}
	
	/**
	 * Executes the HTTP request 'request,' and parses the XML response into
	 * the result object. The result is returned.
	 * @param request
	 * @return 
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * @throws MRAException 
	 */
	public T executeRequest(HttpUriRequest request)
	throws IOException, XmlPullParserException, MRAException {
		
		
		HttpResponse response = httpClient.execute(request);
		
		// *** Parse the result ***
		// Check HTTP response
		if (response == null) {
			// Null response or entity is reported as an unchecked NullPointerException, not as one
			// of the declared exceptions.
			throw new NullPointerException("Got null HTTP response");
		}
		
		// Get HTTP entity
		HttpEntity entity = response.getEntity();
		
		if (entity == null) {
			throw new NullPointerException("No entity in HTTP response");
		}
		
		// Get parser
		XmlPullParser parser = parserFactory.newPullParser();
		// A null encoding lets the XmlPullParser detect it from the XML declaration or fall back
		// to its default.
		InputStream content = entity.getContent();
		try {
			parser.setInput(content, null);
			
			// Actually parse into the result
			result.parse(parser);
		} finally {
			content.close();
		}
		return result;
	}
}
