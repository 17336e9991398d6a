/*
 * Parses a GetFeatureDetailsResp XML reply with an XmlPullParser. Account and VOD settings are
 * written straight onto the User given to the constructor. The rest (download and streaming rule
 * maps, sports URL, sponsored app lists, kill switches, live settings and sponsorship data) is
 * kept in this object's fields for the getters to return. parse scans for the response's start tag
 * and then dispatches each child start tag by name. Sections with children go to private
 * sub-parsers, each of which reads forward to its own closing tag and leaves the parser there, so
 * the next() in the caller moves on. A few timeout values go to static setters on
 * StillWatchingMonitor rather than into the result, and any exception is logged and rethrown as
 * MRAException.
 */
package com.att.android.uverse.mra;

import android.text.TextUtils;
import android.util.Pair;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.SponsoredAppEvent;
import com.att.android.uverse.SponsoredAppOccurance;
import com.att.android.uverse.SponsorshipData;
import com.att.android.uverse.User;
import com.att.android.uverse.tablet.players.StillWatchingMonitor;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * parse fills this instance's fields and returns this. A second call on the same instance adds to
 * the existing rule maps and overwrites the other fields only where the new reply contains them.
 */
public class FeatureDetailsResult extends XmlMRAResult implements Serializable {

	public static final long serialVersionUID = 1L;
	public static final String STREAMING_SERVICE_RULE_BASIC_PACKAGE_FLAGS = "StrBasicPkgFlags";
	public static final String STREAMING_SERVICE_RULE_GENRE_PACKAGE_FLAGS = "StrGenrePkgFlags";

	/**
	 * This is the root element. parse ignores every event until a start tag with exactly this
	 * name, and its inner loop ends at the matching end tag.
	 */
	protected static final String ELEM_GET_FEATURE_DETAILS_RESP = "GetFeatureDetailsResp";
	/**
	 * Field, Name and Mask are the children of the download and streaming rule sections, and each
	 * Field's Name and Mask become one map entry.
	 */
	protected static final String ELEM_SUB_FIELD = "Field";
	protected static final String ELEM_SUB_NAME = "Name";
	protected static final String ELEM_SUB_MASK = "Mask";

	/**
	 * Tag names from here on are matched case-sensitively with equals, unlike SCode, SDesc and
	 * Aurl, which parse matches ignoring case.
	 */
	protected static final String ELEM_ACCOUNT_VOD_ENABLED = "AccountVODEnabled";
	protected static final String ELEM_SUB_VOD_ENABLED = "SubVODEnabled";
	protected static final String ELEM_USER_GUIDE_URL = "UserGuideURL";
	protected static final String ELEM_SERVICE_TERMS_URL = "ServiceTermsURL";
	protected static final String ELEM_TIMEOUT_DISPLAY_INTERVAL = "TimeoutDisplayInterval";
	protected static final String ELEM_DEVICE_CONTROL = "DeviceControl";
	protected static final String ELEM_VOD_ELIGIBLE = "VODEligible";
	protected static final String ELEM_VOD_URL = "VODURL";
	protected static final String ELEM_VOD_TIMEOUT_INTERVAL = "VODTimeoutInterval";
	protected static final String ELEM_WHATS_NEW_URL = "WhatsNewURL";
	protected static final String ELEM_SPORTS_URL = "SportsURL";
	protected static final String ELEM_CATALOG_VERSION = "CatalogVersion";
	protected static final String ELEM_VOD_CAT_LAST_UPDATED = "VodCatLastUpdated";
	protected static final String ELEM_DEVICE_MASK = "DeviceMask";

	protected static final String ELEM_DOWNLOAD_SERVICE_RULES = "DownloadServiceRules";
	protected static final String ELEM_STREAMING_SERVICE_RULES = "StreamingServiceRules";

	/**
	 * Both app lists share the same sub-parser and item format; only the closing tag it waits for
	 * differs.
	 */
	protected static final String ELEM_APPS = "APPS";
	protected static final String ELEM_APPS_STAGED = "APPS_STAGED";

	protected static final String ELEM_SPONSORED_DATA = "SPONSORED_DATA";
	protected static final String ELEM_NIELSEN = "NIELSEN";
	protected static final String ELEM_APPTENTIVE = "APPTENTIVE";
	protected static final String ELEM_LIVE = "LIVE";
	protected static final String ELEM_APPS_SPONSORED_APP = "SponsoredApp";
	protected static final String ELEM_APPS_SPONSORED_APP_OCCURENCES = "Occurences";
	protected static final String ELEM_APPS_SPONSORED_APP_OCCURENCE = "Occurence";
	protected static final String ELEM_APPS_SPONSORED_APP_OCCURENCE_CHANNEL_ID = "ChannelID";
	protected static final String ELEM_APPS_SPONSORED_APP_OCCURENCE_START_TIME = "StartTime";
	protected static final String ELEM_APPS_SPONSORED_APP_OCCURENCE_END_TIME = "EndTime";

	protected static final String ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE = "DeviceToDevice";
	protected static final String ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE_URL = "WebviewURL";
	protected static final String ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE_URL_AUTOOPEN = "autoopen";
	/**
	 * Only the yes value is compared, ignoring case. An absent or empty autoopen value, or any
	 * other value, yields false.
	 */
	protected static final String ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE_URL_AUTOOPEN_YES = "Y";
	protected static final String ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE_URL_AUTOOPEN_NO = "N";

	protected static final String ELEM_APPS_SPONSORED_APP_DEVICE_TO_TV = "DeviceToTv";
	protected static final String ELEM_APPS_SPONSORED_APP_DEVICE_TO_TV_URL = "MPFURL";

	/**
	 * These are attribute names on the SponsoredApp start tag, not child elements.
	 */
	protected static final String ELEM_APPS_SPONSORED_APP_NAME = "name";
	protected static final String ELEM_APPS_SPONSORED_APP_LAST_UPDATED = "lastUpdated";

	protected static final String ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE = "TvToDevice";
	protected static final String ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE_EVENT = "Event";
	protected static final String ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE_EVENT_NAME = "EventName";
	protected static final String ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE_EVENT_URL = "EventURL";

	protected static final String ELEM_RELEASE_DATE = "ReleaseDate";

	protected static final String ELEM_SPONSORED_DATA_KILL_SWITCH = "SDKillSwitch";

	/**
	 * Nielsen and Apptentive share this tag name. Which kill switch it sets depends only on which
	 * section's sub-parser is running when it is met.
	 */
	protected static final String ELEM_NIELSEN_KILL_SWITCH = "KillSwitch";
	protected static final String ELEM_APPTENTIVE_KILL_SWITCH = "KillSwitch";
	/**
	 * Children of LIVE, read by parseLive.
	 */
	protected static final String ELEM_LIVE_BLACKOUT_MASK = "LiveBlackoutDeviceMask";
	protected static final String ELEM_LIVE_DEVICE_MASK = "LiveChannelDeviceMask";
	protected static final String ELEM_LIVE_LAG_TIME = "LagTime";
	protected static final String ELEM_LIVE_TIMEOUT_INTERVAL = "LiveTimeoutInterval";

	// Sponsored Data tag names
	private static final String ELEM_SET_SPONSORSHIP_URL = "SetSponsorshipURL";
	private static final String ELEM_NONCE = "Nonce";
	private static final String ELEM_HEARTBEAT_INTERVAL = "HeartbeatInterval";
	private static final String ELEM_CHECK_SPONSORSHIP_URL = "CheckSponsorshipURL";
	private static final String ELEM_SPLASH_TEXT = "SplashText";
	private static final String ELEM_SPLASH_INTERVAL = "SplashInterval";
	private static final String ELEM_LEARN_MORE_URL = "LearnMoreURL";
	private static final String ELEM_MS_PROXY_URL = "MSProxyURL";
	private static final String ELEM_MS_P_PROXY_URL = "MSPProxyURL";
	private static final String ELEM_SPONSOR_NAME = "SponsorName";


	/**
	 * parse writes account settings into this object directly. After a failed parse the field is
	 * pointed at the User built from it at the start of that parse.
	 */
	private User user;
	/**
	 * Filled from the reply's rule sections, keyed by Field Name with the Mask text as value. The
	 * maps are never cleared, so entries from earlier parses stay.
	 */
	Map<String, String> downloadServiceRules = new HashMap<String, String>();
	Map<String, String> streamingServiceRules = new HashMap<String, String>();

	/**
	 * These stay null or false when the reply lacks the matching element or section.
	 */
	private String sportsUrl;
	private boolean nielsenKillSwitch;
	private boolean apptentiveKillSwitch;
	private List<SponsoredApp> sponsoredApps;
	private List<SponsoredApp> sponsoredAppsStaged;
	/**
	 * Remains null unless a SPONSORED_DATA section was parsed.
	 */
	private SponsorshipData sponsorshipData = null;
	private Live live;

	/**
	 * Null unless the reply carried a SPONSORED_DATA section.
	 */
	public SponsorshipData getSponsorshipData() {
		return sponsorshipData;
	}

	/**
	 * Null unless the reply carried a LIVE section.
	 */
	public Live getLive() {
		return live;
	}

	/**
	 * Only stores the user; nothing is read until parse is called.
	 */
	public FeatureDetailsResult(User auser) throws MRAException {
		user = auser;
	}

	@Override
	public MRAResult parse(XmlPullParser xrp) throws MRAException {

		// Built from the incoming user before any setter runs, so a failed parse has a prior User
		// object to put back into the field.
		User shadow = new User(user);

		try {
			int event = xrp.getEventType();
			boolean endOfDoc = false;

			while (event != XmlPullParser.END_DOCUMENT) {

				// Events before the response element are skipped one by one by the else branch
				// below.
				if ((event == XmlPullParser.START_TAG) &&
					xrp.getName().equals(ELEM_GET_FEATURE_DETAILS_RESP)) {
					
					// These flags decide which rule map the next completed Field goes into. They
					// persist past the end of a rules section until the other section's tag flips
					// them.
					Boolean isDownloadRules = false;
					Boolean isStreamingRules = false;
					// Name and Mask of the Field being read. They are reset at each Field end tag
					// so a pair never mixes values from two Fields.
					String fieldName = null;
					String fieldMask = null;
					// Parsed values are applied directly to the current user.
					User tmp = user;

					// Get each sub element until you run out.
					event = xrp.next();
					// The loop exits at the response's end tag through endOfDoc, or at the end of
					// the document if that tag never comes.
					while ((event != XmlPullParser.END_DOCUMENT) && (!endOfDoc)) {
						switch (event) {
						case XmlPullParser.START_TAG:
							String subName = xrp.getName();

							// MRAResult elements
							if (subName.equalsIgnoreCase("SCode")) {
								// SCode, SDesc and Aurl match in any letter case. A non-numeric
								// SCode throws, which fails the whole parse through the catch
								// below.
								setCode(Integer.valueOf(xrp.nextText()));

							} else if (subName
									.equalsIgnoreCase("SDesc")) {
								setDescription(xrp.nextText());

							} else if (subName
									.equalsIgnoreCase("Aurl")) {
								setAuthenticationUrl(xrp.nextText());

								// User specific elements
							} else if (subName
									.equals(FeatureDetailsResult.ELEM_ACCOUNT_VOD_ENABLED)) {
								// Only the exact number 1 enables; 0, 2 or -1 all give false.
								// Non-numeric text throws NumberFormatException.
								tmp.setAccountVodEnabled((Integer
										.parseInt(xrp.nextText()) == 1));

							} else if (subName
									.equals(FeatureDetailsResult.ELEM_SUB_VOD_ENABLED)) {
								tmp.setSubVodEnabled((Integer.parseInt(xrp
										.nextText()) == 1));

							} else if (subName
									.equals(FeatureDetailsResult.ELEM_SERVICE_TERMS_URL)) {
								tmp.setServiceTermsURL(xrp.nextText());

							} else if (subName
									.equals(FeatureDetailsResult.ELEM_USER_GUIDE_URL)) {
								tmp.setUserGuideURL(xrp.nextText());

							} else if (subName
									.equals(FeatureDetailsResult.ELEM_VOD_ELIGIBLE)) {
								tmp.setVodEligible(Integer.valueOf(xrp
										.nextText()));
							} else if (subName
									.equals(FeatureDetailsResult.ELEM_VOD_URL)) {
								tmp.setVodURL(xrp.nextText());
							} else if (subName
									.equals(FeatureDetailsResult.ELEM_WHATS_NEW_URL)) {
								tmp.setWhatsNewURL(xrp.nextText());
							} else if (subName
									.equals(FeatureDetailsResult.ELEM_VOD_TIMEOUT_INTERVAL)) {
								// Stored statically on StillWatchingMonitor, so it outlives this
								// result and is not undone if a later step of this parse fails.
								StillWatchingMonitor
										.setVodTimeoutInterval(Integer
												.valueOf(xrp.nextText()));
							} else if (subName
									.equals(FeatureDetailsResult.ELEM_DEVICE_MASK)) {
								tmp.setDeviceMask(Integer.valueOf(xrp
										.nextText()));
							} else if (subName.equals(ELEM_RELEASE_DATE)) {
								tmp.setReleaseDate(xrp.nextText());
							} else if (subName.equals(ELEM_VOD_CAT_LAST_UPDATED)) {
								tmp.setVodCatLastUpdated(Long.valueOf(xrp.nextText()));
							} else if (subName.equals(ELEM_DEVICE_CONTROL)) {
								tmp.setDeviceControl(new DeviceControlImpl(
										Integer.parseInt(xrp.nextText())));
							} else if (subName
									.equals(ELEM_TIMEOUT_DISPLAY_INTERVAL)) {
								// nextText gives an empty string for an element with no text.
								String timeout = xrp.nextText();
								// An empty element falls back to 300. Non-empty, non-numeric text
								// still throws below.
								if (timeout.isEmpty()) {
									//
									// If the timeout is not provided 
									//   use a default value.
									//
									timeout = "300";
								}
								StillWatchingMonitor.setMessageDisplayInterval(Integer.valueOf(timeout));
							} else if (subName.equals(ELEM_DOWNLOAD_SERVICE_RULES) || subName.equals(ELEM_STREAMING_SERVICE_RULES)) {
								// This only marks which map later Fields go to; the section's
								// children are read by this same loop, not a sub-parser. Example:
								// inside StreamingServiceRules, a Field with Name StrBasicPkgFlags
								// and Mask 5 stores StrBasicPkgFlags mapped to 5 in
								// streamingServiceRules.
								isDownloadRules = subName.equals(ELEM_DOWNLOAD_SERVICE_RULES);
								isStreamingRules = !isDownloadRules;
							} else if (subName.equals(ELEM_SUB_MASK)) {
								// Name and Mask are taken wherever they appear, but they reach a
								// map only when a Field end tag closes them.
								fieldMask = xrp.nextText();
							} else if (subName.equals(ELEM_SUB_NAME)) {
								 fieldName = xrp.nextText();
							} else if (subName.equals(ELEM_SPORTS_URL)) {
								 sportsUrl = xrp.nextText();
							} else if (subName.equals(ELEM_APPS)){
								 // Each sub-parser consumes events up to its section's end tag and
								 // leaves the parser on it, so the next() below moves past the
								 // section.
								 sponsoredApps = parseApps(xrp, ELEM_APPS);
							} else if (subName.equals(ELEM_APPS_STAGED)){
								 sponsoredAppsStaged = parseApps(xrp, ELEM_APPS_STAGED);
							} else if (subName.equals(ELEM_NIELSEN)){
								 nielsenKillSwitch = parseNielsen(xrp, ELEM_NIELSEN);
							} else if (subName.equals(ELEM_APPTENTIVE)){
								 apptentiveKillSwitch = parseApptentive(xrp, ELEM_APPTENTIVE);
							} else if (subName.equals(ELEM_LIVE)){
								// A second LIVE, APPS or similar section replaces the earlier
								// result rather than merging with it.
								live = parseLive(xrp);
							} else if (subName.equals(ELEM_SPONSORED_DATA)){
								sponsorshipData = parseSponsorData(xrp, ELEM_SPONSORED_DATA);
							}

							break;
						case XmlPullParser.END_TAG:
							// Hands tmp over as the result's user. Since tmp is the constructor's
							// user, the field keeps the same object.
							if (xrp.getName().equals(
									FeatureDetailsResult.ELEM_GET_FEATURE_DETAILS_RESP)) {
								// OK give them tmp user to use.
								setUser(tmp);
								endOfDoc = true;
							}
							
							// Both Name and Mask must have been seen since the last Field end, or
							// the Field is dropped. A repeated Name overwrites its earlier Mask in
							// the map.
							if (xrp.getName().equals(ELEM_SUB_FIELD)) {
								if (fieldName != null && fieldMask != null) {
									// Before any rules section both flags are false, so a Field
									// found there is discarded.
									if(isDownloadRules)
									{
										downloadServiceRules.put(fieldName, fieldMask);
									}
									if(isStreamingRules)
									{
										streamingServiceRules.put(fieldName, fieldMask);
									}
								}
								fieldName = null;
								fieldMask = null;
							}
							break;
						}

						// Get the next event if there was one to get.
						if (!endOfDoc) {
							// Skipped once the response ends, so the parser stays on its end tag.
							// The outer loop's else branch then advances, and any later response
							// element would be parsed again into the same fields.
							event = xrp.next();
						}
					}
				} else {
					// Nothing to do if it's not for you, go to the next event.
					event = xrp.next();
				}
			}

		} catch (Exception e) {
			// Unsuccessful so revert back to the original below
			user = shadow;
			// Every exception, including NumberFormatException from non-numeric text, ends here.
			// Only the user field is restored; other fields and static values set earlier in this
			// parse keep what they were given.
			ExceptionLogger.logException(e);
			throw new MRAException("Could not parse user details XML", e);
		}

		// Returns this same instance, now filled.
		return this;
	}


	/**
	 * Reads the SPONSORED_DATA children into a fresh SponsorshipData and stops at the end tag
	 * named by thisSection. Tags it does not know are skipped without logging.
	 */
	private SponsorshipData parseSponsorData(XmlPullParser xrp, String thisSection)
			throws IOException, XmlPullParserException {
		SponsorshipData data = new SponsorshipData();
		int event = xrp.next();
		String name;
		boolean endOfDoc = false;

		while(event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
				case XmlPullParser.START_TAG:
					name = xrp.getName();
					
					if (name.equals(ELEM_SPONSORED_DATA_KILL_SWITCH)) {
						// convert to boolean
						int result = Integer.valueOf(xrp.nextText());
						// Any nonzero number turns the kill switch on: 0 gives false, while 1 or 2
						// give true.
						Boolean killSwitch = result != 0;
						data.setSdkillSwitch(killSwitch);
					} else if(name.equals(ELEM_SET_SPONSORSHIP_URL)) {
						data.setSetSponsorshipUrl(xrp.nextText());
					} else if(name.equals(ELEM_SPONSOR_NAME)) {
						data.setSponsorName(xrp.nextText());
					} else if(name.equals(ELEM_NONCE)) {
						data.setNonceValue(xrp.nextText());
					} else if(name.equals(ELEM_HEARTBEAT_INTERVAL)) {
						data.setHeartbeatInterval(Integer.valueOf(xrp.nextText()));
					} else if(name.equals(ELEM_CHECK_SPONSORSHIP_URL)) {
						data.setCheckSponsorshipUrl(xrp.nextText());
					} else if(name.equals(ELEM_SPLASH_TEXT)) {
						data.setSplashText(xrp.nextText());
					} else if(name.equals(ELEM_SPLASH_INTERVAL)) {
						data.setSplashInterval(Integer.valueOf(xrp.nextText()));
					} else if(name.equals(ELEM_MS_P_PROXY_URL) || (name.equals(ELEM_MS_PROXY_URL))) {
						// Either tag name carries the proxy URL
						data.setMSProxyUrl(xrp.nextText());
					} else if(name.equals(ELEM_LEARN_MORE_URL)) {
						data.setLearnMoreUrl(xrp.nextText());
                    }
                       
					// A repeated tag overwrites the earlier value, so when both proxy tags are
					// present the later one is kept.
					break;
				case XmlPullParser.END_TAG:
					// Nested elements with other names do not stop the loop; only the section's
					// own end tag does.
					if (xrp.getName().equals(thisSection)) {
						endOfDoc = true;
					}
					break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		// Fields whose tags are absent are left at whatever SponsorshipData starts with.
		return data;
	}
	
	
	/**
	 * Unlike the other section parsers, this one ends on the fixed LIVE tag rather than a name
	 * passed in.
	 */
	private Live parseLive(XmlPullParser xrp)
			throws MRAException, XmlPullParserException, IOException {
		Live data = new Live();
		int event = xrp.next();
		
		boolean endOfDoc = false;

		while(event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String nameApps = xrp.getName();

				if(nameApps.equals(ELEM_LIVE_BLACKOUT_MASK)) {
					data.setBlackoutMask(Integer.valueOf(xrp.nextText()));
				} else if(nameApps.equals(ELEM_LIVE_DEVICE_MASK)) {
					data.setLiveDeviceMask(Integer.valueOf(xrp.nextText()));
				} else if (nameApps.equals(ELEM_LIVE_LAG_TIME)) {
					data.setLagTime(Integer.valueOf(xrp.nextText()));
				} else if (nameApps.equals(ELEM_LIVE_TIMEOUT_INTERVAL)) {
					// The live timeout goes to StillWatchingMonitor statically, not into the
					// returned Live.
					StillWatchingMonitor.setLiveTimeoutInterval(Integer.valueOf(xrp.nextText()));
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(ELEM_LIVE)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return data;
	}
	
	
	/**
	 * Collects one SponsoredApp per SponsoredApp child, in document order. An empty section gives
	 * an empty list, not null.
	 */
	private List<SponsoredApp> parseApps(XmlPullParser xrp, String endItem)
			throws MRAException, XmlPullParserException, IOException {
		int event = xrp.next();
		List<SponsoredApp> sponsoredApps = new ArrayList<SponsoredApp>();
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String nameApps = xrp.getName();

				if (nameApps.equals(ELEM_APPS_SPONSORED_APP)) {
					// parseSponsoredApp returns on the app's own end tag, so this loop's next()
					// moves on to the following sibling.
					SponsoredApp sponsoredApp = parseSponsoredApp(xrp);
					sponsoredApps.add(sponsoredApp);
				} else {
					// Other tags are logged and skipped, but their children are still visited by
					// this loop and logged too.
					Log.w("MRAResult", "Unrecognized tag in parseApps: " + nameApps);
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(endItem)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return sponsoredApps;
	}

	/**
	 * Returns true when a KillSwitch child holds a nonzero number, and false when it holds 0 or is
	 * absent. If there are several, the last one wins.
	 */
	private boolean parseNielsen(XmlPullParser xrp, String endItem)
			throws MRAException, XmlPullParserException, IOException {
		int event = xrp.next();
		boolean killSwitch = false;
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String nameApps = xrp.getName();

				if (nameApps.equals(ELEM_NIELSEN_KILL_SWITCH)) {
					// convert to boolean
					int result = Integer.valueOf(xrp.nextText());
					killSwitch = result != 0;
				} else {
					Log.w("MRAResult", "Unrecognized tag in parseApps: " + nameApps);
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(endItem)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return killSwitch;
	}

	/**
	 * Same logic as parseNielsen, applied to the APPTENTIVE section.
	 */
	private boolean parseApptentive(XmlPullParser xrp, String endItem)
			throws MRAException, XmlPullParserException, IOException {
		int event = xrp.next();
		boolean killSwitch = false;
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
				case XmlPullParser.START_TAG:
					String nameApps = xrp.getName();

					if (nameApps.equals(ELEM_APPTENTIVE_KILL_SWITCH)) {
						// convert to boolean
						int result = Integer.valueOf(xrp.nextText());
						killSwitch = result != 0;
					} else {
						Log.w("MRAResult", "Unrecognized tag in parseApps: " + nameApps);
					}

					break;
				case XmlPullParser.END_TAG:
					if (xrp.getName().equals(endItem)) {
						endOfDoc = true;
					}
					break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return killSwitch;
	}

	
	/**
	 * Called with the parser on the SponsoredApp start tag, which is the only point where its
	 * attributes can be read, so both are taken before next().
	 */
	private SponsoredApp parseSponsoredApp(XmlPullParser xrp) throws MRAException, XmlPullParserException, IOException {
		SponsoredApp sponsoredApp = new SponsoredApp();
		sponsoredApp.setAppName(xrp.getAttributeValue(null, ELEM_APPS_SPONSORED_APP_NAME));
		// A missing or non-numeric lastUpdated attribute makes Long.valueOf throw
		// NumberFormatException, which aborts the whole parse.
		sponsoredApp.setLastUpdated(Long.valueOf(xrp.getAttributeValue(null, ELEM_APPS_SPONSORED_APP_LAST_UPDATED)));
		int event = xrp.next();
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String nameSponsored = xrp.getName();

				if (nameSponsored.equals(ELEM_APPS_SPONSORED_APP_OCCURENCES)){
					sponsoredApp.setOccurances(parseSponsoredAppOccuranceList(xrp));
				} else if (nameSponsored.equals(ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE)){
					// The pair carries the WebviewURL text first and its autoopen flag second.
					Pair<String, Boolean> d2dUrl = parseSponsoredAppDeviceToDevice(xrp);
					sponsoredApp.setDeviceUrl(d2dUrl.first);
					sponsoredApp.setAutoOpen(d2dUrl.second);
				} else if (nameSponsored.equals(ELEM_APPS_SPONSORED_APP_DEVICE_TO_TV)){
					sponsoredApp.setTvUrl(parseSponsoredAppDeviceToTv(xrp));
				} else if (nameSponsored.equals(ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE)){
					sponsoredApp.setEvents(parseSponsoredAppTvToDevice(xrp));
				} else {
					Log.w("MRAResult", "Unrecognized tag in parseSponsoredApp: " + nameSponsored);
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(ELEM_APPS_SPONSORED_APP)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return sponsoredApp;
	}

	/**
	 * Builds one SponsoredAppOccurance per Occurence child and stops at the Occurences end tag.
	 */
	private List<SponsoredAppOccurance> parseSponsoredAppOccuranceList(XmlPullParser xrp) throws MRAException, XmlPullParserException, IOException {
		List<SponsoredAppOccurance> SponsoredAppOccurances = new ArrayList<SponsoredAppOccurance>();
		int event = xrp.next();
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name = xrp.getName();

				if (name.equals(ELEM_APPS_SPONSORED_APP_OCCURENCE)){
					SponsoredAppOccurances.add(parseSponsoredAppOccurance(xrp));
				} else {
					Log.w("MRAResult", "Unrecognized tag in parseSponsoredAppOccuranceList: " + name);
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(ELEM_APPS_SPONSORED_APP_OCCURENCES)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return SponsoredAppOccurances;
	}

	/**
	 * Gathers each Event child into a list, ending at the TvToDevice end tag.
	 */
	private List<SponsoredAppEvent> parseSponsoredAppTvToDevice(XmlPullParser xrp) throws MRAException, XmlPullParserException, IOException {
		List<SponsoredAppEvent> sponsoredAppEvents = new ArrayList<SponsoredAppEvent>();
		int event = xrp.next();
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name = xrp.getName();

				if (name.equals(ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE_EVENT)){
					sponsoredAppEvents.add(parseSponsoredAppEvent(xrp));
				} else {
					Log.w("MRAResult", "Unrecognized tag in parseSponsoredAppDeviceToDevice: " + name);
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return sponsoredAppEvents;
	}

	/**
	 * Fills EventName and EventURL. A missing child leaves that value unset, and a repeated one
	 * overwrites the earlier value.
	 */
	private SponsoredAppEvent parseSponsoredAppEvent(XmlPullParser xrp) throws MRAException, XmlPullParserException, IOException {
		SponsoredAppEvent sponsoredAppEvent = new SponsoredAppEvent();
		int event = xrp.next();
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name = xrp.getName();

				if (name.equals(ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE_EVENT_NAME)){
					sponsoredAppEvent.setEventName(xrp.nextText());
				} else if (name.equals(ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE_EVENT_URL)){
					sponsoredAppEvent.setEventUrl(xrp.nextText());
				} else {
					Log.w("MRAResult", "Unrecognized tag in parseSponsoredAppDeviceToDevice: " + name);
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(ELEM_APPS_SPONSORED_APP_TV_TO_DEVICE_EVENT)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return sponsoredAppEvent;
	}

	/**
	 * Returns a null url and a false autoOpen when no WebviewURL child appears. With several, the
	 * last one's values are kept.
	 */
	private Pair<String,Boolean> parseSponsoredAppDeviceToDevice (XmlPullParser xrp) throws MRAException, XmlPullParserException, IOException {
		Pair<String, Boolean> d2dUrl;
		int event = xrp.next();
		String url = null;
		Boolean autoOpen = false;
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name = xrp.getName();

				if (name.equals(ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE_URL)){
					// The attribute must be read before nextText, which moves the parser off the
					// start tag where attributes are available. Example: autoopen="y" gives true,
					// while "N" or no attribute gives false.
					String autoOpenStr = xrp.getAttributeValue(null, ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE_URL_AUTOOPEN);
					autoOpen = !TextUtils.isEmpty(autoOpenStr) ? autoOpenStr.equalsIgnoreCase(ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE_URL_AUTOOPEN_YES) : false;
					url = xrp.nextText();
				} else {
					Log.w("MRAResult", "Unrecognized tag in parseSponsoredAppDeviceToDevice: " + name);
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(ELEM_APPS_SPONSORED_APP_DEVICE_TO_DEVICE)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		d2dUrl = new Pair<>(url, autoOpen);
		return d2dUrl;
	}

	/**
	 * Returns the last MPFURL text, or null when there is none.
	 */
	private String parseSponsoredAppDeviceToTv(XmlPullParser xrp) throws MRAException, XmlPullParserException, IOException {
		int event = xrp.next();
		String url = null;
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name = xrp.getName();

				if (name.equals(ELEM_APPS_SPONSORED_APP_DEVICE_TO_TV_URL)){
					url = xrp.nextText().toString();
				} else {
					Log.w("MRAResult", "Unrecognized tag in parseSponsoredAppDeviceToTv: " + name);
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(ELEM_APPS_SPONSORED_APP_DEVICE_TO_TV)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return url;
	}

	/**
	 * ChannelID is parsed as an int and the times as longs. Non-numeric or out-of-range text
	 * throws and fails the whole parse.
	 */
	private SponsoredAppOccurance parseSponsoredAppOccurance(XmlPullParser xrp) throws MRAException, XmlPullParserException, IOException {
		SponsoredAppOccurance sponsoredAppOccurance = new SponsoredAppOccurance();
		int event = xrp.next();
		boolean endOfDoc = false;

		while (event != XmlPullParser.END_DOCUMENT && !endOfDoc) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name = xrp.getName();

				if (name.equals(ELEM_APPS_SPONSORED_APP_OCCURENCE_CHANNEL_ID)){
					sponsoredAppOccurance.setChannelId(Integer.parseInt(xrp.nextText()));
				} else if (name.equals(ELEM_APPS_SPONSORED_APP_OCCURENCE_START_TIME)){
					sponsoredAppOccurance.setStartTime(Long.valueOf(xrp.nextText()));
				} else if (name.equals(ELEM_APPS_SPONSORED_APP_OCCURENCE_END_TIME)){
					sponsoredAppOccurance.setEndTime(Long.valueOf(xrp.nextText()));
				} else {
					Log.w("MRAResult", "Unrecognized tag in parseSponsoredAppOccurance: " + name);
				}

				break;
			case XmlPullParser.END_TAG:
				if (xrp.getName().equals(ELEM_APPS_SPONSORED_APP_OCCURENCE)) {
					endOfDoc = true;
				}
				break;

			}
			if (!endOfDoc) {
				event = xrp.next();
			}
		}
		return sponsoredAppOccurance;
	}

	/**
	 * @return the user
	 */
	public User getUser() {
		// This is the constructor's user both after success and during parsing; after a failure it
		// is the object built at the start of parse.
		return user;
	}

	/**
	 * @param auser
	 *            the user to set
	 */
	public void setUser(User auser) {
		this.user = auser;
	}
	
	
	/**
	 * Returns the live map, not a copy, so changes made by callers show up in this result.
	 */
	public Map<String,String> getDownloadRules() {
		return downloadServiceRules;
	}
	
	public Map<String,String> getStreamingRules() {
		return streamingServiceRules;
	}
	
	public String getSportsUrl() {
		return sportsUrl;
	}
	
	/**
	 * Null until an APPS section has been parsed.
	 */
	public List<SponsoredApp> getSponsoredApps() {
		return sponsoredApps;
	}

	public List<SponsoredApp> getSponsoredAppsStaged() {
		return sponsoredAppsStaged;
	}
	
	/**
	 * False unless a NIELSEN section carried a nonzero KillSwitch.
	 */
	public boolean getNielsenKillSwitch() {
		return nielsenKillSwitch;
	}

	public boolean getApptentiveKillSwitch() {
		return apptentiveKillSwitch;
	}
}
