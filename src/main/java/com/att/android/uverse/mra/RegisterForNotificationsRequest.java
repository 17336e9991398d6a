/*
 * Builds the POST request that sends a registration token to the RegisterForNotifications path, as
 * a RegisterForNotificationsReq root holding one RegistrationToken child.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class RegisterForNotificationsRequest extends XmlMRAPostRequest
{
	private static final String REGISTER_FOR_NOTIFICATIONS_URL = "/RegisterForNotifications";

	private static final String ELEM_REGISTER_FOR_NOTIFICATIONS_REQUEST = "RegisterForNotificationsReq";
	private static final String ELEM_REGISTRATION_TOKEN = "RegistrationToken";

	private String regId;

	public RegisterForNotificationsRequest(String url, String accountInfo, String regId) throws IOException
	{
		super(url + REGISTER_FOR_NOTIFICATIONS_URL, accountInfo, ELEM_REGISTER_FOR_NOTIFICATIONS_REQUEST, false);
		// Assigned before buildEntity is called, so the token is in place for buildXmlChildren.
		this.regId = regId;
		buildEntity();
	}

	@Override
	protected void buildXmlChildren(XmlSerializer serializer) throws IOException
	{
		serializer.startTag(null, ELEM_REGISTRATION_TOKEN);
		serializer.text(regId);
		serializer.endTag(null, ELEM_REGISTRATION_TOKEN);
	}

	@Override
	public String getApiRequestName()
	{
		return "RegisterForNotifications";
	}
}
