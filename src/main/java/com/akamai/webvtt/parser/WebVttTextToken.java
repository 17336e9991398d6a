/*
 * Base token carrying its kind; the parser switches on getType to cast each token to its subclass.
 */
package com.akamai.webvtt.parser;

public class WebVttTextToken
{
	public enum TextTokenType
	{
		WEBVTT_STRING_TOKEN,
		WEBVTT_START_TAG_TOKEN,
		WEBVTT_END_TAG_TOKEN,
		WEBVTT_TIMESTAMP_TOKEN
	};
	
	private TextTokenType mType;
	
	public WebVttTextToken(TextTokenType type)
	{
		mType = type;
	}
	
	public TextTokenType getType()
	{
		return mType;
	}
}
