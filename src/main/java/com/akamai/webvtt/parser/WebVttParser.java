/*
 * Parses an in-memory WebVTT file into a list of cues. Each cue gets timings, an optional
 * identifier, settings and a node tree built from its text. The bytes are decoded as UTF-8 and
 * normalized so that '\n' alone ends lines, then read one character at a time from a shared
 * StringReader, with mCurrentSymbol and mIsEOF recording the last read. parseWebVttFile runs the
 * fixed order: signature check, header skip, then parseCue until end of input. When skipHeaders
 * meets a timings line, it passes that line to parseCue through mCueCollectedLine and
 * mAlreadyCollectedLine.
 */
package com.akamai.webvtt.parser;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Keeps the read position and cue list in fields, so calls on one instance must not overlap;
 * parseWebVttFile resets the read state at its start.
 */
public class WebVttParser
{
	private final String TAG					= "WebVttParser";
	
	private final String UTF8_CODEPAGE			= "UTF8";
	/**
	 * Length of "WEBVTT", the text the signature line must start with.
	 */
	private final int SIGNATURE_LENGTH			= 6;
	private final String TIMESTAMP_DIVIDER		= "-->";
	private final int TIMESTAMP_DIVIDER_LEN		= 3;
	/**
	 * Count of millisecond digits, used to find where the end timestamp stops and cue settings
	 * begin.
	 */
	private final int TIMESTAMP_FRAQ_SECONDS_LEN = 3;
	
	private StringReader mContentStream 			= null;
	/**
	 * Last character read by readSymbol; set to 0 once end of input is reached.
	 */
	private char mCurrentSymbol 					= 0;
	/**
	 * Set by readSymbol when the reader is exhausted, missing or fails; every loop over lines
	 * stops on it.
	 */
	private boolean mIsEOF 							= false;
	private String mCueCollectedLine				= null;
	/**
	 * When true, mCueCollectedLine already holds a line containing "-->" read by skipHeaders, so
	 * parseCue must use it instead of reading a new line; parseTimingsAndSettings clears it.
	 */
	private boolean mAlreadyCollectedLine			= false;
	
	private ArrayList<WebVttTrackCue> mCues			= null;
	
	/**
	 * Copied onto every cue built during the current parse.
	 */
	private String mSegmentUrl						= null;
	
	/**
	 * Returns false if decoding fails, the normalized text is empty or the signature is invalid,
	 * otherwise true even when no cue parsed. Bad cues are skipped rather than failing the call,
	 * and results are read through getCues.
	 */
	public boolean parseWebVttFile(String segmentUrl, byte[] fileContent)
	{
		//Convert to string (UTF-8)
		String webVttFile = null;
		
		try
		{
			webVttFile = new String(fileContent, UTF8_CODEPAGE);
		}
		catch (UnsupportedEncodingException e)
		{
			Log.e(TAG, e.getMessage());
			return false;
		}
		
		//Preprocess string
		String preprocessedFileContent = preprocessInput(webVttFile);
		if (preprocessedFileContent.length() == 0)
		{
			Log.e(TAG, "Preprocessing failed: result string is empty");
			return false;
		}
		
		//Initializing parser
		mContentStream = new StringReader(preprocessedFileContent);
		// Reset the shared read state so a repeated call on the same instance starts from the
		// first character.
		mAlreadyCollectedLine = false;
		mCurrentSymbol = 0;
		mIsEOF = false;
		mCueCollectedLine = null;
		mSegmentUrl = segmentUrl;
		
		//Verifying signature
		if (!verifySignature())
			return false;
		
		//Init cue array
		mCues = new ArrayList<WebVttTrackCue>();
		
		//Skip header block
		skipHeaders();
		
		//Parse cues
		while (!mIsEOF)
		{
			// Each call consumes one cue block together with any blank lines before it, and
			// collectLine sets mIsEOF when the input runs out.
			parseCue();
		}
		
		return true;
	}
	
	/**
	 * Returns the list from the last parseWebVttFile call that passed the signature check, or null
	 * before any such call.
	 */
	public ArrayList<WebVttTrackCue> getCues()
	{
		return mCues;
	}
	
	/**
	 * Example: "a\r\nb\rc" becomes "a\nb\nc", because the '\r' is written as '\n' and sets the
	 * flag, so the '\n' right after it is dropped.
	 */
	private String preprocessInput(String input)
	{
		StringBuilder preprocessed = new StringBuilder(input.length());
		
		//Replace each \0 (NUL) with U+FFFD REPLACEMENT CHARACTER (UTF-8: ef bf bd)
		//Replace each "\r\n" with "\n"
		//Replace each remaining "\r" with "\n"
		boolean areCrLfCombinedFlag = false;
		for (int i = 0; i < input.length(); i++)
		{
			boolean skipSymbol = false;
			char currentSymbol = input.charAt(i);
			switch (currentSymbol)
			{
			case '\n':
				// A '\n' directly after '\r' was already written by the '\r' case, so it is
				// dropped; "\r\r\n" thus gives two newlines.
				if (areCrLfCombinedFlag)
				{
					areCrLfCombinedFlag = false;
					//Skip symbol processing and combine two symbols - CR and NL
					skipSymbol = true;
				}
				
				break;
			case '\r':
				//Combine with next symbol
				areCrLfCombinedFlag = true;
				currentSymbol = '\n';
				
				break;
			case '\0':
				areCrLfCombinedFlag = false;
				currentSymbol = '\ufffd';
				break;
			default:
				areCrLfCombinedFlag = false;
				break;
			}
			
			if (!skipSymbol)
			{
				preprocessed.append(currentSymbol);
			}
				
		}
		
		return preprocessed.toString();
	}
	
	/**
	 * Consumes an optional byte order mark, any leading blank lines and the signature line,
	 * leaving the reader at the first header line. Accepts exactly "WEBVTT" or "WEBVTT" followed
	 * by a space or tab and any text, e.g. "WEBVTT - captions"; "WEBVTTX" and "WEBVT" fail.
	 */
	private boolean verifySignature()
	{
		readSymbol();
		
		if (mIsEOF)
		{
			Log.e(TAG, "File is empty");
			return false;
		}
		
		// Without a byte order mark the character just read belongs to the signature, so the
		// reader is rewound to the start of the string, a StringReader's default mark, to read it
		// again.
		if (mCurrentSymbol != '\uFEFF')
		{
			try
			{
				mContentStream.reset();
			}
			catch (IOException e)
			{
				Log.e(TAG, e.getMessage());
				return false;
			}
		}
		
		//Collect "Signature Line"
		String signatureLine = collectLine();
		// If input ends before a non-blank line, the empty result fails the length check below.
		while (signatureLine.length() == 0 && !mIsEOF)
			signatureLine = collectLine();
		
		//Verify signature
		if (signatureLine.length() < SIGNATURE_LENGTH)
		{
			Log.e(TAG, "Invalid WebVTT signature: " + signatureLine);
			return false;
		}
		else if (signatureLine.length() == SIGNATURE_LENGTH)
		{
			boolean isSignatureOK = signatureLine.equals("WEBVTT");
			
			if (!isSignatureOK)
			{
				Log.e(TAG, "Invalid WebVTT signature: " + signatureLine);
			}
			
			return isSignatureOK;
		}
		else if (signatureLine.length() > SIGNATURE_LENGTH)
		{
			if (!signatureLine.substring(0, SIGNATURE_LENGTH).equals("WEBVTT"))
			{
				Log.e(TAG, "Invalid WebVTT signature: " + signatureLine);
				return false;
			}
			
			char symbolAfter = signatureLine.charAt(SIGNATURE_LENGTH);
			
			if (symbolAfter != ' ' && symbolAfter != '\t')
			{
				Log.e(TAG, "Invalid WebVTT signature: " + signatureLine);
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	private void skipHeaders()
	{
		//Skip all headers. If the string "-->" occurs after "Signature Line" then collectedLine flag is set
		while (!mIsEOF)
		{
			// Header text is discarded; the loop also ends at end of input.
			String currentLine = collectLine();
			if (currentLine.length() == 0)
			{
				//Empty line means the end of header block
				break;
			}
			
			if (currentLine.contains(TIMESTAMP_DIVIDER))
			{
				//Header block ends immediately
				mAlreadyCollectedLine = true;
				mCueCollectedLine = currentLine;
				break;
			}
		}
	}
	
	/**
	 * Reads characters up to the next '\n', which is consumed but not returned. At end of input it
	 * returns whatever was read, so a final unterminated line comes back with mIsEOF already set,
	 * and later calls return an empty string.
	 */
	private String collectLine()
	{
		StringBuilder builder = new StringBuilder();
		
		do
		{
			readSymbol();
			
			if (mIsEOF)
				break;
			
			if (mCurrentSymbol == '\n')
				break;
			
			builder.append(mCurrentSymbol);
		} while(!mIsEOF);
		
		return builder.toString();
	}
	
	/**
	 * Parses one cue block: an optional identifier line, a timings line with settings, then
	 * payload lines up to a blank line. Invalid timings or a missing timings line skip the block
	 * without adding a cue.
	 */
	private void parseCue()
	{
		//CollectedLine flag means that CueIdentifier or Timings line was collected and it is not required to call collectLine() once again
		if (!mAlreadyCollectedLine)
		{
			String cueIndetifierOrTimings = collectLine();
			while (cueIndetifierOrTimings.length() == 0 && !mIsEOF)
				cueIndetifierOrTimings = collectLine();
			
			// Stops as soon as mIsEOF is set, which includes a non-empty last line with no
			// trailing newline.
			if (mIsEOF)
				return;
			
			mCueCollectedLine = cueIndetifierOrTimings;
		}
		
		WebVttTrackCue cue = new WebVttTrackCue();
		cue.setSegmentUrl(mSegmentUrl);
		
		if (mCueCollectedLine.length() > 0)
		{
			if (mCueCollectedLine.contains(TIMESTAMP_DIVIDER))
			{
				//It is line with timings
				if (!parseTimingsAndSettings(cue, mCueCollectedLine))
				{
					//Skip bad cue
					skipBadCue();
					return;
				}
			}
			else
			{
				//It is an ID line
				cue.setCueIdentifier(mCueCollectedLine);
				// The line after an identifier must be the timings line.
				mCueCollectedLine = collectLine();
				
				// An empty line has already closed the block, so calling skipBadCue then would
				// consume the next cue.
				if (!mCueCollectedLine.contains(TIMESTAMP_DIVIDER))
				{
					//Skip bad cue
					if (mCueCollectedLine.length() != 0)
						skipBadCue();
					return;
				}
				
				if (!parseTimingsAndSettings(cue, mCueCollectedLine))
				{
					//Skip bad cue
					skipBadCue();
					return;
				}
			}
		}
		
		//Parse cue payload
		String cueText = new String();
		
		// The payload ends at the first empty line, including the empty string collectLine returns
		// after end of input. Lines are joined with "\n", e.g. "Hello" and "<i>world</i>" give
		// "Hello\n<i>world</i>".
		while (true)
		{
			String line = collectLine();
			
			if (line.length() == 0)
				//Line was empty. It means the end of cue
				break;
			
			if (cueText.length() != 0)
			{
				cueText = cueText.concat("\n");
			}
				
			
			cueText = cueText.concat(line);
		}
		
		if (!parseCueText(cue, cueText))
		{
			Log.e(TAG, "Failed to parse cue text");
			return;
		}
		
		// The cue is added only after both its timings and its text have been parsed.
		mCues.add(cue);
	}
	
	/**
	 * Splits the line at the first "-->" and parses the start timestamp from the text before it
	 * and the end timestamp from the text after it. Whatever follows the end timestamp's three
	 * millisecond digits goes to parseCueSettings. Timings are stored only if both timestamps
	 * parse, and nothing checks that the end follows the start.
	 */
	private boolean parseTimingsAndSettings(WebVttTrackCue cue, String timingsAndSettingsLine)
	{
		// Clears the flag set by skipHeaders so the next parseCue reads a fresh line, whether or
		// not this line parses.
		mAlreadyCollectedLine = false;
		String line = timingsAndSettingsLine.trim();
		
		int timestampSep = line.indexOf(TIMESTAMP_DIVIDER);
		
		if (timestampSep == -1)
		{
			Log.e(TAG, "Invalid timestamp and settings line: " + line);
			return false;
		}
		
		// The start text keeps its trailing space, e.g. "00:01.000 ", but fromString stops at the
		// first non-digit after the milliseconds, so the space is ignored.
		WebVttTimestamp startTimestamp = WebVttTimestamp.fromString(line.substring(0, timestampSep));
		
		if (startTimestamp == null)
			return false;
		
		int symbolAfterDivider = timestampSep + TIMESTAMP_DIVIDER_LEN;
		
		// Fails when nothing follows the divider.
		if (symbolAfterDivider >= line.length())
		{
			Log.e(TAG, "Invalid timestamp and settings line: " + line);
			return false;
		}
		
		//Skip divider and whitespaces
		line = line.substring(symbolAfterDivider).trim();
		
		// The end text still holds the settings; fromString reads only the timestamp at its start.
		WebVttTimestamp endTimestamp = WebVttTimestamp.fromString(line);
		
		if (endTimestamp == null)
		{
			Log.e(TAG, "Invalid end timestamp and settings line: " + line);
			return false;
		}
		
		// Index just past the milliseconds. Example: in "00:02.000 align:start" the '.' is at 5,
		// so the settings start at 9 and trimming gives "align:start".
		int symbolAfterTimestamp = line.indexOf('.') + TIMESTAMP_FRAQ_SECONDS_LEN + 1;
		
		if (symbolAfterTimestamp < line.length())
		{
			line = line.substring(symbolAfterTimestamp).trim();
			
			//CueSettingsList parsing
			if (line.length() != 0)
				parseCueSettings(cue, line);
		}
		
		cue.getCueTimings().setStartTime(startTimestamp);
		cue.getCueTimings().setEndTime(endTimestamp);
		
		return true;
	}
	
	/**
	 * Applies each whitespace-separated "name:value" pair to the cue's settings. A pair that is
	 * malformed, out of range or unknown is logged and skipped, later pairs are still applied, and
	 * the cue is kept.
	 */
	private void parseCueSettings(WebVttTrackCue cue, String cueSettingsString)
	{
		//Split setting string by spaces
		String []settings = cueSettingsString.split("\\s+");
		
		for (String setting : settings)
		{
			int separatorPosition = setting.indexOf(':');
			// The first ':' must have text on both sides, so "align:" and ":start" are rejected.
			if (separatorPosition == -1 || separatorPosition == 0 || separatorPosition == setting.length() - 1)
			{
				Log.w(TAG, "Invalid setting string: " + setting);
				continue;
			}
			
			String parameterName = setting.substring(0, separatorPosition);
			String parameterValue = setting.substring(separatorPosition + 1);
			
			if (parameterName.equals("vertical"))
			{
				if (parameterValue.equals("rl"))
				{
					cue.getCueSettings().setWritingDirection(WebVttCueSettings.WritingDirection.VERTICAL_RL);
				}
				else if (parameterValue.equals("lr"))
				{
					cue.getCueSettings().setWritingDirection(WebVttCueSettings.WritingDirection.VERTICAL_LR);
				}
				else
				{
					Log.w(TAG, "Invalid vertical value: " + parameterValue);
				}
			}
			else if (parameterName.equals("line"))
			{
				//Default position type
				boolean linePositionInLines = true;
				
				String strLineValue = parameterValue;
				
				// A leading '-' means a negative line number, which cannot be a percentage; a
				// trailing '%' means a percentage, otherwise the value counts lines. Examples:
				// "line:-1" gives -1 lines, "line:50%" gives 50 percent, "line:-5%" is rejected.
				if (strLineValue.charAt(0) == '-')
				{
					//Lines format
					if (strLineValue.charAt(strLineValue.length() - 1) == '%')
					{
						//Negative value with percent
						Log.w(TAG, "Invalid line value: " + parameterValue);
						continue;
					}
				}
				else if (strLineValue.charAt(strLineValue.length() - 1) == '%')
				{
					//% format
					linePositionInLines = false;
					//Remove percents
					strLineValue = strLineValue.substring(0, strLineValue.length() - 1);
				}
				
				Integer lineValue;
				try
				{
					lineValue = Integer.valueOf(strLineValue);
					
					// Percentages must lie from 0 to 100; line numbers have no range check.
					if (!linePositionInLines && (lineValue < 0 || lineValue > 100))
					{
						Log.w(TAG, "Invalid line value: " + parameterValue);
						continue;
					}
				}
				catch (NumberFormatException e)
				{
					// Also reached for "line:%", which leaves an empty string once the '%' is
					// removed.
					Log.w(TAG, "Invalid line value: " + parameterValue);
					continue;
				}
				
				cue.getCueSettings().getLinePosition().setPosition(lineValue, linePositionInLines);
			}
			else if (parameterName.equals("position"))
			{
				// Position must be a percentage; "position:%" leaves an empty string, which fails
				// to parse below.
				if (parameterValue.charAt(parameterValue.length() - 1) != '%')
				{
					Log.w(TAG, "Invalid position value: " + parameterValue);
					continue;
				}
				
				//Remove percent symbol
				String strPositionValue = parameterValue.substring(0, parameterValue.length() - 1);
				
				Integer positionValue;
				try
				{
					positionValue = Integer.valueOf(strPositionValue);
					
					if (positionValue < 0 || positionValue > 100)
					{
						Log.w(TAG, "Invalid position value: " + parameterValue);
						continue;
					}
				}
				catch (NumberFormatException e)
				{
					Log.w(TAG, "Invalid position value: " + parameterValue);
					continue;
				}
				
				cue.getCueSettings().setTextPosition(positionValue);
			}
			else if (parameterName.equals("size"))
			{
				// Size follows the same rules as position: a percentage from 0 to 100.
				if (parameterValue.charAt(parameterValue.length() - 1) != '%')
				{
					Log.w(TAG, "Invalid size value: " + parameterValue);
					continue;
				}
				
				//Remove percent symbol
				String strSizeValue = parameterValue.substring(0, parameterValue.length() - 1);
				
				Integer sizeValue;
				try
				{
					sizeValue = Integer.valueOf(strSizeValue);
					
					if (sizeValue < 0 || sizeValue > 100)
					{
						Log.w(TAG, "Invalid size value: " + parameterValue);
						continue;
					}
				}
				catch (NumberFormatException e)
				{
					Log.w(TAG, "Invalid size value: " + parameterValue);
					continue;
				}
				
				cue.getCueSettings().setSize(sizeValue);
			}
			else if (parameterName.equals("align"))
			{
				WebVttCueSettings settings1 = cue.getCueSettings();
				
				if (parameterValue.equals("start"))
				{
					settings1.setAlignment(WebVttCueSettings.Alignment.START);
				}
				else if (parameterValue.equals("middle"))
				{
					settings1.setAlignment(WebVttCueSettings.Alignment.MIDDLE);
				}
				else if (parameterValue.equals("end"))
				{
					settings1.setAlignment(WebVttCueSettings.Alignment.END);
				}
				else if (parameterValue.equals("left"))
				{
					settings1.setAlignment(WebVttCueSettings.Alignment.LEFT);
				}
				else if (parameterValue.equals("right"))
				{
					settings1.setAlignment(WebVttCueSettings.Alignment.RIGHT);
				}
				else
				{
					Log.w(TAG, "Invalid align value: " + parameterValue);
				}
					
			}
			else
			{
				Log.w(TAG, "Unknown setting: " + parameterName);
			}
		}
	}
	
	/**
	 * End of input, a missing reader or a read error each set mIsEOF and store 0, so callers test
	 * mIsEOF rather than the character.
	 */
	private void readSymbol()
	{
		if (mContentStream == null)
		{
			mIsEOF = true;
			mCurrentSymbol = 0;
			return;
		}
		
		int tmpCurrentSymbol = 0;
		
		try
		{
			tmpCurrentSymbol = mContentStream.read();
			
			if (tmpCurrentSymbol == -1)
			{
				mCurrentSymbol = 0;
				mIsEOF = true;
			}
			else
			{
				mCurrentSymbol = (char)tmpCurrentSymbol;
			}
		}
		catch (IOException e)
		{
			Log.e(TAG, e.getMessage());
			mCurrentSymbol = 0;
			mIsEOF = true;
		}
	}
	
	/**
	 * Consumes lines up to and including the next blank line, or to end of input, so parsing
	 * resumes at the next cue block.
	 */
	private void skipBadCue()
	{
		String line;
		
		while (true)
		{
			line = collectLine();
			
			if (line.length() == 0 || mIsEOF)
				break;
		}
	}
	
	/**
	 * Builds the cue's node tree from its text tokens, with currentNode as the innermost open
	 * element. Start tags descend into a new child, matching end tags return to the parent, and
	 * text and timestamp tokens become children of currentNode. The tree is stored on the cue, and
	 * the result is true.
	 */
	private boolean parseCueText(WebVttTrackCue cue, String cueText)
	{
		WebVttCueTextTokenizer tokenizer = new WebVttCueTextTokenizer(cueText);
		WebVttNodesLists nodesLists = new WebVttNodesLists();
		
		WebVttInternalNode currentNode = nodesLists;
		
		WebVttTextToken nextToken;
		
		do
		{
			nextToken = tokenizer.getNextToken();
			
			// A null token ends the text.
			if (nextToken == null)
				break;
			
			switch (nextToken.getType())
			{
			case WEBVTT_STRING_TOKEN:
				currentNode.appendNode(new WebVttTextNode(((WebVttStringTextToken)nextToken).getData()));
				break;
			case WEBVTT_START_TAG_TOKEN:
				
				WebVttInternalNode attachedNode = attachStartToken((WebVttStartTagTextToken)nextToken, currentNode);
				
				// Unknown tags and "rt" outside "ruby" add no node, so their content goes into the
				// current element.
				if (attachedNode != null)
					currentNode = attachedNode;
					
				break;
			case WEBVTT_END_TAG_TOKEN:
				
				String name = ((WebVttEndTagTextToken)nextToken).getName();
				
				// An end tag closes the innermost element only if its name matches that element's
				// type; any other end tag is ignored. Example: in "<b>x<i>y</b>z", "</b>" does not
				// match the open italic node, so "z" is added inside it.
				if ((name.equals("c") && (currentNode instanceof WebVttClassNode)) ||
						(name.equals("i") && (currentNode instanceof WebVttItalicNode)) ||
						(name.equals("b") && (currentNode instanceof WebVttBoldNode)) ||
						(name.equals("u") && (currentNode instanceof WebVttUnderlineNode)) ||
						(name.equals("ruby") && (currentNode instanceof WebVttRubyNode)) ||
						(name.equals("rt") && (currentNode instanceof WebVttRubyTextNode)) ||
						(name.equals("v") && (currentNode instanceof WebVttVoiceNode)))
				{
					currentNode = (WebVttInternalNode)currentNode.getParent();
				}
				else if (name.equals("ruby") && (currentNode instanceof WebVttRubyTextNode))
				{
					currentNode = (WebVttInternalNode)currentNode.getParent();
					
					if (currentNode == null)
						break;
					
					currentNode = (WebVttInternalNode)currentNode.getParent();
				}
				break;
			case WEBVTT_TIMESTAMP_TOKEN:
				
				// A timestamp that does not parse is dropped without failing the cue.
				WebVttTimestamp timestamp = WebVttTimestamp.fromString(((WebVttTimestampTagToken)nextToken).getTimestampString());
				
				if (timestamp != null)
					currentNode.appendNode(new WebVttTimestampNode(timestamp));
				
				break;
			}
		} while (nextToken != null);
		
		cue.setNodeLists(nodesLists);
		return true;
	}
	
	/**
	 * Creates the node for a known tag name, copies the token's classes onto it, appends it under
	 * currentNode and returns it. An unknown name returns null and adds nothing, and only "v" uses
	 * the token's annotation.
	 */
	private WebVttInternalNode attachStartToken(WebVttStartTagTextToken startToken, WebVttInternalNode currentNode)
	{
		WebVttInternalNode newNode = null;
		
		//Trying to create new node
		String name = startToken.getName();
		if (name.equals("c"))
		{
			newNode = new WebVttClassNode();
		}
		else if (name.equals("i"))
		{
			newNode = new WebVttItalicNode();
		}
		else if (name.equals("b"))
		{
			newNode = new WebVttBoldNode();
		}
		else if (name.equals("u"))
		{
			newNode = new WebVttUnderlineNode();
		}
		else if (name.equals("ruby"))
		{
			newNode = new WebVttRubyNode();
		}
		else if (name.equals("rt"))
		{
			// Ruby text is only accepted directly inside a ruby node.
			if (!(currentNode instanceof WebVttRubyNode))
				return null;
			
			newNode = new WebVttRubyTextNode();
		}
		else if (name.equals("v"))
		{
			newNode = new WebVttVoiceNode(startToken.getAnnotation());
		}
		
		if (newNode == null)
			return null;
		
		// The class list may be null, in which case no classes are added.
		if (startToken.getClasses() != null)
		{
			for (String cssClass : startToken.getClasses())
			{
				newNode.addClass(cssClass);
			}
		}
		
		currentNode.appendNode(newNode);
		
		return newNode;
	}
}
