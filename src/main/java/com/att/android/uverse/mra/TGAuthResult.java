package com.att.android.uverse.mra;

/**
 * Text result from TGuard authentication; only the atsToken element is kept.
 */
public class TGAuthResult extends TextResult {
	private static final long serialVersionUID = 1L;

	private static final String ELEM_ATS_TOKEN = "atsToken";

	private String atsToken;

	/*******************SIMPLE PARSING HELPERS*******************/
	
	public TGAuthResult() {
	}
	
	/*
	 * @param elementName the element key
	 * @param elementValue the element value For example &ltfoo&gtbar&lt/foo&gt would pass in ("foo", "bar")
	 */
	@Override
	public void parseElement(final String elementName, final String elementValue) {
		// Element names match case-insensitively. Other elements are ignored, and atsToken stays
		// null if none arrives.
		if (ELEM_ATS_TOKEN.equalsIgnoreCase(elementName)) {
			atsToken = elementValue;
		}
	}

	/*******************GETTER METHODS*******************/

	public String getAtsToken() {
		return atsToken;
	}
}
