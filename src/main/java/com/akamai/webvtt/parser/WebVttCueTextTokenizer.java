/*
 * Splits a WebVTT cue payload into tokens, one per call: text runs with character references
 * decoded, start tags with optional classes and annotation, end tags, and timestamp tags. Each
 * getNextToken call runs a state machine that starts in the data state, reads characters from a
 * StringReader, and returns as soon as one token is complete. When a '<' ends a text run, the
 * character is kept in mLastPrevToken so the next call reads it first; that pushed-back character
 * is the only state carried between calls. A call returns null at end of input when no text is
 * pending, or when reading fails.
 */
package com.akamai.webvtt.parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * The <code>WebVttCueTextTokenizer</code> class represents an object that parses WEBVTT cue payload and splits it into tokens
 * 
 */

public class WebVttCueTextTokenizer {

	
	
	/**
	 * States of the per-call state machine; only the data state is a starting point, and the tag
	 * states are entered after '<'.
	 */
	public enum TokenizerState
    {
        WEBVTT_DATA_STATE,
        WEBVTT_ESCAPE_STATE,
        WEBVTT_TAG_STATE,
        WEBVTT_START_TAG_STATE,
        WEBVTT_START_TAG_CLASS_STATE,
        WEBVTT_START_TAG_ANNOTATION_STATE,
        WEBVTT_END_TAG_STATE,
        WEBVTT_TIMESTAMP_TAG_STATE
        
    }

	private StringReader mInputReader;
	/**
	 * Holds one character pushed back for the next read, or -1 when there is none; only '<' is
	 * ever stored here.
	 */
	private int mLastPrevToken;
	
	

	/**
	 * Creates a WebVttCueTextTokenizer object
	 * @param s the string that should be parsed
	 */
	public WebVttCueTextTokenizer(String s){
		mLastPrevToken = -1;
		mInputReader = new StringReader(s);
		
	}

	/**
	 * Reads the next token from the input string
	 * @return the next token, or null when the input is exhausted
	 */
	public WebVttTextToken getNextToken(){
		
		
		TokenizerState tokenizerState = TokenizerState.WEBVTT_DATA_STATE;
		
		// Collects the text, tag name, end-tag name or timestamp of the token being built.
		StringBuilder result = new StringBuilder();
		// Holds a pending character reference such as "&amp", the current class name, or the
		// annotation text, depending on state.
		StringBuilder buf = new StringBuilder();
		int itchar = -1;
		
		ArrayList<String> classes = new ArrayList<String>();
		
		try{
			while(true){
				char currentChar;
				// The pushed-back character is used instead of reading, so a '<' that ended the
				// last text token starts this one.
				if(mLastPrevToken!=-1){
					
					itchar = mLastPrevToken;
				}
				else{
					itchar = mInputReader.read();
				}
				
				// Cleared right after use; leaving it set would make every iteration reread the
				// same character.
				mLastPrevToken = -1;
				currentChar = (char)itchar;

				switch(tokenizerState)
		        {
		            case WEBVTT_DATA_STATE:
		                if (currentChar == '&')
		                {
		                	buf.setLength(0);
		                	buf.append(currentChar);
		                    tokenizerState = TokenizerState.WEBVTT_ESCAPE_STATE;
		                }
		                else if (currentChar == '<')
		                {
		                	// A '<' starts a tag only if no text has been collected yet; otherwise
		                	// the text is returned first and the '<' is pushed back.
		                	if(result.length()==0){
		                        tokenizerState = TokenizerState.WEBVTT_TAG_STATE;
		                	}
		                	else{
		                		mLastPrevToken = currentChar;
		                		return new WebVttStringTextToken(result.toString());
		                	}
		                }
		                else if (itchar == -1)
		                {
		                	// Returning null only when nothing is pending lets callers loop until
		                	// null without losing trailing text.
		                	if(result.length() == 0)
		                		return null;
		                	else return new WebVttStringTextToken(result.toString());
		                }
		                else
		                {
		                	result.append(currentChar);
		                }
		                break;
		            case WEBVTT_ESCAPE_STATE:
		                // A second '&' flushes the first reference undecoded and starts a new one.
		                // Example: "&&amp;" yields "&&".
		                if (currentChar == '&')
		                {
		                	result.append(buf);
		                	buf.setLength(0);
		                	buf.append(currentChar);
		                }
		                else if (Character.isDigit(currentChar) || (currentChar >= 'A' && currentChar <= 'Z') || (currentChar >= 'a' && currentChar <= 'z'))
		                {
		                	buf.append(currentChar);
		                }
		                else if (currentChar == ';')
		                {
		                	// Only the six names below are decoded, with lrm, rlm and nbsp
		                	// becoming U+200E, U+200F and U+00A0. Any other name is kept literally
		                	// with its ';', so "&foo;" stays "&foo;".
		                	if (buf.toString().equals("&amp")){
		                		result.append("&");
		                	}else if (buf.toString().equals("&lt")){
		                		result.append("<");
		                	}else if (buf.toString().equals("&gt")){
		                		result.append(">");
		                	}else if (buf.toString().equals("&lrm")){
		                		char ch = 0x200E;
		                		result.append(ch);
		                	}else if (buf.toString().equals("&rlm")){
		                		char ch = 0x200F;
		                		result.append(ch);
		                	}else if (buf.toString().equals("&nbsp")){
		                		char ch = 0x00A0;
		                		result.append(ch);
		                	}else{
		                		result.append(buf);
		                		result.append(currentChar);
		                	}	
		                	tokenizerState = TokenizerState.WEBVTT_DATA_STATE;
		                }
		                else if (currentChar=='<' || itchar==-1)
		                {
		                	// An unfinished reference is kept as typed; a '<' is pushed back so
		                	// the next call starts the tag.
		                	result.append(buf);
		                    if (currentChar == '<')
		                    {
		                    	mLastPrevToken = currentChar; 
		                    }
		                	return new WebVttStringTextToken(result.toString());
		                }
		                else
		                {
		                	// Any other character ends the escape without decoding. Example: "&amp
		                	// x" stays "&amp x".
		                	result.append(buf);
		                	result.append(currentChar);
		                	tokenizerState = TokenizerState.WEBVTT_DATA_STATE;
		                }
		                break;
		            case WEBVTT_TAG_STATE:
		                // Whitespace straight after '<' gives a start tag with an empty name that
		                // goes directly to annotation.
		                if (currentChar == '\t' || currentChar == '\n' || currentChar == '\f' || currentChar == ' ')
		                {
		                    tokenizerState = TokenizerState.WEBVTT_START_TAG_ANNOTATION_STATE;
		                }
		                else if (currentChar == '.')
		                {
		                    tokenizerState = TokenizerState.WEBVTT_START_TAG_CLASS_STATE;
		                }
		                else if (currentChar == '/')
		                {
		                    tokenizerState = TokenizerState.WEBVTT_END_TAG_STATE;
		                }
		                else if (Character.isDigit(currentChar))
		                {
		                	// A leading digit marks a timestamp tag such as "<00:01.000>". The
		                	// text up to '>' is collected raw and not validated.
		                	result.setLength(0);
		                	result.append(currentChar);
		                    tokenizerState = TokenizerState.WEBVTT_TIMESTAMP_TAG_STATE;
		                }
		                else if (currentChar == '>' || itchar==-1)
		                {
		                    // "<>" or a lone '<' at the end of input becomes a start tag with an
		                    // empty name and no classes.
		                    return new WebVttStartTagTextToken("", null, null);
		                }
		                else
		                {
		                	result.setLength(0);
		                	result.append(currentChar);
		                    tokenizerState = TokenizerState.WEBVTT_START_TAG_STATE;
		                }
		                break;
		            case WEBVTT_START_TAG_STATE:
		                if (currentChar == '\t' || currentChar == '\f' || currentChar == ' ')
		                {
		                    tokenizerState = TokenizerState.WEBVTT_START_TAG_ANNOTATION_STATE;
		                }
		                else if (currentChar == '\n')
		                {
		                	// A newline after the tag name is kept as the first annotation
		                	// character, while tab, form feed and space are dropped.
		                	buf.setLength(0);
		                	buf.append(currentChar);
		                    tokenizerState = TokenizerState.WEBVTT_START_TAG_ANNOTATION_STATE;
		                }
		                else if (currentChar == '.')
		                {
		                    tokenizerState = TokenizerState.WEBVTT_START_TAG_CLASS_STATE;
		                }
		                else if (currentChar == '>' || itchar==-1)
		                {
		                    return new WebVttStartTagTextToken(result.toString(), null, null);
		                }
		                else
		                {
		                	result.append(currentChar);
		                }
		                break;
		            case WEBVTT_START_TAG_CLASS_STATE:
		                if (currentChar == '\t' || currentChar == '\f' || currentChar == ' ')
		                {
		                	classes.add(buf.toString());
		                    buf.setLength(0);
		                    tokenizerState = TokenizerState.WEBVTT_START_TAG_ANNOTATION_STATE;
		                }
		                else if (currentChar == '\n')
		                {
		                	classes.add(buf.toString());
		                	buf.setLength(0);
		                	buf.append(currentChar);
		                    tokenizerState = TokenizerState.WEBVTT_START_TAG_ANNOTATION_STATE;
		                }
		                else if (currentChar == '.')
		                {
		                	// Each '.' closes one class name. Example: "<c.a.b>" gives name "c"
		                	// and classes ["a","b"]; "<c..a>" also records an empty class.
		                	classes.add(buf.toString());
		                    buf.setLength(0);

		                }
		                else if (currentChar == '>' || itchar==-1)
		                {
		                	// The class being read when the tag ends is added too, even if it is
		                	// empty.
		                	classes.add(buf.toString());
		                	
		                    return new WebVttStartTagTextToken(result.toString(), classes, null);
		                }
		                else
		                {
		                	buf.append(currentChar);
		                }
		                break;
		            case WEBVTT_START_TAG_ANNOTATION_STATE:
		                if (currentChar == '>' || itchar==-1)
		                {
		                   
		                    // collapse runs of spaces into a single space
		                    boolean spaced = false;
		                    // Walks backwards so that deleting a character does not shift the
		                    // indices still to be visited; only runs of spaces are collapsed, so
		                    // "a   b" becomes "a b".
		                    for (int i = buf.length()-1; i >= 0;i--) {
		                        if(buf.charAt(i) == ' '){
		                            if(spaced)
		                                buf.deleteCharAt(i);
		                            else
		                                spaced = true;
		                        }else
		                            spaced = false;
		                            
		                    }
		                    // trim() then removes the leading and trailing whitespace, including a
		                    // newline kept from the start-tag state.
		                    String fullAnnotation = buf.toString().trim();
		                    return new WebVttStartTagTextToken(result.toString(), classes, fullAnnotation);
		                }
		                else
		                {
		                	buf.append(currentChar);
		                }
		                break;
		            case WEBVTT_END_TAG_STATE:
		                if (currentChar == '>' || itchar==-1)
		                {
		                    // The end-tag name is whatever came before '>', for example "c" from
		                    // "</c>"; result is empty on entry because tags only start when no
		                    // text is pending.
		                    return new WebVttEndTagTextToken(result.toString());
		                }
		                else
		                {
		                	result.append(currentChar);
		                }
		                break;
		            case WEBVTT_TIMESTAMP_TAG_STATE:
		                if (currentChar == '>' || itchar==-1)
		                {
		                    return new WebVttTimestampTagToken(result.toString());
		                }
		                else
		                {
		                	result.append(currentChar);
		                }
		                break;
		            default:
		               break;
		        }
			}
		}catch (IOException e){
			// Any text collected so far is discarded; the caller sees null just as at the end of
			// input.
			result.setLength(0);
			return null;
		}
		
	}
	
	

	
	
}
