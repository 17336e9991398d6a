/*
 * Posts a RemoveFavoriteChannelReq body to /RemoveFavoriteChannel containing the AuthToken, then
 * the ChannelID and TunerPosition of the given Channel.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.Channel;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Request for removing a channel from the user's favorite channels.
 */
public class RemoveFavoriteChannelRequest extends MRAPostRequest {

	private static final String ELEM_CHANNEL_ID = "ChannelID";
	private static final String ELEM_ADD_FAVORITE_CHANNEL_REQ = "RemoveFavoriteChannelReq";
	private static final String ELEM_TUNER_POSITION = "TunerPosition";
	private Channel oldFavorite = null;
	
	public RemoveFavoriteChannelRequest(String uri, String authToken, Channel oldFavorite)
			throws IOException {
		// Building is deferred so the null check and field assignment come before serialization; a
		// null channel throws before any entity exists.
		super(uri + "/RemoveFavoriteChannel", authToken, ELEM_ADD_FAVORITE_CHANNEL_REQ, false);
		if (oldFavorite == null) {
			throw new IllegalArgumentException("oldFavorite Channel cannot be null");
		}
		this.oldFavorite = oldFavorite;
		
		buildEntity();
	}
	
	@Override
	protected void buildXmlChildren(XmlSerializer serializer) throws IOException {	
		serializer.startTag(null, ELEM_CHANNEL_ID);
			// Both values are written through toString, so a channel with a null id or tuner
			// position throws NullPointerException while the constructor builds the entity.
			serializer.text(oldFavorite.getChannelID().toString());	
		serializer.endTag(null, ELEM_CHANNEL_ID);
		
		serializer.startTag(null, ELEM_TUNER_POSITION);
			serializer.text(oldFavorite.getTunerPosition().toString());
		serializer.endTag(null, ELEM_TUNER_POSITION);
	}
}
