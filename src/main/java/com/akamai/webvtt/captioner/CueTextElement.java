/*
 * Holds one flattened piece of cue text with bold, italic and underline flags and an optional
 * inline timestamp. Captioner fills it node by node and filters it by timestamp, and toHtml
 * renders it as markup. A new element has null text, which Captioner reads as still open for more
 * styling.
 */
package com.akamai.webvtt.captioner;

import com.akamai.webvtt.parser.WebVttTimestamp;

public class CueTextElement {
    private String mText;
    private boolean mIsBold;
    private boolean mIsItalic;
    private boolean mIsUnderline;
    /**
     * Set from an inline timestamp node. Captioner drops the element while this is later than the
     * playback position.
     */
    private WebVttTimestamp mTimestamp;

    public CueTextElement() {
        mText = null;
        mIsBold = false;
        mIsItalic = false;
        mIsUnderline = false;
        mTimestamp = null;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setIsBold(boolean isBold) {
        mIsBold = isBold;
    }

    public void setIsItalic(boolean isItalic) {
        mIsItalic = isItalic;
    }

    public void setIsUnderline(boolean isUnderline) {
        mIsUnderline = isUnderline;
    }

    public void setTimestamp(WebVttTimestamp timestamp) {
        mTimestamp = timestamp;
    }

    public WebVttTimestamp getTimestamp() {
        return mTimestamp;
    }

    /**
     * Requires non-null text, and newlines become <br/>. Closing tags follow the reverse of the
     * opening order: bold plus italic on "hi" gives <b><i>hi</i></b>.
     */
    public String toHtml() {
        // Opening tags are appended while closing tags are prepended, which produces the nesting.
        String formatPre = new String();
        String formatPost = new String();

        if(mIsBold) {
            formatPre = formatPre.concat("<b>");
            formatPost = "</b>".concat(formatPost);
        }
        if(mIsItalic) {
            formatPre = formatPre.concat("<i>");
            formatPost = "</i>".concat(formatPost);
        }
        if(mIsUnderline) {
            formatPre = formatPre.concat("<u>");
            formatPost = "</u>".concat(formatPost);
        }

        return formatPre.concat(mText.replace("\n", "<br/>")).concat(formatPost);
    }
}
