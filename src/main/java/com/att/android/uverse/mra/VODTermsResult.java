/*
 * Reads a GetVODTermsResp response into two strings: the VODServiceTerms text and the MonthlyFee
 * found inside a Price element. parseTag checks for VODServiceTerms first, then lets tryParsePrice
 * try the element, and logs an error when neither takes it. Both values stay null until their
 * elements are seen.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VODTermsResult extends XmlMRAResult {
    public static final String TAG = "VODTermsResult";
    public static final long serialVersionUID = 1L;
    public static final String ELEM_GET_VOD_TERMS_RESP = "GetVODTermsResp";
    public static final String ELEM_VOD_SERVICE_TERMS = "VODServiceTerms";

    // Price
    public static final String ELEM_PRICE = "Price";
    public static final String ELEM_PRICE_MONTHLY_FEE = "MonthlyFee";

    /**
     * Kept as raw text with no number parsing, so whatever format the response carries is stored
     * unchanged.
     */
    private String monthlyFee;
    private String vodServiceTermsUrl;

    public VODTermsResult() throws MRAException {
        super(ELEM_GET_VOD_TERMS_RESP);
    }

    @Override
    public void parseTag(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        String tag = parser.getName();

        // A Price element that holds no MonthlyFee makes tryParsePrice return false. Even though
        // the element was consumed, it then falls through to the error log below.
        if (tag.equals(ELEM_VOD_SERVICE_TERMS)) {
            vodServiceTermsUrl = parser.nextText();
        } else if(tryParsePrice(parser)) {
            // Do nothing
        } else {
            Log.e(TAG, "Unknown tag in " + TAG + ": " + tag);
        }
    }

    public String getMonthlyFee() {
        return monthlyFee;
    }
    public void setMonthlyFee(String monthlyFee) {
        this.monthlyFee = monthlyFee;
    }
    public String getVodServiceTermsUrl() {
        return vodServiceTermsUrl;
    }
    public void setVodServiceTermsUrl(String vodServiceTermsUrl) {
        this.vodServiceTermsUrl = vodServiceTermsUrl;
    }

    /**
     * Attempts to parse a price, starting from the given parser state. If the
     * parser was at the <Price> element previously, the parsing of the object
     * will consume the closing </Price> tag and return gracefully. Returns true
     * if a monthly fee was parsed, false otherwise (including when the current
     * element is not a Price element).
     */
    private boolean tryParsePrice(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        String tag = parser.getName();
        boolean parsedSuccessfully = false;

        // Returns before advancing, so a non-Price tag leaves the parser where parseTag found it.
        if( !tag.equals(ELEM_PRICE)) {
            return false;
        }

        boolean doneWithTag = false;
        int eventType = parser.next();

        while (eventType != XmlPullParser.END_DOCUMENT && !doneWithTag) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    tag = parser.getName();

                    // If MonthlyFee appears more than once, the last one wins. parsedSuccessfully
                    // stays true once it has been set.
                    if (tag.equals(ELEM_PRICE_MONTHLY_FEE)) {
                        monthlyFee = parser.nextText();
                        parsedSuccessfully = true;
                    } else {
                        Log.w(TAG, "Unrecognized tag in tryParsePrice: " + tag);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tag = parser.getName();
                    if (tag.equals(ELEM_PRICE)) {
                        doneWithTag = true;
                    }
                    break;
            }

            // Advances even after the Price end tag, so on return the parser sits one event past
            // </Price>.
            eventType = parser.next();
        }

        return parsedSuccessfully;
    }
}
