/*
 * Leaf of the cue node tree holding one run of plain text.
 */
package com.akamai.webvtt.parser;

public class WebVttTextNode extends WebVttLeafNode
{
	private String mText;
	
	public WebVttTextNode(String text)
	{
		mText = text;
	}
	
	public String getText()
	{
		return mText;
	}
}
