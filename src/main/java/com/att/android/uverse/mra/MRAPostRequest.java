package com.att.android.uverse.mra;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlSerializer;

/**
 * Common superclass for all requests that will be posted to the app server in an xml body.
 */
public abstract class MRAPostRequest extends HttpPost implements LoggableEntityRequest {

	private static final String ELEM_AUTHTOKEN = "AuthToken";
	private String rootElement = null;
	private String authToken;
	private boolean includeNamespace = false;
	
	
	/* 
	 * CONSTRUCTOR AND BUILD METHODS
	 */
	
	public MRAPostRequest(String uri, String authToken, String rootElementName)
			throws IOException{
		this(uri, authToken, rootElementName, true);
	}
	
	/**
	 * Subclasses with their own fields pass buildNow false. They call buildEntity() once those
	 * fields are set, because building here would read them before they are assigned.
	 */
	public MRAPostRequest(String uri, String authToken, String rootElementName, boolean buildNow)
			throws IOException{
		super(uri);
		rootElement = rootElementName;
		this.authToken = authToken;
		if (buildNow) {
			buildEntity();
		}
	}

	/**
	 * A later change to the auth token or includeNamespace has no effect on the posted body until
	 * this is called again.
	 */
	public void buildEntity() throws IOException {
		setEntity(buildEntity(false));
	}
	
	/**
	 * When isLogging is true, the auth token text is masked. The returned entity is not attached
	 * to the request.
	 */
	public StringEntity buildEntity(boolean isLogging) throws IOException {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		
		buildXmlBody(xmlSerializer, isLogging);
		
		xmlSerializer.endDocument();
		
		return new StringEntity(writer.toString());
	}
	
	/**
	 * Builds the same POST request entity as the caller object, but meant for logging:
	 * the authentication token is masked.
	 * 
	 * @return StringEntity POST Request entity string for logging
	 */
	public StringEntity getLoggableEntity() throws IOException {
		return buildEntity(true);
	}

	@Override
	public String getLoggableString() throws IOException {
		return EntityUtils.toString(getLoggableEntity());
	}

	
	/**
	 * Writes the root element, then AuthToken, then the subclass children. With includeNamespace
	 * set, both the root and AuthToken get the same xmlns attribute.
	 */
	protected void buildXmlBody(XmlSerializer serializer, boolean isLogging) throws IOException{

		String namespace = "http://schemas.datacontract.org/2004/07/MRA.ServiceObjects.Transaction";
		serializer.startTag(null, rootElement);
		if (includeNamespace) {
			serializer.attribute(null, "xmlns", namespace);
		}
		
			serializer.startTag(null, ELEM_AUTHTOKEN);
			if (includeNamespace) {
				serializer.attribute(null, "xmlns", namespace);
			}
			// A null token still produces an empty AuthToken element.
			if (authToken != null){
				// don't log authentication token
				if (isLogging){
					serializer.text("********");
				}
				else{
					serializer.text(authToken);	
				}
			}
			serializer.endTag(null, ELEM_AUTHTOKEN);
		
			buildXmlChildren(serializer, isLogging);
		
		serializer.endTag(null, rootElement);
	}
	
	/**
	 * This method should be overridden by the subclass to add any extra child elements.
	 * This method will only be called when building most (but not all) requests.
	 * 
	 * @param serializer
	 */
	protected void buildXmlChildren(XmlSerializer serializer)
			throws IOException {
	}
	
	/**
	 * This method should be overridden by the subclass to add any extra child elements.
	 * Note that not all requests will use this version of the custom childrem method.
	 * This version allows a request builder to differentiate between logging and non-logging requests
	 * 
	 * @param serializer
	 * @param isLogging
	 * @throws IOException
	 */
	protected void buildXmlChildren(XmlSerializer serializer, boolean isLogging)
			throws IOException {
		// Delegates to the one-argument form, so subclasses that don't need the logging flag
		// override only that one.
		buildXmlChildren(serializer);
	}
	
	
	/* 
	 * GETTERS AND SETTERS
	 */	
	/**
	 * @param authToken the authToken to set
	 */
	public void setAuthenticationToken(String authToken) {
		// Does not rebuild the entity; call buildEntity() afterwards for the new token to be sent.
		this.authToken = authToken;
	}
	/**
	 * @return the includeNamespace
	 */
	public boolean isIncludeNamespace() {
		return includeNamespace;
	}
	/**
	 * @param includeNamespace the includeNamespace to set
	 */
	public void setIncludeNamespace(boolean includeNamespace) {
		this.includeNamespace = includeNamespace;
	}
	
}
