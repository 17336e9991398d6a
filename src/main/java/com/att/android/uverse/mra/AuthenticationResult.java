/*
 * Holds the values read from a UProfile authentication response and turns its tzinfo text into a
 * SimpleTimeZone. parseTag overrides the base class hook and sends each element's text to the
 * matching setter. getTimeZone splits tzinfo into named fields and builds a zone from the ZONE
 * offset and the ID field. It takes the daylight start rule from the DT field and the end rule
 * from the ST field, and parseDstFields decodes each of these into a fixed six-slot array. An
 * exception while building the zone falls back to the platform default zone.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class represents an Authentication Result the user profile.
 *
 */
public class AuthenticationResult extends XmlMRAResult {
	public static final long serialVersionUID = 1L;

	public static final String TAG = "AuthenticationResult";

	protected static final String ELEM_UPROFILE = "UProfile";
	protected static final String ELEM_TOKEN = "token";
	protected static final String ELEM_BURL = "burl";
	protected static final String ELEM_TZINFO = "tzinfo";
	protected static final String ELEM_MODEL_CERTIFICATION = "modelcertification";
	protected static final String ELEM_T_GUARD_URL = "TGurl";
	protected static final String ELEM_T_GUARD_APP_ID = "TGappID";
	protected static final String ELEM_APP_TOKEN = "AppToken";
	protected static final String ELEM_ERROR_REPORTING_URL = "ERurl";

	private String token;
	private String bUrl;
	private String tzInfo;
	/**
	 * Set to 2 by the constructor, and stays 2 when no modelcertification element is parsed.
	 */
	private Integer modelCertification;
	private String tGurl;
	private String tGAppId;
	private String appToken;
	private String erUrl;

	public AuthenticationResult() throws MRAException {
		// UProfile is passed to the base class as the element name of this result.
		super(ELEM_UPROFILE);
		this.modelCertification = 2;
	}

	@Override
	public void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException {
		String elemName = parser.getName();

		// Only burl and tzinfo match without regard to case; the other names must match exactly,
		// so an element named Token falls through to the unknown branch.
		if(elemName.equals(ELEM_TOKEN)) {
			setToken(parser.nextText());
		} else if(elemName.equalsIgnoreCase(ELEM_BURL)) {
			setBaseUrl(parser.nextText());
		} else if(elemName.equalsIgnoreCase(ELEM_TZINFO)) {
			setTimezoneInfo(parser.nextText());
		} else if(elemName.equals(ELEM_MODEL_CERTIFICATION)) {
			// A missing or non-numeric value, including empty text, makes Integer.valueOf throw;
			// the exception is logged and the value becomes 0, not the default of 2.
			try {
				setModelCertification(Integer.valueOf(parser.nextText()));
			} catch(Exception ex) {
				ExceptionLogger.logException(ex);
				setModelCertification(0);
			}
		} else if(elemName.equals(ELEM_T_GUARD_APP_ID)) {
			setTGAppId(parser.nextText());
		} else if(elemName.equals(ELEM_T_GUARD_URL)) {
			setTGurl(parser.nextText());
		} else if(elemName.equals(ELEM_APP_TOKEN)) {
			setAppToken(parser.nextText());
		} else if(elemName.equals(ELEM_ERROR_REPORTING_URL)) {
			setERUrl(parser.nextText());
		} else {
			// Unknown elements are only logged; their text is not read here.
			Log.e(TAG, "Unknown element: " + elemName);
		}
	}

	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getTimezoneInfo() {
		return tzInfo;
	}

	public void setTimezoneInfo(String tzInfo) {
		this.tzInfo = tzInfo;
	}

	/**
	 * Keys of the semicolon-separated tzinfo fields, followed by the one-letter prefixes of the
	 * comma-separated daylight rule parts.
	 */
	private static final String TZ_FIELD_ZONE_BIAS = "ZONE";
	private static final String TZ_FIELD_STANDARD_RULES = "ST";
	private static final String TZ_FIELD_DAYLIGHT_RULES = "DT";
	private static final String TZ_FIELD_DAYLIGHT_RULE_BIAS = "B:";
	private static final String TZ_FIELD_ZONE_ID = "ID";

	private static final char TZ_FIELD_DAYLIGHT_RULE_DAY = 'D';
	private static final char TZ_FIELD_DAYLIGHT_RULE_WEEK = 'W';
	private static final char TZ_FIELD_DAYLIGHT_RULE_MONTH = 'M';
	private static final char TZ_FIELD_DAYLIGHT_RULE_YEAR = 'Y';

	/**
	 * Slot layout of the array that parseDstFields returns; a slot whose part is absent stays 0.
	 */
	private static final int DST_RULE_COUNT = 6;
	private static final int DST_RULE_INDEX_DAY = 0;
	private static final int DST_RULE_INDEX_WEEK = 1;
	private static final int DST_RULE_INDEX_MONTH = 2;
	private static final int DST_RULE_INDEX_YEAR = 3;
	private static final int DST_RULE_INDEX_BIAS = 4;
	private static final int DST_RULE_INDEX_TIME = 5;
	
	/**
	 * Returns null when no platform zone uses the parsed offset; otherwise returns the built zone,
	 * or the default zone after any exception.
	 */
	public SimpleTimeZone getTimeZone() {
		SimpleTimeZone tz = null;

		try {
			String tzi = getTimezoneInfo();
			Log.d(TAG, "parsing TimeZone from tzinfo: " + tzi);
			String[] fields = tzi.trim().split("\\s*;\\s*");
			HashMap<String, String> values = new HashMap<String, String>();
			for(String field : fields) {
				// Splitting only at the first colon keeps colons inside a value intact, as in
				// DT:M3,W2,D0,B:-60,02:00:00; a field with no colon makes pair[1] throw and
				// control goes to the catch block.
				String[] pair = field.split("\\s*:\\s*", 2);
				values.put(pair[0], pair[1]);
			}

			// The sign of ZONE is flipped to get the raw offset, so ZONE:300 gives a bias of -300
			// and biasMillis of -18,000,000 (UTC-5). A missing ZONE makes parseInt throw.
			int bias = -Integer.parseInt(values.get(TZ_FIELD_ZONE_BIAS));
			int biasMillis = bias * (60 * 1000);
			
			// An offset that no known zone uses returns null at once rather than the default zone.
			if(TimeZone.getAvailableIDs(biasMillis).length == 0) {
				Log.e(TAG, "No time zones found for offset " + bias);
				return null;
			}
			
			String id = values.get(TZ_FIELD_ZONE_ID);

			tz = new SimpleTimeZone(biasMillis, id);

			// The DT field supplies the start rule and the DST savings; the ST field supplies the
			// end rule.
			int[] standardRules = parseDstFields(values.get(TZ_FIELD_DAYLIGHT_RULES));

			// Y0 means D is a weekday and W a week number, so the rule recurs every year as the Nth
			// such weekday of the month, W5 meaning the last. Otherwise D is used as the day of month directly.
			if(standardRules[DST_RULE_INDEX_YEAR] == 0) {
				// Example: M3,W2,D0,02:00:00 gives month 2 (March, since Calendar months start at
				// zero), week 1 mapped back to 2, and day 0 plus one, which is Sunday. With a time
				// of 7,200,000 ms, the rule is the second Sunday of March at 2:00.
				tz.setStartRule(standardRules[DST_RULE_INDEX_MONTH], standardRules[DST_RULE_INDEX_WEEK] >= 4 ? -1 : standardRules[DST_RULE_INDEX_WEEK] + 1, standardRules[DST_RULE_INDEX_DAY] + 1, standardRules[DST_RULE_INDEX_TIME]);
			} else {
				// With a nonzero Y the day is not shifted; it is passed as the day of the month,
				// with no weekday.
				tz.setStartRule(standardRules[DST_RULE_INDEX_MONTH], standardRules[DST_RULE_INDEX_DAY], standardRules[DST_RULE_INDEX_TIME]);
			}

			int[] daylightRules = parseDstFields(values.get(TZ_FIELD_STANDARD_RULES));

			if(daylightRules[DST_RULE_INDEX_YEAR] == 0) {
				// The end rule uses the same mapping; for example W5 is stored as 4 and becomes
				// -1, the last such weekday of the month.
				tz.setEndRule(daylightRules[DST_RULE_INDEX_MONTH], daylightRules[DST_RULE_INDEX_WEEK] >= 4 ? -1 : daylightRules[DST_RULE_INDEX_WEEK] + 1, daylightRules[DST_RULE_INDEX_DAY] + 1, daylightRules[DST_RULE_INDEX_TIME]);
			} else {
				tz.setEndRule(daylightRules[DST_RULE_INDEX_MONTH], daylightRules[DST_RULE_INDEX_DAY], daylightRules[DST_RULE_INDEX_TIME]);
			}

			// Only the DT bias sets the savings, made positive, so B:-60 gives 3,600,000 ms.
			tz.setDSTSavings(Math.abs(standardRules[DST_RULE_INDEX_BIAS]));
			
			Log.d(TAG, "Parsed time zone into SimpleTimeZone: " + tz);

		} catch(Exception e) {
			Log.e(TAG, "Error parsing tzinfo field", e);
			try {
				// This fallback covers any exception above, including a null tzinfo. If the
				// default zone is not a SimpleTimeZone the cast throws; then only its class name
				// is logged and tz is returned as it stands.
				tz = (SimpleTimeZone) TimeZone.getDefault();
			} catch(Exception e1) {
				Log.d(TAG, "failed to return default time zone, it is a " + TimeZone.getDefault().getClass().getName());
			}
		}

		return tz;
	}

	/**
	 * W and M are stored minus one, D and Y as given, B converted from minutes to milliseconds,
	 * and a part that starts with a digit and reads hh:mm:ss becomes milliseconds of the day.
	 * Empty and unrecognised parts are skipped. A null input or a bad number throws to the caller.
	 */
	private static int[] parseDstFields(String fields) {
		int[] ruleSet = new int[DST_RULE_COUNT];

		String[] rules = fields.split(",");

		for(int x = 0; x < rules.length; x++) {
			String rule = rules[x];

			if(rule.length() == 0) {
				continue;
			}

			switch(rule.charAt(0)) {
				case TZ_FIELD_DAYLIGHT_RULE_DAY:
					ruleSet[DST_RULE_INDEX_DAY] = Integer.parseInt(rule.substring(1));
					break;
				case TZ_FIELD_DAYLIGHT_RULE_WEEK:
					ruleSet[DST_RULE_INDEX_WEEK] = Integer.parseInt(rule.substring(1)) - 1;
					break;
				case TZ_FIELD_DAYLIGHT_RULE_MONTH:
					ruleSet[DST_RULE_INDEX_MONTH] = Integer.parseInt(rule.substring(1)) - 1;
					break;
				case TZ_FIELD_DAYLIGHT_RULE_YEAR:
					ruleSet[DST_RULE_INDEX_YEAR] = Integer.parseInt(rule.substring(1));
					break;
				default:
					// B is not a case label, so it reaches the default branch and is recognised
					// here by its B: prefix.
					if(rule.startsWith(TZ_FIELD_DAYLIGHT_RULE_BIAS)) {
						ruleSet[DST_RULE_INDEX_BIAS] = Integer.parseInt(rule.substring(TZ_FIELD_DAYLIGHT_RULE_BIAS.length())) * (60 * 1000);
						break;
					}

					// Time of day as hh:mm:ss
					if(rule.matches("^\\d.*")) {
						String[] parts = rule.split(":");
						// A time without exactly three parts, such as 02:00, leaves the time slot
						// at 0.
						if(parts.length == 3) {
							int hr = Integer.parseInt(parts[0]);
							int m = Integer.parseInt(parts[1]);
							int s = Integer.parseInt(parts[2]);

							// For example, 02:30:00 gives (7200 + 1800 + 0) * 1000 = 9,000,000.
							ruleSet[DST_RULE_INDEX_TIME] = (hr * 3600 + m * 60 + s) * 1000;
						}
					}

					break;
			}
		}

		return ruleSet;
	}

	public String getBaseUrl() {
		return bUrl;
	}

	public void setBaseUrl(String bUrl) {
		this.bUrl = bUrl;
	}

	public Integer getModelCertification() {
		return modelCertification;
	}

	public void setModelCertification(Integer modelCertification) {
		this.modelCertification = modelCertification;
	}

	public String getTGurl() {
		return tGurl;
	}

	public void setTGurl(String tGurl) {
		this.tGurl = tGurl;
	}

	public String getTGAppId() {
		return tGAppId;
	}

	public void setTGAppId(String tGAppId) {
		this.tGAppId = tGAppId;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getERUrl() {
		return erUrl;
	}

	public void setERUrl(String erUrl) {
		this.erUrl = erUrl;
	}

}
