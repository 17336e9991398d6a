/*
 * Token holding a run of plain cue text, which the parser turns into a text node.
 */
package com.akamai.webvtt.parser;

public class WebVttStringTextToken extends WebVttTextToken
{
	private String mData				= null;
	
	public WebVttStringTextToken(String data)
	{
		super(TextTokenType.WEBVTT_STRING_TOKEN);
		mData = data;
	}
	
	public String getData()
	{
		return mData;
	}
}
