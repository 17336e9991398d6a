/*
 * Wraps a JSON object that holds license data, and reads a license state and three millisecond
 * timestamps from it under keys produced by unscrambleString. Each getter falls back when its key
 * is missing: Unknown for the state and null for the dates, because a zero value counts as no
 * date. toJSONObject returns the same object the getters read, so edits made to it show up in
 * later getter results.
 */
package com.ixletor.vstb.service.database;

import com.ixletor.vstb.core.PairMixer;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState.LicenseState;

import java.util.Date;

import org.json.JSONObject;

public class DefaultMediaLicenseRecord implements MediaLicenseRecord
{
    /**
     * These four chars are passed to PairMixer.mix in the order B, D, C, A, and that order is part
     * of how unscrambleString decodes.
     */
    private static char cipherKeyA = '\u144c';
    private static char cipherKeyB = '\u0de9';
    private static char cipherKeyC = '\u478b';
    private static char cipherKeyD = '\uc6fc';

    private final JSONObject licenseJson;

    public DefaultMediaLicenseRecord(JSONObject jsonObject)
    {
        licenseJson = jsonObject;
    }

    @Override
    public LicenseState getLicenseState()
    {
        // A missing key yields the name of Unknown, but a stored value that is not an exact
        // LicenseState constant name makes valueOf throw IllegalArgumentException.
        return LicenseState.valueOf(licenseJson.optString(unscrambleString("").intern(), MediaCacheItemState.LicenseState.Unknown.name()));
    }

    @Override
    public Date getContentExpiryDate()
    {
        long date = licenseJson.optLong(unscrambleString("").intern(), 0);
        // Zero doubles as "not set", so a stored 0 returns null rather than the epoch, while a
        // stored 1500 gives a Date 1.5 seconds after the epoch.
        return (date != 0) ? new Date(date) : null;
    }

    @Override
    public Date getLicenseStartDate()
    {
        long date = licenseJson.optLong(unscrambleString("").intern(), 0);
        return (date != 0) ? new Date(date) : null;
    }

    @Override
    public Date getLicenseEndDate()
    {
        long date = licenseJson.optLong(unscrambleString("").intern(), 0);
        return (date != 0) ? new Date(date) : null;
    }

    @Override
    public JSONObject toJSONObject()
    {
        return licenseJson;
    }

    /**
     * Decodes a scrambled string two chars at a time; the first decoded char holds the length of the result.
     */
    private static final String unscrambleString(String s)
    {
        char[] scrambledChars = s.toCharArray();
        char[] unscrambledChars = new char[scrambledChars.length];
        char[] pair = new char[2];

        // The input is read in pairs, so its length must be even.
        for (int i = 0; i < scrambledChars.length; i += 2)
        {
            pair[0] = scrambledChars[i];
            pair[1] = scrambledChars[i + 1];

            PairMixer.mix(pair, cipherKeyB, cipherKeyD, cipherKeyC, cipherKeyA);

            unscrambledChars[i] = pair[0];
            unscrambledChars[i + 1] = pair[1];
        }

        // The first decoded char is the length, so a value of 5 returns decoded chars 1 through 5.
        return new String(unscrambledChars, 1, unscrambledChars[0]);
    }
}
