/*
 * Start-tag token from cue text carrying a tag name, a class list that may be null and an
 * annotation; the parser builds a node from the name and gives the annotation only to voice nodes.
 */
package com.akamai.webvtt.parser;

import java.util.ArrayList;

public class WebVttStartTagTextToken extends WebVttTextToken
{
	private String mName							= null;
	private ArrayList<String> mClasses				= null;
	private String mAnnotation						= null;
	
	public WebVttStartTagTextToken(String name, ArrayList<String> classes, String annotation)
	{
		super(TextTokenType.WEBVTT_START_TAG_TOKEN);
		mName = name;
		mClasses = classes;
		mAnnotation = annotation;
	}
	
	public String getName()
	{
		return mName;
	}
	
	public ArrayList<String> getClasses()
	{
		return mClasses;
	}
	
	public String getAnnotation()
	{
		return mAnnotation;
	}

}
