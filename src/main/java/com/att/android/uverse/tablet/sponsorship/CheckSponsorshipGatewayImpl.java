/*
 * Asks a remote endpoint whether sponsored data access is available. It builds a GET URL from a
 * base URL and query parameters and sends it through CheckSponsorshipRequest on the application's
 * shared OkHttp client. The result becomes true, false, or one of two exceptions. Access granted
 * returns true. Access denied throws a roaming or a general exception, chosen by one status bit. A
 * missing response or an empty URL returns false.
 */
package com.att.android.uverse.tablet.sponsorship;

import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.usecase.sponsorship.CheckSponsorshipGateway;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.CheckSponsorshipGeneralException;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.CheckSponsorshipRoamingException;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.squareup.okhttp.OkHttpClient;

public class CheckSponsorshipGatewayImpl implements CheckSponsorshipGateway{
    private static final String TAG = CheckSponsorshipGatewayImpl.class.getSimpleName();

    /**
     * Tested as a bit mask. For example, status 12 (binary 1100) has this bit set and throws the
     * roaming exception. Status 4 (binary 0100) does not, and throws the general exception.
     */
    private static final int ROAMING_ERROR_STATUS = 0x08;
    /**
     * Only this prefix starts the query with '?'; each later parameter starts with '&'. All values
     * are appended exactly as passed.
     */
    public static final String CLIENT_SOURCE = "?clientsource=";
    public static final String VER = "&ver=";
    public static final String DEVICE_ID = "&deviceid=";
    public static final String MODEL = "&model=";
    public static final String APP_VER = "&app=";
    public static final String DEBUG = "&debug=1";
    public static final String XTFACCESS= "&xtfaccess=";
    public static final String XTFSTATUS = "&xtfstatus=";

    @Inject
    private UtilityContext context;

    @Override
    public boolean checkSponsorship(String url, String clientSource, String ver, String deviceId, String model, String app, boolean isDebug, String xtfaccess, int xtfstatus)
            throws CheckSponsorshipGeneralException, CheckSponsorshipRoamingException {
        // The cast requires the application object to be ATTUverseAndroidApplication; any other
        // type throws ClassCastException here.
        OkHttpClient client = ((ATTUverseAndroidApplication) context.getApplicationContext()).getOkClient();
        CheckSponsorshipRequest checkSponsorshipRequest = new CheckSponsorshipRequest(client);
        StringBuilder requestUrl = new StringBuilder(url);
        // An empty base URL returns false without sending anything. A null url has already thrown
        // NullPointerException in the StringBuilder constructor.
        if (requestUrl.toString().isEmpty()) {
            Log.d(TAG, "CheckSponsorship URL is missing!");
            return false;
        }

        requestUrl.append(CLIENT_SOURCE);
        requestUrl.append(clientSource);

        requestUrl.append(VER);
        requestUrl.append(ver);
        requestUrl.append(DEVICE_ID);
        requestUrl.append(deviceId);
        requestUrl.append(MODEL);
        requestUrl.append(model);
        requestUrl.append(APP_VER);
        requestUrl.append(app);

        // Debug mode only parameters
        if (isDebug){
	        requestUrl.append(DEBUG);
	        requestUrl.append(XTFACCESS);
	        requestUrl.append(xtfaccess);
	        requestUrl.append(XTFSTATUS);
	        // The int is appended in decimal, so status 8 becomes "&xtfstatus=8".
	        requestUrl.append(xtfstatus);
        }
        
        
        Log.d(TAG, "CheckSponsorship URL request: " + requestUrl.toString());
        // On an I/O failure the request returns a response with no access and status 0. That
        // response reaches the general-exception branch below.
        CheckSponsorshipResponse response = checkSponsorshipRequest.checkSponsorship(requestUrl.toString());

        return responseHandler(response);
    }

    /**
     * The access flag wins over the status: a granted response returns true whatever bits the
     * status holds. Any response without access throws. Only a null response returns false.
     */
    private boolean responseHandler(
            final CheckSponsorshipResponse response)
            throws CheckSponsorshipGeneralException, CheckSponsorshipRoamingException {

        if (response != null) {
            boolean isXtfAccess = response.isXtfAccess();
            int xtfStatus = response.getXtfStatus();

            if (isXtfAccess){
                return true;
            }

            if ((xtfStatus & ROAMING_ERROR_STATUS) == ROAMING_ERROR_STATUS) {
                throw new CheckSponsorshipRoamingException();
            } else {
                throw new CheckSponsorshipGeneralException();
            }
        }

        return false;
    }


}
