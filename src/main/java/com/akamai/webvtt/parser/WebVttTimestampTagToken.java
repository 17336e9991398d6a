package com.akamai.webvtt.parser;

/**
 * This class implements a text token for WebVTT Timestap tag like <00:05.000>
 *
 *
 */

public class WebVttTimestampTagToken extends WebVttTextToken
{
    private String mTimestampString = null;

    /**
     * Keeps the tag text unparsed and tags the token as WEBVTT_TIMESTAMP_TOKEN so consumers can
     * tell it from other text tokens.
     */
    public WebVttTimestampTagToken(String timestampString) {
        super(TextTokenType.WEBVTT_TIMESTAMP_TOKEN);
        mTimestampString = timestampString;
    }

    /**
     * This method returns timestamp string
     */
    public String getTimestampString() {
        return mTimestampString;
    }
}
