/*
 * Sends sponsorship analytics events through FlurryHelper. Each report method builds a fresh map
 * that holds the user's EBAN value under the BAN key and adds the response's XTF status.
 * Set-sponsorship results also add the HTTP code. The map is then logged under the matching
 * FlurryEvent. The User reference is taken once in the constructor and reused by every report.
 */
package com.att.android.uverse.sponsorship;

import com.att.android.uverse.User;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;

import java.util.HashMap;
import java.util.Map;

public class FlurrySponsorshipLogger {

    private static final String FLURRY_PARAM_XTFSTATUS = "XTFStatus";
    /**
     * The trailing space is part of the key, so the combined key sent to Flurry reads
     * "XTFStatus;ResponseCode ".
     */
    private static final String FLURRY_PARAM_RESPONSECODE = "ResponseCode ";
    private static final String FLURRY_PARAM_DEV_ID = "DeviceID";
    private static final String FLURRY_PARAM_BAN = "BAN";

    private TabletAuthenticationStateManager authStateManager;

    private FlurryHelper flurryHelper;
    private User user;

    public FlurrySponsorshipLogger(FlurryHelper flurryHelper, TabletAuthenticationStateManager tabletAuthenticationStateManager) {
        this.authStateManager = tabletAuthenticationStateManager;
        this.flurryHelper = flurryHelper;
        // With no auth manager the user stays null, and every later map then carries a null BAN
        // value.
        if (authStateManager != null) {
            this.user = authStateManager.getUser();
        }
    }

    public void reportFlurryOnSetSponsorshipSuccessResponse(SponsorshipResponse response) {
        Map<String, String> flurryParamsMap = buildParamsMap();
        // Key and value are both joined with a semicolon, so an XTF status of 0 with HTTP 200 is
        // stored as "0;200" under "XTFStatus;ResponseCode ".
        flurryParamsMap.put(FLURRY_PARAM_XTFSTATUS + ";" + FLURRY_PARAM_RESPONSECODE, String.valueOf(response.getXtfStatus()) + ";" + String.valueOf(response.getHttpResponseCode()));
        flurryHelper.logEvent(FlurryEvent.SET_SPONSORSHIP_SUCCEEDED, flurryParamsMap);
    }

    public void reportFlurryOnSetSponsorshipFailedResponse(SponsorshipResponse response) {
        Map<String, String> flurryParamsMap = buildParamsMap();
        flurryParamsMap.put(FLURRY_PARAM_XTFSTATUS + ";" + FLURRY_PARAM_RESPONSECODE, String.valueOf(response.getXtfStatus()) + ";" + String.valueOf(response.getHttpResponseCode()));
        flurryHelper.logEvent(FlurryEvent.SET_SPONSORSHIP_FAILED, flurryParamsMap);
    }

    public void reportFlurryOnCheckSponsorshipLostResponse(SponsorshipResponse response) {
        Map<String, String> flurryParamsMap = buildParamsMap();
        // Lost-sponsorship reports carry the XTF status alone under its plain key, without the
        // HTTP code.
        flurryParamsMap.put(FLURRY_PARAM_XTFSTATUS, String.valueOf(response.getXtfStatus()));
        flurryHelper.logEvent(FlurryEvent.CHECK_SPONSORSHIP_LOST, flurryParamsMap);
    }

    private Map<String, String> buildParamsMap() {
        Map<String, String> ret = new HashMap<>();
        // A missing user leaves the value null, which HashMap stores as is, while a user whose
        // EBAN is null reports "none" instead.
        String ebanValue = null;
        if (user != null) {
            ebanValue = user.getEBAN();
            ebanValue = (ebanValue == null) ? "none" : ebanValue;
        }

        ret.put(FLURRY_PARAM_BAN, ebanValue);
        return ret;
    }
}
