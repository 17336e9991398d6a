/*
 * Static helpers and shared static state for pairing with a set-top box. Decode turns a pairing
 * phrase into an IP address, port and key. storePairingObject, updatePairingObjectFromMulticast
 * and retrievePairingObject keep one JSON record per usn through SharedPreferencesHelper, and each
 * sets currentStb. The static cxt must be set first, by Decode, getValues or
 * retrievePairingObject, because storeKeyAndValues, removeKeyAndValues, both pairing-object
 * writers, pairSTB and unPairSTB read it. parseQuery splits URI query parameters into two JSON
 * objects.
 */
package com.zentedex.tabsamplelibrary;

import android.app.Activity;
import android.content.Context;
import android.os.StrictMode;
import android.util.Xml;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {
    public static String usn;
    public static String name;
    public static String deviceType;
    public static String cid;
    public static boolean isPaired;
    public static boolean isInHome;
    public static String port;
    public static String ipAddress;
    public static boolean isCommandExecuted;
    public static CompanionCommand companionCmd;
    /**
     * Shared by the static methods below; pairSTB and unPairSTB cast it to Activity, so it must be
     * one when they run.
     */
    public static Context cxt;
    public static int encode;
    public static String key;
    public static String phrase;
    public static Stb currentStb;

    /**
     * Side effects: sets cxt, phrase, key, ipAddress and port. It returns an empty array when the
     * phrase does not split into exactly two parts or when the decoded left part is 8 characters
     * or fewer.
     */
    public static String[] Decode(String phrase, Context context) {
        cxt = context;
        Utility.phrase = phrase;
        String[] values = phrase.split("Z");

        // String.split drops trailing empty strings, so "AZ" gives one part and "AZBZC" gives
        // three; both return an empty array.
        if (values.length != 2) {
            return new String[0];  // Return an empty array if the format is incorrect
        }

        String leftBase26 = values[0];
        String rightBase26 = values[1];

        String data = DecodeHexString(leftBase26);
        // The first 8 characters are the address, so at least one more is needed for the port.
        if (data.length() <= 8) {
            return new String[0];
        }
        key = DecodeHexString(rightBase26);

        // The IP address is stored as a number and is 32 bits
        String ipAddressInHex = data.substring(0, 8);
        ipAddress = HexIpAddressToDecimal(ipAddressInHex);  // Convert directly to IP format

        // The port is also stored as a number and is 16 bits
        String portInHex = data.substring(8);
        port = "" + Integer.parseInt(portInHex, 16);

        return new String[]{ipAddress, port, key};
    }

    /**
     * Resets the descriptive fields to fixed defaults; ipAddress, port, key and isPaired are left
     * as they are.
     */
    public static void initializeUtilityMembers() {
        name = "Mediaroom Device";
        usn = "YOUR_DEVICE_USN";
        cid = "YOUR_CLIENT_ID";
        deviceType = "NapaStb";
        isInHome = false;
        encode = 1;
    }

    // Converts an 8-digit hex string to a dotted IP address
    public static String HexIpAddressToDecimal(String hex) {
        // Any input that is not exactly 8 characters yields an empty string.
        if (hex.length() != 8) {
            return "";
        }

        String firstHex = hex.substring(0, 2);
        String secondHex = hex.substring(2, 4);
        String thirdHex = hex.substring(4, 6);
        String fourthHex = hex.substring(6);

        StringBuilder ipAddress = new StringBuilder();
        String[] hexValues = {firstHex, secondHex, thirdHex, fourthHex};
        for (int i = 0; i < hexValues.length; i++) {
            if (i > 0) {
                ipAddress.append(".");
            }
            ipAddress.append(toDecimal(hexValues[i]));
        }
        return ipAddress.toString();
    }

    private static String toDecimal(String hexValue) {
        // Throws NumberFormatException if the pair is not valid hex.
        return Integer.toString(Integer.parseInt(hexValue, 16));
    }

    /**
     * Relies on cxt having been set earlier.
     */
    public static void  storeKeyAndValues(String usn) {
        SharedPreferencesHelper.saveKeyAndValues(cxt,usn);
    }
        public static void removeKeyAndValues(String usn) {
                SharedPreferencesHelper.removeKeyAndValue(cxt, usn);
            }
            /**
             * Also stores the given context in cxt as a side effect, so later static calls can use
             * it.
             */
            public static List<String> getValues(Context cxt) {
                Utility.cxt = cxt;
                return SharedPreferencesHelper.getValues(cxt);
            }

    /**
     * Maps each letter to a base-25 digit, parses the whole string as a base-25 long, and returns
     * that number in lowercase hex without its first digit. For example, "BC" gives "12", which is
     * 27 in base 25, then "1b", then "b". Values beyond the long range, or characters that are not
     * valid digits, throw NumberFormatException.
     */
    public static String DecodeHexString(String encoded) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < encoded.length(); i++) {
            int encodedChar = (int) encoded.charAt(i);

            // A-J map to 0-9 and K-Y map to A-O, the digits of base 25
            char demangledHexChar;
            if (encodedChar <= 'J') {
                demangledHexChar = (char) ((encodedChar - 'A') + '0');
            } else {
                // 'K' (75) minus 10 gives 'A' (65), and so on up the alphabet.
                demangledHexChar = (char) (encodedChar - 10);
            }

            builder.append(demangledHexChar);
        }

        String base26 = builder.toString();

        // Drop the leading digit of the hex result
        return Long.toString(Long.parseLong(base26, 25), 16).substring(1);
    }

    /**
     * Runs the command on the UI thread of the Activity held in cxt; a non-Activity context throws
     * ClassCastException.
     */
    public static void pairSTB() {
        companionCmd = new CompanionCommand("pair");
        ((Activity) cxt).runOnUiThread(companionCmd);

    }

    public static void unPairSTB() {
        companionCmd = new CompanionCommand("unpair");
        ((Activity) cxt).runOnUiThread(companionCmd);
    }

    /**
     * When usn contains "%", only the part before it is stored in the record's "usn" field and in
     * currentStb. The preference file and key still use the full usn: "abc%1" is saved under
     * "abc%1" with usn "abc". currentStb is set only if every put succeeds.
     */
    public static void storePairingObject(String usn, String deviceId, String deviceKey, String name, String ipAddress) {
        JSONObject jsonObject = new JSONObject();
        String[] usnactual = usn.split("%");
        String stbUsn = usn;
        try {
            if (usnactual.length > 1) {
                jsonObject.put("usn", usnactual[0]);
                stbUsn = usnactual[0];
            } else {
                jsonObject.put("usn", usn);
            }
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("deviceKey", deviceKey);
            jsonObject.put("name", name);
            jsonObject.put("ipAddress", ipAddress);
            currentStb = new Stb(stbUsn, deviceId, deviceKey, name, ipAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stored under the full usn as received
        SharedPreferencesHelper.saveKeyAndValues(cxt, usn, jsonObject);
    }
    /**
     * Looks up the record by the full usn, keeps its deviceId and deviceKey, and saves it back
     * with the new name and ipAddress. With no stored record, nothing is saved and deviceId and
     * deviceKey stay empty. If the Pairing constructor throws, the result is null.
     */
    public static Pairing updatePairingObjectFromMulticast(String usn, String name, String ipAddress) {
        // Retrieve existing JSON object from SharedPreferences using the usn
        JSONObject jsonObject = SharedPreferencesHelper.getValuesByKey(cxt, usn);
        String deviceId = "";
        String deviceKey = "";

        if (jsonObject != null) {
            try {
                // Retrieve existing values
                deviceId = jsonObject.optString("deviceId", "");
                deviceKey = jsonObject.optString("deviceKey", "");

                // Update the new values but preserve deviceId and deviceKey
                jsonObject.put("name", name);
                jsonObject.put("ipAddress", ipAddress);
                // No update to deviceId and deviceKey
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // Save the updated JSON object back to SharedPreferences
            SharedPreferencesHelper.saveKeyAndValues(cxt, usn, jsonObject);
        }
        String[] usnactual = usn.split("%");
        if (usnactual.length > 1) {
            usn = usnactual[0];
        }

        // The usn here is the part before any "%", matching what storePairingObject keeps in
        // currentStb.
        currentStb = new Stb(usn, deviceId, deviceKey, name, ipAddress);
        Pairing pairing = null;
        InetSocketAddress socketAddress = null;
        try {

            InetAddress address = InetAddress.getByName(ipAddress);
             socketAddress = new InetSocketAddress(address, 53208);

        } catch (UnknownHostException e) {}
        try {
            pairing = new Pairing(CompanionUtils.GuidStringToBytes(deviceId), CompanionUtils.hexStringToBytes(deviceKey), socketAddress, 1, false, "NapaStb");
            pairing.targetId = usn;
            pairing.targetName = name;
            pairing.deviceType = deviceType;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return pairing;
    }

            private void disableStrictMode() {
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
            .permitAll()
                .build();
                StrictMode.setThreadPolicy(threadPolicy);

                StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
            .penaltyLog()
                .build();
                StrictMode.setVmPolicy(vmPolicy);
            }

          /**
           * Returns null when no record exists for usn. Otherwise usn is replaced by the record's
           * stored "usn" field rather than the argument, trimmed at "%", and also set into
           * currentStb. A URISyntaxException from building the Pairing also leaves the result
           * null.
           */
          public static Pairing retrievePairingObject(Context context, String usn) {
              cxt = context;
        JSONObject jsonObject = SharedPreferencesHelper.getValuesByKey(context, usn);
        Pairing pairing = null;
        if (jsonObject != null) {
            usn = jsonObject.optString("usn", "");
            String deviceId = jsonObject.optString("deviceId", "");
            String deviceKey = jsonObject.optString("deviceKey", "");
            String name = jsonObject.optString("name", "");
            String ipAddress = jsonObject.optString("ipAddress", "");
            String[] usnactual = usn.split("%");
            InetSocketAddress socketAddress = null;
            if (usnactual.length > 1) {
                usn = usnactual[0];
            }

            currentStb = new Stb(usn, deviceId, deviceKey, name, ipAddress);
            try {

                InetAddress address = InetAddress.getByName(ipAddress);
                socketAddress = new InetSocketAddress(address, 53208);

            } catch (UnknownHostException e) {}

            try {
                pairing = new Pairing(CompanionUtils.GuidStringToBytes(deviceId), CompanionUtils.hexStringToBytes(deviceKey), socketAddress, 1, false, "NapaStb");
                pairing.targetId = usn;
                pairing.targetName = name;
                pairing.deviceType = deviceType;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }
        return pairing;
    }
    // Splits the query parameters into the requested properties and the rest

    public static KeyValuePair<JSONObject,JSONObject> parseQuery(String query, String... property) {

        JSONObject queryParams = new JSONObject();
        JSONObject nonQueryParams = new JSONObject();

        try {

            // Used only as a set of the requested names.
            HashMap<String, Boolean> propertyMap = new HashMap<>(property.length);
            for (int i = 0; i < property.length; i++) {
                propertyMap.put(property[i], true);
            }

            if (query != null) {
                List<NameValuePair> pairs = URLEncodedUtils.parse(new URI(query), Xml.Encoding.UTF_8.toString());
                for (NameValuePair pair : pairs) {
                    if (propertyMap.containsKey(pair.getName())) {
                        queryParams.put(pair.getName(), pair.getValue());
                    } else {
                        nonQueryParams.put(pair.getName(), pair.getValue());
                    }
                }
            }
            return new KeyValuePair<>(queryParams, nonQueryParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new KeyValuePair<>(queryParams, nonQueryParams);
    }

}
