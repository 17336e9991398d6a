package com.akamai.webvtt.parser;

/**
 * The <code>WebVttEndTagTextToken</code> class is a simple class to store the WEBVTT end tag token
 * 
 */

public class WebVttEndTagTextToken extends WebVttTextToken {
	private String mName;
    /**
     * The name is the raw text between "</" and ">".
     */
    public WebVttEndTagTextToken(String name){
    	super(WebVttTextToken.TextTokenType.WEBVTT_END_TAG_TOKEN);
        mName = name;
    }
    
    public String getName(){
        return mName;
    }
    
}
