/*
 * Reads one server reply, given as an XML string, into the fields of this object, and for some
 * replies also starts DkmLauncher threads and writes settings into uveManager.instance. The
 * constructor fixes the expected response element name and builds a namespace-aware pull parser.
 * parseResponse then scans the body for that element and hands each known child element to a
 * private parse method. Every parse method shares the single xmlParser cursor: it steps past its
 * own start tag, reads until its own end tag and returns with the cursor on that end tag, so the
 * caller's next step moves beyond it. After parsing, mapException turns the status code that was
 * read into a more specific uveException.
 */
package com.att.uve;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * One instance handles one body. xmlBody is final and the lists are filled but never cleared, so a
 * second parseResponse call would re-read the same body and append every entry again.
 */
class DCMResponse {

	/**
	 * The error field starts as noError, and only parseError changes it, picking the constant from
	 * the name of an element inside an error block.
	 */
	protected enum GenericError {
	    noError,
	    internalError,
	    invalidInput,
	    invalidXML,
	    noInput,
	    invalidSessionId
	};
	
	protected XmlPullParserFactory xmlPullParserFactory;
	protected XmlPullParser xmlParser;
	protected int keepAlive;
	protected long fastCacheDiscoveryMinutes;
	protected long fastCacheRecoveryMinutes;
	protected long networkChangeSeconds;
	/**
	 * Stays -1 unless the reply carries dcmMaximumBackgroundProcessingSeconds, so a received 0 can
	 * be told apart from a missing element; the other numeric settings default to 0.
	 */
	protected long maxBackgroundProcessingSeconds = -1;
	protected List<SetTopBox> setTopBoxes;
	protected GenericError error;
	protected int appChannel;
	protected String defaultAccessPolicy;
	protected String listenerUrl;
	protected String allowUrlLayers;
	protected String reportLevel;
	protected String metricsReportLevel;
	protected String pairingSet;
	protected String clientVersion;
	protected String altClientVersion;
	protected String lastUsedSetTopBoxId;
	protected String lastUsedTimestamp;
	protected String movedToUrl;
	/**
	 * These four fields, together with stbId, port, ipAddress and setTopBoxNonce, are written only
	 * by parseServicePathCheck. It runs for a servicePathCheckRequired block or a
	 * launchSilentMpfApp command, so a later block overwrites values from an earlier one.
	 */
	protected String servicePathPairingSet;
	protected String servicePathClientVersion;
	protected String servicePathAltClientVersion;
	protected String servicePathUrl;
	protected String stbId;
	protected String port;
	protected String ipAddress;
	protected String setTopBoxNonce;
	/**
	 * errorCode and errorDescription come from the status block. errorCode drives serverError and
	 * mapException, and errorDescription decides the value parseResponse returns.
	 */
	protected String errorCode;
	protected String errorDescription;
	/**
	 * Set only by the three-argument constructor. processSetTopBoxForDKM uses it as the launch
	 * name and falls back to the set-top box registry when it is null or empty.
	 */
	protected String friendlyName;
	protected String sessionId;
	/**
	 * Filled from an auth block, which can appear under status or error. It is kept apart from
	 * nonce, which is read from a top-level nonce element, and from setTopBoxNonce, which is read
	 * inside a service path check.
	 */
	protected String authNonce;
	protected String payload;
	protected int minimumPollInterval;
	// This variable holds the xml body of the response
	private final String xmlBody;
	/**
	 * Always ends up holding a name that contains "Response". It both selects the element
	 * parseResponse reads and switches the set-top box handling and one error mapping.
	 */
	protected String responseTagName = null;
	/**
	 * These Boolean wrappers are all set to false in the constructor, which keeps unboxing in
	 * conditions such as the nonceRequired test in mapException from meeting null.
	 */
	protected Boolean servicePathCheckRequired;
	protected Boolean unusedFlag;
	protected String nonce;
	protected String certificate;
	protected String key;	
	protected String certificateRetry;
	/**
	 * Only ever switched on, by a hostMode element whose text is "allowed" in any case; every
	 * other value leaves it false.
	 */
	protected boolean hostModeAllowed;
	protected Boolean shutdown;
	protected Boolean sessionExpired;
	protected Boolean nonceRequired;
	/**
	 * Set by parseStatus when the status code begins with "5.", e.g. "5.0.8" but not "4.0.27".
	 */
	protected boolean serverError;
	
	//List containing blackListed Urls
	List<String> blackListedUrls;	
	
	//List containing black list operations
	List<String> blackListedOperations;
	
	//List containing white list operations
	List<String> whiteListedOperations;
		
	//List containing Set Top Box IDs for which DKM not launched.
	ArrayList<String> stbIdsNotLaunched;	
	
	public DCMResponse(String xmlBody, String responseTagName) throws XmlPullParserException{
		this.setTopBoxes = new ArrayList<SetTopBox>();
		this.error = GenericError.noError;
		this.serverError = false;
		this.servicePathCheckRequired = false;
		this.unusedFlag = false;
		this.nonce = null;
		this.certificate = null;
		this.key = null;
		this.certificateRetry = null;
		this.hostModeAllowed = false;
		this.shutdown = false;
		this.sessionExpired = false;
		this.nonceRequired = false;
		
		//Creating list of type string containing blacklisted urls
		this.blackListedUrls = new ArrayList<String>();	
		
		//Creating list of type string containing black list operations
		this.blackListedOperations = new ArrayList<String>();	
		
		//Creating list of type string containing white list operations
		this.whiteListedOperations = new ArrayList<String>();
		
		//Creating list of type string containing stb IDs for which launch failed.
		this.stbIdsNotLaunched = new ArrayList<String>();
		
		this.xmlBody = xmlBody;
		// XmlPullParserFactory.newInstance and newPullParser can throw XmlPullParserException,
		// which the constructor passes on to its caller.
		this.xmlPullParserFactory = XmlPullParserFactory.newInstance();
		// With namespace processing on, getName returns the local name without any prefix, so the
		// plain tag names compared throughout still match prefixed elements.
		this.xmlPullParserFactory.setNamespaceAware(true);
		this.xmlParser = this.xmlPullParserFactory.newPullParser();
		
		//Do not append 'Response' string to tag name when already it is part of tag name
		if(responseTagName.contains("Response"))
		{
			// For example "dcmConfigureStb" becomes "dcmConfigureStbResponse", while
			// "dcmConfigureStbResponse" is kept as given. The test looks anywhere in the name, not
			// only at its end, and a null name throws NullPointerException at the contains call.
			this.responseTagName = responseTagName;
		}
		else
		{
			this.responseTagName = responseTagName + "Response";
		}
	}
	
	public DCMResponse(String xmlBody, String responseTagName, String friendlyName) throws XmlPullParserException{
		// Runs all the defaults of the two-argument constructor first, then records the friendly
		// name used later when launching DKM for configure replies.
		this(xmlBody,responseTagName);
		this.friendlyName = friendlyName;
	}
	
	/**
	 * Collects the text of every operation element into one of the two operation lists, up to the
	 * end tag named endName. It is called from parseAppAccessControl with the exact tag that
	 * opened the list.
	 */
	private void parseOperationList(String endName) throws XmlPullParserException, IOException {
		boolean endParsing = false;
		List<String> operationList = null;
				
		// Only a whiteListedOperations name, in any case, picks the white list; every other name
		// fills the black list.
		if("whiteListedOperations".equalsIgnoreCase(endName))
		operationList = whiteListedOperations;
		else
		operationList = blackListedOperations;
		
		// The cursor arrives on the list's start tag, and this first next moves past it so the
		// loop sees only child events.
		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					if ("operation".equalsIgnoreCase(xmlParser.getName())) {
						// nextText leaves the cursor on the operation's end tag, and the following
						// next moves past it, so that end tag never reaches the END_TAG case
						// below.
						operationList.add(xmlParser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					// End names are compared case-sensitively here even though start tags are
					// matched ignoring case, so the closing tag must be spelled exactly as
					// endName.
					endParsing = xmlParser.getName().equals(endName);
					break;
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Reads the default access policy and both operation lists from an appAccessControl block,
	 * stopping at its exact end tag.
	 */
	private void parseAppAccessControl() throws XmlPullParserException, IOException {

		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();

					if ("default".equalsIgnoreCase(xmlName)) {
						defaultAccessPolicy = xmlParser.nextText();
						// The break skips the list checks, since a default element cannot also be
						// an operation list.
						break;
					}
					
					// parseOperationList returns with the cursor on the list's end tag, and this
					// loop's next then steps over it, so the list's end tag never ends this block
					// early.
					if("blackListedOperations".equalsIgnoreCase(xmlName))
					parseOperationList("blackListedOperations");
					
					if("whiteListedOperations".equalsIgnoreCase(xmlName))
					parseOperationList("whiteListedOperations");
					
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("appAccessControl");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	//parse authenticate block
	private void parseAuth(String endName) throws XmlPullParserException, IOException {

		// Reads payload and nonce from an auth block into payload and authNonce, stopping at the
		// end tag named endName; callers pass the tag name they matched.
		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();
					
					if ("payload".equalsIgnoreCase(xmlName)) {
						payload = xmlParser.nextText();
					}
					else if ("nonce".equalsIgnoreCase(xmlName)) {
						authNonce = xmlParser.nextText();
					}
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals(endName);					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Stores nothing from the block. Walking to its end tag consumes all its children, so the
	 * enclosing parseError does not match any element names nested inside it.
	 */
	private void parseAuthenticationRequired() throws XmlPullParserException, IOException {

		boolean endParsing = false;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("authenticationRequired");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Called for a servicePathCheckRequired element from parseStatus, parseError or parseResponse,
	 * or for launchSilentMpfApp inside a command, with that tag's name as endName.
	 */
	private void parseServicePathCheck(String endName) throws XmlPullParserException, IOException {

		boolean endParsing = false;
		String xmlName;

		// Set before any child is read, so even an empty element marks the check as required.
		servicePathCheckRequired = true;
		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();

					// Here a nonce element goes to setTopBoxNonce, not to nonce or authNonce.
					if (xmlName.equalsIgnoreCase("stbid"))
						stbId = xmlParser.nextText();
					else if ("ip".equalsIgnoreCase(xmlName))
						ipAddress = xmlParser.nextText();
					else if ("port".equalsIgnoreCase(xmlName))
						port = xmlParser.nextText();
					else if ("pairingSet".equalsIgnoreCase(xmlName))
						servicePathPairingSet = xmlParser.nextText();
					else if ("clientVersion".equalsIgnoreCase(xmlName))
						servicePathClientVersion = xmlParser.nextText();
					else if ("altClientVersion".equalsIgnoreCase(xmlName))
						servicePathAltClientVersion = xmlParser.nextText();
					else if ("nonce".equalsIgnoreCase(xmlName))
						setTopBoxNonce = xmlParser.nextText();
					else if ("url".equalsIgnoreCase(xmlName))
						servicePathUrl = xmlParser.nextText();
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals(endName);					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Reads every url element under blackListedUrls, decoding and lowercasing each one before
	 * adding it.
	 */
	private void parseBlackListedUrls() throws XmlPullParserException, IOException {

		boolean endParsing = false;
		// Declared outside the loop so the catch blocks below can still log and store the text
		// read before decoding failed.
		String url = "";

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) 
		{
			switch(xmlParser.getEventType()) 
			{			
				case XmlPullParser.START_TAG:

					try
					{
						if ("url".equalsIgnoreCase(xmlParser.getName())) 
						{
							// For example, the text "A%2Fb+C" decodes to "A/b C" and is stored as
							// "a/b c".
							url = xmlParser.nextText();
							
							//Try to decode url with UTF-8, if it does contain encoding, output will be decoded. Otherwise original string will be preserved.
							url = URLDecoder.decode(url, "UTF-8");
							
							//URL should contain lower case letters so that if matching is needed, matching is not based on case.
							url = url.toLowerCase();
							
							blackListedUrls.add(url);
						}
					}
					catch(IllegalArgumentException e)
					{
						// A malformed escape such as a lone "%" makes decode throw. Because the
						// assignment never completed, url still holds the raw text, which is
						// stored undecoded and in its original case.
						UveLog.error("DCMResponse","Blacklisted url "+ url + " did not decode properly");
						blackListedUrls.add(url);
					}
					catch(UnsupportedEncodingException e)
					{
						UveLog.error("DCMResponse","Blacklisted url "+ url + " did not decode properly");
						blackListedUrls.add(url);						
					}

					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("blackListedUrls");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}
	
	/**
	 * Reads a command block. A launchSilentMpfApp child fills the service path fields and sets
	 * servicePathCheckRequired, and a shutdown element sets shutdown.
	 */
	private void parseCommand() throws XmlPullParserException, IOException {

		boolean endParsing = false;
		String xmlName;

		// Steps past the command start tag; the loop then runs until a command end tag in any
		// case.
		xmlParser.next();
		while(!endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();
					if ("launchSilentMpfApp".equalsIgnoreCase(xmlName)) {
						// Passing xmlName as endName makes parseServicePathCheck stop at the
						// launchSilentMpfApp end tag, leaving the rest of the command to this
						// loop.
						parseServicePathCheck(xmlName);
					}
					break;

				case XmlPullParser.END_TAG:
					xmlName = xmlParser.getName();
					// Matching on the end tag means both an empty shutdown element and one with
					// content set the flag.
					if ("shutdown".equalsIgnoreCase(xmlName)) {
						shutdown = true;
					}	
					else if(xmlName.equalsIgnoreCase("command")){
						endParsing = true;
					}
					break;
			}
			if(!endParsing)
				xmlParser.next();
		}
	}

	/**
	 * Stores the MPFAppChannel number of a disallowedDaisApp block. parseDisallowedDaisDevice
	 * below does the same for its own block, and both write the same appChannel field.
	 */
	private void parseDisallowedDaisApp() throws XmlPullParserException, IOException {

		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();
					if ("MPFAppChannel".equalsIgnoreCase(xmlName)) {
						// Integer.valueOf throws NumberFormatException on text such as "" or
						// "abc". Nothing here catches it, so it leaves parseResponse unchecked.
						appChannel = Integer.valueOf(xmlParser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("disallowedDaisApp");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	private void parseDisallowedDaisDevice() throws XmlPullParserException, IOException {

		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();
					if ("MPFAppChannel".equalsIgnoreCase(xmlName)) {
						appChannel = Integer.valueOf(xmlParser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("disallowedDaisDevice");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Reads the id and timestamp of the last used set-top box as raw strings; no date parsing
	 * happens here.
	 */
	private void parseLastUsedSetTopBox() throws XmlPullParserException, IOException {

		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();

					if ("id".equalsIgnoreCase(xmlName))
						lastUsedSetTopBoxId = xmlParser.nextText();
					else if ("timestamp".equalsIgnoreCase(xmlName))
						lastUsedTimestamp = xmlParser.nextText();
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("lastUsedSetTopBox");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Keeps only the url child of a movedTo block; if there are several url elements, the last one
	 * wins.
	 */
	private void parseMovedTo() throws XmlPullParserException, IOException {

		boolean endParsing = false;		

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:					
					if ("url".equalsIgnoreCase(xmlParser.getName())) {
						movedToUrl = xmlParser.nextText();
					}
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("movedTo");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Reads the channel and any setTopBoxes list inside a servicePathCheckUnavailable block; the
	 * boxes go into the same setTopBoxes list as top-level ones.
	 */
	private void parseServicePathCheckUnavailable() throws XmlPullParserException, IOException {

		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();

					if ("MPFAppChannel".equalsIgnoreCase(xmlName)) 
					    appChannel = Integer.valueOf(xmlParser.nextText());
					else if("setTopBoxes".equalsIgnoreCase(xmlName))
						parseSetTopBoxes();
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("servicePathCheckUnavailable");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Stores the id child of a session block into sessionId.
	 */
	private void parseSession() throws XmlPullParserException, IOException {

		boolean endParsing = false;		

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT  && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:					
					if ("id".equalsIgnoreCase(xmlParser.getName())) {
						sessionId = xmlParser.nextText();
					}
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("session");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Builds one SetTopBox from a setTopBox element and adds it to setTopBoxes, or skips it with a
	 * warning when required values are blank. The local friendlyName hides the field of the same
	 * name, so the constructor's friendly name plays no part here.
	 */
	private void processSetTopBox() throws XmlPullParserException, IOException {
		String newTag;
		boolean endParsing = false;

		//Initializing all the variables to their defaults
		String friendlyName = null;
		String ipAddress = null;
		String port = null;
		String daisEnabled = null;
		String id = null;
		String timeZone = null;
		SetTopBox stbObject = null;
		String lastModified = null;
		int displayNumber = 0;
		String displayNumbText;
		// Boxed as Boolean but never null here; it becomes true only when a wasAssociated end tag
		// is seen.
		Boolean wasAssociated = false;
		Boolean launchChannelLocked = false;
		
		int eventType = xmlParser.next();
		while (eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch (xmlParser.getEventType()) {
			case XmlPullParser.START_TAG:
				newTag = xmlParser.getName();

				if ("id".equalsIgnoreCase(newTag))
					id = xmlParser.nextText();
				else if ("ip".equalsIgnoreCase(newTag))
					ipAddress = xmlParser.nextText();
				else if ("port".equalsIgnoreCase(newTag))
					port = xmlParser.nextText();
				else if ("friendlyName".equalsIgnoreCase(newTag))
					friendlyName = xmlParser.nextText();
				else if ("daisEnabled".equalsIgnoreCase(newTag)) {
					daisEnabled = xmlParser.nextText();
				} 
				else if ("lastModified".equalsIgnoreCase(newTag)) {
					lastModified = xmlParser.nextText();
				}
				else if ("launchChannelLocked".equalsIgnoreCase(newTag)) {
					// parseBoolean yields true only for "true" in any case; "yes" or "1" give
					// false.
					launchChannelLocked = Boolean.parseBoolean(xmlParser.nextText());
				}
				else if("displayNumber".equalsIgnoreCase(newTag)) {
					displayNumbText = xmlParser.nextText();
					// An empty element gives 0 and "12" gives 12; non-numeric text throws
					// NumberFormatException out of the parse.
					displayNumber = displayNumbText.equalsIgnoreCase("") ? 0 : Integer
							.parseInt(displayNumbText);
				}
				else if ("MPFTimeZone".equalsIgnoreCase(newTag)){
					timeZone = xmlParser.nextText();	
				}
				break;

			case XmlPullParser.END_TAG:
				newTag = xmlParser.getName();
				// Checked on the end tag, so an empty wasAssociated element, which has no text,
				// still marks the box as associated.
				if("wasAssociated".equalsIgnoreCase(newTag))
					wasAssociated = true;
				else
					endParsing = xmlParser.getName().equals("setTopBox");
				break;
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}

		// Only the exact value "noinfo" waives the ip and port checks. With daisEnabled "noinfo"
		// and no ip, the box is still created with a null ip, while any other value, including
		// null, needs both.
		if(!"noinfo".equals(daisEnabled)) {
			if (ipAddress == null || ipAddress.length() < 1) {
				UveLog.warn("DCMResponse", "Ip is blank, not creating STB");
				return;
			}
			if (port == null || port.length() < 1) {
				UveLog.warn("DCMResponse", "Port is blank, not creating STB");
				return;
			}
		}
		// The id is required whatever daisEnabled says.
		if (id == null || id.length() < 1) {
			UveLog.warn("DCMResponse", "Id is blank, not creating STB");
			return;
		}
		stbObject = new SetTopBox(friendlyName, ipAddress,
		port, id, timeZone);
		stbObject.setDaisEnabled(daisEnabled);
		stbObject.setDisplayNumber(displayNumber);
		if(wasAssociated != null)
		stbObject.setWasAssociated(wasAssociated);
		
		if (lastModified != null) {
			// Need to define pattern explicitly for converting the string into date format
			SimpleDateFormat lastModifiedDateFormat = new SimpleDateFormat(
					"yyyy'-'M'-'dd'.'H'.'mm'. 'ss", Locale.getDefault());
			// The pattern expects year, month and day joined by dashes, then a dot, the hour, a
			// dot, the minutes, a dot followed by a space, and the seconds. Text in any other
			// shape lands in the catch below.
			try {					
				stbObject.setLastModified(lastModifiedDateFormat.parse(lastModified));
			} catch (ParseException e) {
				// Date Parsing failed. So using default date
				Date defaultdate = new Date(Date.UTC(0, 1, 1, 1, 1, 1));
				stbObject.setLastModified(defaultdate);
			}
		} else {
			Date defaultdate = new Date(Date.UTC(0, 1, 1, 1, 1, 1));
			stbObject.setLastModified(defaultdate);
		}
		stbObject.setLaunchChannelLocked(launchChannelLocked);
		UveLog.debug("DCMResponse", "processSetTopBox done for stb : "+stbObject);
		setTopBoxes.add(stbObject);
	}	
	
	/**
	 * For configure replies, reads one setTopBox element and, at its end tag, starts a DkmLauncher
	 * thread for it instead of creating a SetTopBox. Boxes with missing values are recorded in
	 * stbIdsNotLaunched.
	 */
	private void processSetTopBoxForDKM() throws XmlPullParserException, IOException {
		String newTag;
		boolean endParsing = false;

		UveLog.debug("DCMResponse", " in processSetTopBoxForDKM");
				
		// Initializing all the variables to null
		String ipAddress = null;
		String port = null;		
		String id  = null;		
		String pairingSet = null;
		String clientVersion = null;
		String clientVersion2 = null;
		String url = null;		
		
		int eventType = xmlParser.next();
		while (eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch (xmlParser.getEventType()) {

			case XmlPullParser.START_TAG:
				newTag = xmlParser.getName();

				// This element set uses stbid and clientVersion2, unlike processSetTopBox, which
				// reads id.
				if ("stbid".equalsIgnoreCase(newTag))
					id = xmlParser.nextText();
				else if ("ip".equalsIgnoreCase(newTag))
					ipAddress = xmlParser.nextText();
				else if ("port".equalsIgnoreCase(newTag))
					port = xmlParser.nextText();
				else if ("pairingSet".equalsIgnoreCase(newTag))
					pairingSet = xmlParser.nextText();
				else if ("clientVersion".equalsIgnoreCase(newTag))
					clientVersion = xmlParser.nextText();
				else if ("clientVersion2".equalsIgnoreCase(newTag))
					clientVersion2 = xmlParser.nextText();
				else if ("url".equalsIgnoreCase(newTag))
					url = xmlParser.nextText();
				break;

			case XmlPullParser.END_TAG:
				endParsing = xmlParser.getName().equals("setTopBox");
				break;
			}//switch

			//setTopBox tag has ended at this moment. So all required details for STB have been retrieved. 
			//Start DKM for this set top box
			if(endParsing){
				
				// Runs once, when the setTopBox end tag is reached. endParsing then also ends the
				// loop, so the method returns after handling exactly one box.
				UveLog.debug("DCMResponse","DKM about to launched for STB ID: "+id+" , ipAddress: "+ipAddress+
						" , port: "+port+" , pairingSet: "+pairingSet);
			
			// Only null is checked, so an empty but present element still passes. For example, a
			// box with stbid "7" and no pairingSet is recorded as not launched.
			if (id == null || ipAddress == null || port == null || pairingSet == null )
			{	
				// A box without an id cannot be recorded, so it is dropped with only the log line
				// above.
				if(id != null)
				{	
					//If any of the parameter is null, launch of DKM should not be done.
					UveLog.debug("DCMResponse","DKM not launched for STB ID: "+id);
					stbIdsNotLaunched.add(id);
				}
					return; 
			}									
			
			DkmLauncher launcher = null;		
			
			// When no friendly name came with the constructor, the name is taken from the
			// registered SetTopBox with the same id in uveManager.instance.setTopBoxRegistry.
			if(friendlyName == null || friendlyName.length() == 0) 
			{
				UveLog.debug("DCMResponse", "Launching DKM for T&C for stbID: "+id);				
				//Launch DKM using stb registry, when friendly name is not received.
				
				launcher = new DkmLauncher(uveManager.instance.setTopBoxRegistry.getSetTopBox(id).getFriendlyName(), id, 
						ipAddress, port, pairingSet, clientVersion, clientVersion2, url);			 
			}
			else
			{
				UveLog.debug("DCMResponse", "Launching DKM for Friendly Name for stbID: "+id+" ; FriendlyName: "+friendlyName);
				launcher = new DkmLauncher(friendlyName, id, ipAddress, port,
						pairingSet, clientVersion, clientVersion2, url);
			}
            
            // As a daemon thread, the launcher does not keep the process alive. start returns at
            // once, so parsing continues without waiting for the launch.
            launcher.setDaemon(true);
            launcher.start();			
		}//if END block

			if(!endParsing)
				eventType = xmlParser.next();
	}//while End block
}//end of processSetTopBoxForDKM
	
	/**
	 * Routes each setTopBox child to processSetTopBoxForDKM for dcmConfigureStbResponse replies
	 * and otherwise to processSetTopBox, until the setTopBoxes end tag.
	 */
	private void parseSetTopBoxes() throws XmlPullParserException, IOException {
		boolean endParsing = false;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					if ("setTopBox".equalsIgnoreCase(xmlParser.getName()))
					{	
						// The choice rests on responseTagName, fixed in the constructor, not on
						// anything inside the element.
						if(responseTagName.equalsIgnoreCase("dcmConfigureStbResponse"))
						{
							processSetTopBoxForDKM();
						}
						else
							processSetTopBox();
					}
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("setTopBoxes");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Reads a status block: the code and description text, plus nested auth,
	 * servicePathCheckRequired and error blocks, each handled by its own parser.
	 */
	private void parseStatus() throws XmlPullParserException, IOException {

		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();

					if ("code".equalsIgnoreCase(xmlName))
						errorCode = xmlParser.nextText();
					else if ("description".equalsIgnoreCase(xmlName))
						errorDescription = xmlParser.nextText();
					else if ("auth".equalsIgnoreCase(xmlName)) 
						parseAuth(xmlName);
					else if ("servicePathCheckRequired".equalsIgnoreCase(xmlName))
						parseServicePathCheck(xmlName);
					else if ("error".equalsIgnoreCase(xmlName))					
						parseError();
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("status");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}

		// Status codes starting with "5." are flagged as server errors
		if((errorCode != null) && (errorCode.startsWith("5.")))
		serverError = true;		
	}

	//parse error
	private void parseError() throws XmlPullParserException, IOException {

		// Translates the children of an error block into the error, sessionExpired and
		// nonceRequired fields and hands larger blocks to their own parsers. It stops at an error
		// end tag in any case, or at a nested error start tag.
		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();

					// These flags are set on start tags and again on end tags, so both empty
					// elements and elements with content take effect.
					if ("internalError".equalsIgnoreCase(xmlName)) {
						error = GenericError.internalError;
					}
					else if ("invalidXML".equalsIgnoreCase(xmlName)) {
						error = GenericError.invalidXML;
					}
					else if ("noInput".equalsIgnoreCase(xmlName)) {
						error = GenericError.noInput;
					}
					else if ("invalidSession".equalsIgnoreCase(xmlName)) {
						// The start-tag branch matches invalidSession, while the end-tag branch
						// further down matches invalidSessionId; both set invalidSessionId.
						error = GenericError.invalidSessionId;
					}
					else if ("sessionExpired".equalsIgnoreCase(xmlName))
					{
						sessionExpired = true;
					}
					else if ("nonceRequired".equalsIgnoreCase(xmlName))
					{
						nonceRequired = true;
					}
					else if ("certificateUnavailable".equalsIgnoreCase(xmlName))
						parseCertificateUnavailable();
					else if ("auth".equalsIgnoreCase(xmlName))
						parseAuth(xmlName);
					else if ("movedTo".equalsIgnoreCase(xmlName))					
						parseMovedTo();
					else if ("servicePathCheckRequired".equalsIgnoreCase(xmlName))					
						parseServicePathCheck(xmlName);
					else if ("servicePathCheckUnavailable".equalsIgnoreCase(xmlName))					
						parseServicePathCheckUnavailable();
					else if ("disallowedDaisDevice".equalsIgnoreCase(xmlName))					
						parseDisallowedDaisDevice();
					else if ("authenticationRequired".equalsIgnoreCase(xmlName))					
						parseAuthenticationRequired();
					else if ("disallowedDaisApp".equalsIgnoreCase(xmlName))					
						parseDisallowedDaisApp();					
					else if (xmlName.equalsIgnoreCase("error"))
						endParsing = true;
					break;

				// Nested parsers called above return on their own end tags, which are then stepped
				// over, so only leaf elements without their own parser reach this case.
				case XmlPullParser.END_TAG:
					xmlName = xmlParser.getName();

					if ("internalError".equalsIgnoreCase(xmlName)) {
						error = GenericError.internalError;
					}
					else if ("invalidXML".equalsIgnoreCase(xmlName)) {
						error = GenericError.invalidXML;
					}
					else if ("noInput".equalsIgnoreCase(xmlName)) {
						error = GenericError.noInput;
					}
					else if ("invalidSessionId".equalsIgnoreCase(xmlName)) {
						error = GenericError.invalidSessionId;
					}
					else if ("sessionExpired".equalsIgnoreCase(xmlName))
					{
						sessionExpired = true;
					}
					else if ("nonceRequired".equalsIgnoreCase(xmlName))
					{
						nonceRequired = true;
					}
					else if (xmlName.equalsIgnoreCase("error"))
						endParsing = true;
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	/**
	 * Keeps the retry text from a certificateUnavailable block as a string; nothing here converts
	 * it to a number.
	 */
	private void parseCertificateUnavailable() throws XmlPullParserException, IOException {

		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();

					if ("retry".equalsIgnoreCase(xmlName)) {
						certificateRetry = xmlParser.nextText();
					}
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("certificateUnavailable");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}

	//parse url access control
	private void parseUrlAccessControl() throws XmlPullParserException, IOException {

		// Only a blackListedUrls child is read; other children of urlAccessControl are passed over
		// until its end tag.
		boolean endParsing = false;
		String xmlName;

		int eventType = xmlParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT && !endParsing) {
			switch(xmlParser.getEventType()) {
				
				case XmlPullParser.START_TAG:
					xmlName = xmlParser.getName();

					if ("blackListedUrls".equalsIgnoreCase(xmlName)) {
						parseBlackListedUrls();
					}
					break;

				case XmlPullParser.END_TAG:
					endParsing = xmlParser.getName().equals("urlAccessControl");					
					break;					
			}
			if(!endParsing)
				eventType = xmlParser.next();
		}
	}
	
	//Method to map Server error codes to uve library error codes.
	uveException mapException(uveException uveEx) {
		// Returns a uveException built for the stored errorCode, or uveEx unchanged when the code
		// is null or has no mapping, and logs the result either way. Codes are grouped by their
		// first dotted part, then matched in full.
		String[] errorCodeArray;
		uveException newUveException = null; 
		
		if(errorCode != null)
		{
			// The dot is escaped because split takes a regular expression; "4.2.19" gives
			// {"4","2","19"}, so the "4" group is searched.
			errorCodeArray = errorCode.split("\\.");
			
			if(errorCodeArray.length > 0)
			{
				if(errorCodeArray[0].equals("2"))
				{
					// In the "2" group the nonceRequired flag wins over the exact code, so any 2.x
					// code with that flag set maps to uveNonceRequired.
					if(nonceRequired || errorCode.equalsIgnoreCase("2.3.19"))
					{
						newUveException = new uveException("You must enter a 4-digit code to connect to this receiver. Tune to channel 9301/Add a Device to get the code.", 
								uveException.uveErrorCodes.uveNonceRequired);
					}
					else if(errorCode.equalsIgnoreCase("2.0.71"))
					{
						newUveException = new uveException("Authentication between client and server is not complete", 
								uveException.uveErrorCodes.uveFailedToAuthenticateToServer);
					}
				}
				else if(errorCodeArray[0].equals("4"))
				{
					//The username and/or password you entered may be incorrect.
					if(errorCode.equalsIgnoreCase("4.0.27"))
					{
						newUveException = new uveException("Be sure you've entered the correct username and password and try again.", 
								uveException.uveErrorCodes.uveAuthTokenInvalid);
					}
					//You are not connected to your U-verse home network. Make sure you are connected and try again.
					else if(errorCode.equalsIgnoreCase("4.0.28"))
					{
						newUveException = new uveException("This feature only works when you are connected to your home U-verse " + 
								"network. Make sure you are connected and try again.", 
								uveException.uveErrorCodes.uveNotOnSubscriberNetwork);
					}
					//There are no unassociated receivers available.
					else if(errorCode.equalsIgnoreCase("4.1.24"))
					{
						newUveException = new uveException("To set up your U-verse receivers tune to channel " + 
								"9301 on each receiver and  follow the instructions.", 
								uveException.uveErrorCodes.uveNoSetTopBoxesAvailableForDeviceRegistration);
					}
					//The ID of the selected Receiver is not registered in your device list.
					else if(errorCode.equalsIgnoreCase("4.2.17"))
					{
						newUveException = new uveException("There is an issue with one of your receivers. " + 
								"Try using the  Troubleshoot and Resolve application from the U-verse TV menu. ",
								uveException.uveErrorCodes.uveSetTopBoxNotRegistered);
					}
					//The selected Receiver cannot be added to this associated device list
					else if(errorCode.equalsIgnoreCase("4.2.18"))
					{
						newUveException = new uveException("There is an issue with one of your receivers. Try using the  Troubleshoot and Resolve application from the U-verse TV menu. ", 
								uveException.uveErrorCodes.uveSetTopBoxNotAllowed);
					}
					//The client cannot associate with any more Receivers
					else if(errorCode.equalsIgnoreCase("4.2.23"))
					{
						newUveException = new uveException("Too many devices are connected to this receiver. " + 
								"Close one, wait a few minutes, and try again.", 
								uveException.uveErrorCodes.uveAllSetTopBoxInUse);
					}
					else if(errorCode.equalsIgnoreCase("4.4.15"))
					{
						newUveException = new uveException("There appears to be an issue with the app. Please try again later.", 
								uveException.uveErrorCodes.uveInternalError);
					}
					//Receiver is parentally locked
					else if(errorCode.equalsIgnoreCase("4.2.19"))
					{
						// The same code maps to two different error codes, depending on which
						// request the reply answers.
						if(responseTagName.equalsIgnoreCase("dcmConfigureStbResponse"))
						{
							newUveException = new uveException("Go to Parental Controls to remove channel 9301 from the locked channels list, then tune to " +
									"channel 9301 and launch the My Enabled Devices app to set up this receiver.", 
									uveException.uveErrorCodes.uveSetTopBoxParentlyLockedForConfigure);
						}
						else
						{
							newUveException = new uveException("Go to Parental Controls to remove channel 9301 from the locked channels list, then tune to " +
									"channel 9301 and launch the My Enabled Devices app to set up this receiver.", 
									uveException.uveErrorCodes.uveSetTopBoxParentlyLockedForEngae);
						}
					}
				}
				else if(errorCodeArray[0].equals("5"))
				{
					//The username and/or password you entered may be incorrect.
					if(errorCode.equalsIgnoreCase("5.0.27"))
					{
						newUveException = new uveException("Be sure you've entered the correct username and password and try again.", 
								uveException.uveErrorCodes.uveAuthTokenInvalid);
					}
					//Service disabled
					else if(errorCode.equalsIgnoreCase("5.0.5"))
					{
						newUveException = new uveException("This feature has been disabled.", 
								uveException.uveErrorCodes.uveApplicationBlocked);
					}
					//Invalid nonce
					else if(errorCode.equalsIgnoreCase("5.0.8"))
					{
						newUveException = new uveException("The 4-digit code is incorrect. Please re-enter the code or tune to channel " + 
								"9301/Add a Device to get a new code.", 
								uveException.uveErrorCodes.uveNonceInvalid);
					}
					//Expired nonce
					else if(errorCode.equalsIgnoreCase("5.0.9"))
					{
						newUveException = new uveException("The 4-digit code has expired. Tune to channel " + 
								"9301/Add a Device to get a new code.", 
								uveException.uveErrorCodes.uveNonceExpired);
					}
					//Authentication token required
					else if(errorCode.equalsIgnoreCase("5.0.26"))
					{
						// For this code and for 5.0.38, the server's own description becomes the
						// message; it is null if the status had no description.
						newUveException = new uveException(errorDescription, 
								uveException.uveErrorCodes.uveAuthTokenRequired);
					}
					//Too many nonce retry attempts
					else if(errorCode.equalsIgnoreCase("5.0.34"))
					{
						newUveException = new uveException("Your 4-digit code has expired. " + 
								"Tune to channel 9301/Add a Device to get a new code.", 
								uveException.uveErrorCodes.uveNonceAttemptedTooManyTimes);
					}
					//Unexpected authentication token
					else if(errorCode.equalsIgnoreCase("5.0.38"))
					{
						newUveException = new uveException(errorDescription, 
								uveException.uveErrorCodes.uveAuthTokenUnexpected);
					}
					//Peer authentication failed
					else if(errorCode.equalsIgnoreCase("5.0.70"))
					{
						UveLog.error("DCMResponse", "uveFailedtoAuthenticateToServer, SaslStateEngineFailure: " + errorDescription);
						newUveException = new uveException("Failed to authenticate to server", 
								uveException.uveErrorCodes.uveFailedToAuthenticateToServer);
					}

					//Invalid STB ID
					else if(errorCode.equalsIgnoreCase("5.1.6"))
					{
						newUveException = new uveException("There is an issue with one of your receivers. Try using the  Troubleshoot and Resolve application from the U-verse TV menu. ",
								uveException.uveErrorCodes.uveInvalidSetTopBoxId);
					}
					else if(errorCode.equalsIgnoreCase("5.1.7"))
					{
						newUveException = new uveException("There is an issue with one of your receivers. Try using the  Troubleshoot and Resolve application from the U-verse TV menu. ",
								uveException.uveErrorCodes.uveInvalidSetTopBoxId);
					}
					else if(errorCode.equalsIgnoreCase("5.1.14"))
					{
						newUveException = new uveException("There is an issue with one of your receivers. Try using the  Troubleshoot and Resolve application from the U-verse TV menu. ",
								uveException.uveErrorCodes.uveInvalidSetTopBoxId);
					}
					//Session expired
					else if(errorCode.equalsIgnoreCase("5.1.16")||(sessionExpired)) 
					{
						// sessionExpired is consulted only once none of the 5.x codes tested
						// before it has matched. For example, "5.0.8" with sessionExpired set
						// still maps to uveNonceInvalid.
						newUveException = new uveException("Your session expired. Please restart the app to continue.", 
								uveException.uveErrorCodes.uveLibrarySessionExpired);
					}
					//Associated STB not allowed to run the application
					else if(errorCode.equalsIgnoreCase("5.1.25"))
					{
						newUveException = new uveException("To set up your U-verse receivers tune to channel " + 
								"9301 on each receiver and  follow the instructions."
								, uveException.uveErrorCodes.uveDeviceNotAllowedToRun);
					}
					else if(errorCode.equalsIgnoreCase("5.1.29"))
					{
						newUveException = new uveException("Your session expired. Please restart the app to continue.", 
								uveException.uveErrorCodes.uveLibrarySessionExpired);
					}
					//Application not entitled
					else if(errorCode.equalsIgnoreCase("5.1.61"))
					{
						newUveException = new uveException("Your current package does not include access to this feature. " + 
								"Contact Customer Service to upgrade your package.", 
								uveException.uveErrorCodes.uveAppNotEntitled);
					}

					//Application is not configured for authentication
					else if(errorCode.equalsIgnoreCase("5.0.73"))
					{
						newUveException = new uveException("Application is not configured for authentication", 
								uveException.uveErrorCodes.uveFailedToAuthenticate);
					}
					//Client proof validation failed 
					else if(errorCode.equalsIgnoreCase("5.0.72"))
					{
						newUveException = new uveException("Authentication Failure - Possibly incorrect credentials", 
								uveException.uveErrorCodes.uveClientProofMismatch);
					}

					//Errors related to Nonce Generation and Usage
					//Nonce in Bad State 
					else if(errorCode.equalsIgnoreCase("5.4.32"))
					{
						// The channel in this message comes from uveManager.PasscodeAppChannel,
						// not from the reply.
						newUveException = new uveException("Please tune to channel " + uveManager.PasscodeAppChannel + 
								" and configure your SetTopBox", 
								uveException.uveErrorCodes.uveNonceInBadState);
					}

					//Invalid nonce
					else if(errorCode.equalsIgnoreCase("5.0.68"))
					{
						newUveException = new uveException("The 4-digit code is incorrect." + 
								" Please re-enter the code or tune to channel 9301/Add a Device to get a new code.", 
								uveException.uveErrorCodes.uveNonceInvalid);
					}
				}
			}//if length non-zero ends here
		}//if errorcode is not null ends here
		
		if(newUveException != null)
		{
			uveEx = newUveException;
		}
		
		UveLog.error("DCMResponse", "DCMResponse returning mapped exception " + uveEx);
		return uveEx;
	}
	
	//This method is used to parse the response xml
	protected Boolean parseResponse() throws XmlPullParserException, IOException, uveException {
        // Parses xmlBody and returns true only when the status description equals "Success",
        // ignoring case; a reply without a status block returns false.
        boolean endParsing = false;		 
		String xmlName;
		int eventType;
		
		//Check xmlBody for null or empty
		if(xmlBody == null || xmlBody.length() < 1)
		{
			// A null or empty body is reported as uveNetworkError before the parser is touched.
			UveLog.error("DCMResponse","Unable to contact server");
			throw new uveException("There appears to be an issue with the app. " +
					"Please try again later.", uveException.uveErrorCodes.uveNetworkError);
		}
		// The parser gets its input only here, so the constructor never reads the body.
		xmlParser.setInput(new StringReader(xmlBody));
		
		// Look for the start tag of the expected response
		eventType = xmlParser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			// The response element is matched ignoring case, but its end is found by exact
			// comparison below; elements before it are skipped.
			if(eventType == XmlPullParser.START_TAG && xmlParser.getName().equalsIgnoreCase(responseTagName)) {
				 // Each known child goes to its parser. Any other element is ignored, but its
				 // children are still visited by this same loop, so a known name nested inside an
				 // unknown element is still read.
				 while(xmlParser.next() != XmlPullParser.END_DOCUMENT  && !endParsing) {
	                    switch(xmlParser.getEventType()) {
	                    
	                    case XmlPullParser.START_TAG:
	                            xmlName = xmlParser.getName();
	                            if ("status".equalsIgnoreCase(xmlName)) {
	                                    parseStatus();
	                            } 
	                            else if ("session".equalsIgnoreCase(xmlName)) {
	                                    parseSession();
	                            }
	                            else if ("keepAlive".equalsIgnoreCase(xmlName)) {
	                                    // keepAlive is checked at once: 0 or 10001 throws
	                                    // uveInternalError and stops parsing, while 1 through
	                                    // 10000 are accepted.
	                                    keepAlive = Integer.valueOf(xmlParser.nextText());
	                                    if(keepAlive < 1 || keepAlive > 10000) { // Ten thousand seconds is 2.7 hours.
	                                            throw new uveException("There appears to be an issue with the app. Please try again later.", 
	                                            		uveException.uveErrorCodes.uveInternalError);
	                                    }
	                            } 
	                            else if ("dcmFastCacheDiscoveryMinutes".equalsIgnoreCase(xmlName)) {
	                                    fastCacheDiscoveryMinutes = Long.valueOf(xmlParser.nextText());
	                            }
	                            else if ("dcmFastCacheRecoveryMinutes".equalsIgnoreCase(xmlName)) {
	                                    fastCacheRecoveryMinutes = Long.valueOf(xmlParser.nextText());
	                            }
	                            else if ("dcmNetworkChangeSeconds".equalsIgnoreCase(xmlName)) {
	                                    networkChangeSeconds = Long.valueOf(xmlParser.nextText());
	                            }
	                            else if ("dcmMaximumBackgroundProcessingSeconds".equalsIgnoreCase(xmlName)) {
	                                    maxBackgroundProcessingSeconds = Long.valueOf(xmlParser.nextText());
	                            }
	                            else if ("dcmReportLevel".equalsIgnoreCase(xmlName)) {
	                                reportLevel = xmlParser.nextText();
	                        	}
	                            else if ("dcmAllowUrlLayers".equalsIgnoreCase(xmlName)) {
	                                    allowUrlLayers = xmlParser.nextText();
	                            }
	                            else if ("dcmMetricsReportLevel".equalsIgnoreCase(xmlName)) {
	                                    metricsReportLevel = xmlParser.nextText();
	                            }
	                            else if("dcmRegistrationFlowAllowed".equalsIgnoreCase(xmlName)){
                                    String temp = xmlParser.nextText();
                                    // This writes straight into the shared uveManager.instance, so
                                    // a reply sets the registration flag for the whole library;
                                    // only "true" in any case gives true.
                                    uveManager.instance.registrationFlowAllowed = (temp.equalsIgnoreCase("true"))? true:false;
	                            }
	                            else if ("tsAndCs".equalsIgnoreCase(xmlName))
								{
									try {
									// Any failure, including one from nextText itself, becomes a
									// uveException with uveAppInvalidArgumentPassed and leaves
									// termsAndConditions unchanged.
									uveManager.instance.termsAndConditions = new String(Base64.decode(xmlParser.nextText()),"UTF-8");
									} catch (Exception e) {
																	throw new uveException("Terms and Conditions are in invalid format.", 
										uveException.uveErrorCodes.uveAppInvalidArgumentPassed);
									}
								}
	                            else if ("error".equalsIgnoreCase(xmlName))
	                                    parseError();
	                            else if ("servicePathCheckRequired".equalsIgnoreCase(xmlName))
	                                    parseServicePathCheck(xmlName);
	                            else if ("minimumPollInterval".equalsIgnoreCase(xmlName))
	                                    minimumPollInterval = Integer.valueOf(xmlParser.nextText());
	                            else if ("lastUsedSetTopBox".equalsIgnoreCase(xmlName))
	                                    parseLastUsedSetTopBox();
	                            else if ("setTopBoxes".equalsIgnoreCase(xmlName))
	                                    parseSetTopBoxes();
	                            else if ("MPFAppChannel".equalsIgnoreCase(xmlName))
	                                    appChannel = Integer.valueOf(xmlParser.nextText());
	                            else if ("MPFListenerURL".equalsIgnoreCase(xmlName))
	                                    listenerUrl = xmlParser.nextText();                                
	                            else if ("urlAccessControl".equalsIgnoreCase(xmlName))
	                                    parseUrlAccessControl();
	                            else if ("appAccessControl".equalsIgnoreCase(xmlName))
	                                    parseAppAccessControl();
	                            else if ("pairingSet".equalsIgnoreCase(xmlName))
	                                    pairingSet = xmlParser.nextText();
	                            else if ("clientVersion".equalsIgnoreCase(xmlName))
	                                    clientVersion = xmlParser.nextText();
	                            else if ("altClientVersion".equalsIgnoreCase(xmlName))
	                                    altClientVersion = xmlParser.nextText();
	                            else if ("command".equalsIgnoreCase(xmlName))
	                                    parseCommand();
	                            else if ("nonce".equalsIgnoreCase(xmlName))
	                                    nonce = xmlParser.nextText();
	                            else if ("cert".equalsIgnoreCase(xmlName))
	                                    certificate = xmlParser.nextText();
	                            else if ("key".equalsIgnoreCase(xmlName))
	                                    key = xmlParser.nextText();
	                            else if ("hostMode".equalsIgnoreCase(xmlName)) {
	                                String hostMode = xmlParser.nextText();
	                                if ("allowed".equalsIgnoreCase(hostMode))
	                                        hostModeAllowed = true;
	                            }
	                            break;
	
	                    case XmlPullParser.END_TAG:
	                            // An exact, case-sensitive comparison; once it holds, the inner
	                            // while condition stops the loop after its next call.
	                            endParsing = xmlParser.getName().equals(responseTagName);
	                            break;                                                          
	                    }
					}
			}
			// Scanning continues to the end of the body. endParsing stays true, so any later
			// element with the response name ends the inner loop at once and its children are not
			// dispatched.
			eventType = xmlParser.next();
		}//while document not end tag
		
		// errorDescription is filled by parseStatus, so the result depends on the status
		// description alone; errorCode is not consulted.
		if ( errorDescription != null && errorDescription.equalsIgnoreCase("Success") ) 
			return true;

		return false;
	}
}
