/*
 * Keeps one device identifier in the "attsdk_default" shared preferences and reports it to a
 * remote updateDeviceInfo endpoint. ensureDeviceIdentifier fills the preference in a fixed order:
 * the stored value first, then the content providers listed by AttPackageLister, then the Android
 * ID as a last resort. Every preference and provider access goes through the context held by
 * LoginSdkInitializer, so with no context nothing is read or saved. updateDeviceInfo builds an
 * UpdateDeviceInfoBean from the auth tokens and DeviceMetadataUtil values, and its callback only
 * logs the outcome.
 */
package com.att.astb.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.att.astb.lib.comm.util.beans.UpdateDeviceInfoBean;
import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.login.LoginSdkInitializer;

import java.util.ArrayList;
import java.util.Map;

public class DeviceIdentifierUtil {

    /**
     * Returns "" rather than null both when there is no context and when reading the preference
     * throws, so callers only need an emptiness check.
     */
    public static String getDeviceIdentifier() {
        String deviceIdentifier= "";
        Context context = LoginSdkInitializer.getContext();
        if (context !=null) {
            try {
                SharedPreferences sharedPref = LoginSdkInitializer.getContext()
                        .getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
                deviceIdentifier = sharedPref.getString("haloCDeviceIdentifier", "");
            } catch (Exception e){
            }
        }
        return deviceIdentifier;
    }
    /**
     * Returns null for a null cursor or an empty column name; otherwise it reads the named column
     * of the cursor's current row, so the cursor must already be positioned.
     */
    private static String getCursorString(Cursor cursor, String columnName) {
        if (cursor == null || TextUtils.isEmpty(columnName)) {
            return null;
        } else {
            return cursor.getString(cursor.getColumnIndex(columnName));
        }
    }

    /**
     * Returns null when the authority is empty, when the query yields no cursor or no rows, or
     * when anything throws. The caller must make sure a context exists, because
     * LoginSdkInitializer.getContext() is used here without a null check.
     */
    private static String queryDeviceIdentifierFromProvider(String authority) {
        Log.d("DI_CHECK", "checking the provider : " + authority);
        String deviceIdentifier= null;
        try {
            if (!TextUtils.isEmpty(authority)) {
                Log.d("DI_CHECK", "Reading from provider : " + authority);
                Uri uri = Uri.parse("content://"+authority);
                String[] projection=new String[]{"haloCDeviceIdentifier"};
                Cursor  cursor = LoginSdkInitializer.getContext().getContentResolver().query(uri, null, null, projection, null);
                Log.d("DI_CHECK", "cursor from query: " + cursor);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // Only the first row is read, from the column
                            // "CURSOR_ROW_DEVICEIDENTIFIER", not from the name put in the
                            // projection array.
                            deviceIdentifier = getCursorString(cursor, "CURSOR_ROW_DEVICEIDENTIFIER");
                        }
                    } finally {
                        // The finally block closes the cursor even when reading the row throws;
                        // the outer catch then logs the exception.
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.d("DI_CHECK", "Trying to query for string from " + LoginSdkInitializer.getContext().getPackageName()+" Got excpetion"+e.getMessage());
        }
        Log.d("DI_CHECK", "Device Identifier from cursor : " + deviceIdentifier);
        return deviceIdentifier;
    }

    /**
     * authTokens must be non-null because containsKey is called on it; a missing "EAPAKA_TOKEN" or
     * "MSP_TOKEN" entry is sent as null. Nothing is returned: success and failure are only written
     * to the log by the callback.
     */
    public static void updateDeviceInfo(String subscriberID, String sessionID, Map<String,String> authTokens){
        Log.d("DI_CHECK", " UpdateDeviceInfo API call start");
        String url = getUpdateDeviceInfoUrl2();
        String eapakaToken = null;
        String mspToken = null;
        if(authTokens.containsKey("EAPAKA_TOKEN")) {
            eapakaToken = authTokens.get("EAPAKA_TOKEN");
        }
        if(authTokens.containsKey("MSP_TOKEN")) {
            mspToken = authTokens.get("MSP_TOKEN");
        }
        UpdateDeviceInfoBean updateDeviceInfoBean =
                new UpdateDeviceInfoBean(subscriberID,eapakaToken,mspToken,
                        sessionID,
                        DeviceMetadataUtil.getManufacturer(),
                        DeviceMetadataUtil.getModel(),
                        DeviceMetadataUtil.getDeviceType(),
                        DeviceMetadataUtil.getDeviceIdentifier(),
                        DeviceMetadataUtil.getOsName(),
                        DeviceMetadataUtil.getOsVersion(),
                        DeviceMetadataUtil.getDeviceIdOrEmpty(),
                        IntentConstants.mkUUId,
                        DeviceMetadataUtil.getLibraryVersion(),
                        DeviceMetadataUtil.getSdkVersion(),
                        LoginUtils.getUserAgentValue());

        Log.d("DI_CHECK", " UpdateDeviceInfo Device Identifier: " + DeviceMetadataUtil.getDeviceIdentifier());
        HaloCHttpProvider.updateDeviceInfoRequest(url, updateDeviceInfoBean, new ResponseCallback() {
            @Override
            public void onSuccess(String url) {
                Log.d("DI_CHECK", "Update Device Info Success - "+url);
            }

            @Override
            public void onFailed(Object errorObj) {
                Log.d("DI_CHECK", "Update Device Info Failure");
            }
        });
    }
    /**
     * Starts from the fixed endpoint URL and changes it only for the "CT" environment, which gets
     * an empty string. "prod" and any other name keep the default.
     */
    private static String getUpdateDeviceInfoUrl2(){
        String updateDeviceInfoUrl = "https://oidc.idp.login.example/cAMAPI/ldapmkdevice/v1/updateDeviceInfo";
        try {
            // A switch on a null String throws NullPointerException; the catch logs it and the
            // default URL is still returned.
            switch (VariableKeeper.environment) {
                case "prod":
                    break;
                case "CT":
                    updateDeviceInfoUrl = "";
                    break;
                default:
                    break;
            }
        }
        catch (Exception e){
            LogUtil.LogMe("DI_CHECK"+e.getMessage());
        }
        Log.d("DI_CHECK", "getUpdateDeviceInfoUrl()  : " + updateDeviceInfoUrl);
        return updateDeviceInfoUrl;
    }

    /**
     * Does nothing without a context. apply() updates the in-memory preferences at once and writes
     * to disk in the background, so a following getDeviceIdentifier already sees the value.
     */
    public static void saveDeviceIdentifier(String deviceIdentifier) {
        if (LoginSdkInitializer.getContext() != null) {
            SharedPreferences sharedPref = LoginSdkInitializer.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
            sharedPref.edit().putString("haloCDeviceIdentifier", deviceIdentifier).apply();
        }
    }


    /**
     * After one run a non-empty value is stored, so later calls stop at the SharedPreferences
     * check and skip the provider queries.
     */
    public static void ensureDeviceIdentifier(){
        String TAG = "DI_CHECK";
        Log.d(TAG, "check if device identifier available in SharedPref");
        String deviceIdentifier = DeviceIdentifierUtil.getDeviceIdentifier();

        if(deviceIdentifier == null || deviceIdentifier.isEmpty()){
            Log.d(TAG, "Device identifier is NOT available in SharedPref. Check and retrieve device identifier from Content Provider");
            deviceIdentifier = DeviceIdentifierUtil.retrieveDeviceIdentifierFromContentProvider();
            Log.d(TAG, "device identifier from content provider is: "+ deviceIdentifier);
            if(deviceIdentifier == null || deviceIdentifier.isEmpty()){
                // getAndroidId is called twice, once for the saved value and again for the log
                // line below.
                DeviceIdentifierUtil.saveDeviceIdentifier(DeviceMetadataUtil.getAndroidId());
                Log.d(TAG, "content provider is not returning device identifier, Generated new one and saved in SharedPref - "+ DeviceMetadataUtil.getAndroidId());
            }else{
                DeviceIdentifierUtil.saveDeviceIdentifier(deviceIdentifier);
                Log.d(TAG, "device identifier from content provider is saved to SharedPref");
            }
        }else{
            Log.d(TAG, "Device identifier is available in SharedPref - "+ deviceIdentifier);
        }
    }
    /**
     * Tries each authority in list order and stops at the first non-empty result. Example: with
     * authorities [a, b, c], where a gives null and b gives "X", it returns "X" and never queries
     * c. It returns "" when there is no context or no authorities; if every provider fails, it
     * returns the last provider's result, which can be null.
     */
    public static String retrieveDeviceIdentifierFromContentProvider() {
        Log.d("DI_CHECK", "starting retrieveDeviceIdentifierFromContentProvider method");
        Context context = LoginSdkInitializer.getContext();
        String deviceIdentifier = "";
        if (context != null) {
            Log.d("DI_CHECK", "Get content providers");
            ArrayList<String> providerList = AttPackageLister.getContentProviderAuthorities();
            if (providerList != null && providerList.size() > 0) {
                int count = providerList.size();
                for(int i = 0; i < count; i++) {
                    String authority = providerList.get(i);
                    deviceIdentifier = queryDeviceIdentifierFromProvider(authority);
                    if (deviceIdentifier != null && !deviceIdentifier.isEmpty()) {
                        Log.d("DI_CHECK", "deviceIdentifier - " + deviceIdentifier + " , is found for provider : " + authority);
                        break;
                    }else{
                        Log.d("DI_CHECK", "deviceIdentifier is not found for provider : " + authority);
                    }
                }
            }else{
                Log.d("DI_CHECK", "No other ATT Providers");
            }

        }
        return deviceIdentifier;
    }
}
