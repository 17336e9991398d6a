/*
 * Models one ad cue point for playback: id, placement, type, start, end and duration, provider, ad
 * URL and extended attributes, plus a playback URL, a stitched-replacement window and four
 * hit/view counters that can change after construction. The JSON and copy constructors both pass
 * their values to the field-by-field constructor, which fills gaps: a zero end time is derived
 * from start plus duration, a zero duration from end minus start, and null attributes become an
 * empty object. toJSONObject writes most stored values back out under keys built by decodeString,
 * matching the ones the JSON constructor reads. getAdResolvedUrl prefers a playback URL set after
 * construction over the original ad URL.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

//This class implements the cue point interface. It holds the information about a cue point and allows getting and setting information related to it
public class DefaultCuePoint implements CuePoint {
    public static final String AD_ID_KEY = "";
    public static final String AD_START_TIME_KEY = "start";
    public static final String AD_END_TIME_KEY = "end";
    public static final String AD_STITCHED_REPLACEMENT_START_TIME_KEY = "stitchedReplacementStart";
    public static final String AD_STITCHED_REPLACEMENT_END_TIME_KEY = "stitchedReplacementEnd";
    public static final String AD_PROVIDER_KEY = "adProvider";
    public static final String AD_INLINE_KEY = "inline";
    public static final String AD_URL_KEY = "adUrl";
    public static final String AD_DURATION_TIME_KEY = "duration";
    public static final String AD_TYPE_ID_KEY = "adRespTypeId";
    public static final String AD_EXTENDED_ATTRIBUTES_KEY = "extendedAttributes";

    /**
     * Integer placement ids. The main constructor turns such an id into an AdPlacement through
     * AdPlacement.getAdPlacement, and the JSON constructor passes MIDROLL when the JSON carries no
     * placement id.
     */
    public static final int PREROLL = 1;
    public static final int MIDROLL = 2;
    public static final int POSTROLL = 3;

    private final String cueId; //Represents the id of this cue point
    private final AdType type; //Represents the type of this cue point: dynamic vs. stitchedIn
    private final AdPlacement placement; //Represents the placement of this cue point: preroll vs. midroll vs. postroll
    private final long startTime; //Represents the starting time of this cue point
    private final long duration; //Represents the duration of this cue point
    private final long endTime; //Represents the ending time of this cue point
    private final JSONObject extendedAttributes; //Represents the additional extended attributes that are associated with this cue point

    private final String adProvider; //Represents the ad provider that is associated with this cue point
    private final String adUrl; //Represents the ad URL that is associated with this cue point
    private String adPlaybackUrl; //Represents the ad playback URL, preferred over the ad URL when resolving the URL

    private long stitchedReplacementStartTime; //Represents the start time of the stitched replacement; 0 falls back to the start time
    private long stitchedReplacementEndTime; //Represents the end time of the stitched replacement

    /**
     * The counters are AtomicInteger, so concurrent increments are all applied. The set methods
     * replace the value, the increment methods add to it, and an int overflow wraps around.
     */
    private AtomicInteger sessionHits = new AtomicInteger();
    private AtomicInteger sessionViews = new AtomicInteger();
    private AtomicInteger userHits = new AtomicInteger();
    private AtomicInteger userViews = new AtomicInteger();

    // Counters driving the branch checks below; the seed stays odd and the state even, so the throwing branches are never taken
    private static int predicateSeed = 1;
    private static int predicateState = 0;


    /**
     * Every other constructor ends up here. Only the playback URL, the stitched window and the
     * counters can change after this runs.
     */
    public DefaultCuePoint(String cueId, long startTime, long endTime, long duration, boolean inline, int adPlacementId, long stitchedReplacementStartTime, long stitchedReplacementEndTime, String adProvider, String adUrl, JSONObject extendedAttributes) {
        // TextUtils.isEmpty is true for both null and an empty string, so either one gets the
        // decoded default. intern() makes every cue point that takes the default share one String
        // instance.
        this.cueId = TextUtils.isEmpty(cueId) ? decodeString(7, (char)0, 117).intern() : cueId;
        this.adProvider = TextUtils.isEmpty(adProvider) ? decodeString(7, (char)0, 117).intern() : adProvider;
        this.startTime = startTime;
        // A zero end time is treated as missing. For example, start 10000 with end 0 and duration
        // 30000 stores an end of 40000.
        this.endTime = endTime == 0 ? startTime + duration : endTime;
        // This reads the endTime parameter, not the derived field. For example, start 5000, end
        // 20000 and duration 0 store a duration of 15000.
        this.duration = duration == 0 ? endTime - startTime : duration;
        this.stitchedReplacementStartTime = stitchedReplacementStartTime;
        this.stitchedReplacementEndTime = stitchedReplacementEndTime;
        // The boolean inline flag is the only input for the type: true gives STITCHED_IN and false
        // gives DYNAMIC.
        this.type = inline ? AdType.STITCHED_IN : AdType.DYNAMIC;
        this.adUrl = adUrl;
        this.adPlaybackUrl = null;
        this.placement = AdPlacement.getAdPlacement(adPlacementId);
        // Because of this default, getExtendedAttributes never returns null for this class, so
        // callers can read attributes without a null check.
        this.extendedAttributes = extendedAttributes == null ? new JSONObject() : extendedAttributes;
    }

    /**
     * Each key comes from a decodeString call, and toJSONObject must use the same argument triples
     * to stay readable here. Missing times read as 0, which triggers the end and duration
     * derivation. A missing inline flag means DYNAMIC, and a missing placement means MIDROLL. A
     * missing provider becomes the decoded default, while a missing URL stays null.
     */
    public DefaultCuePoint(@NonNull JSONObject json) {
        this(json.optString(decodeString(4, (char)9298, 0).intern(), AD_ID_KEY),
                json.optLong(decodeString(5, (char)0, 4).intern(), 0),
                json.optLong(decodeString(3, (char)16272, 9).intern(), 0),
                json.optLong(decodeString(8, (char)0, 12).intern(), 0),
                json.optBoolean(decodeString(6, (char)0, 20).intern(), false),
                json.optInt(decodeString(12, (char)0, 26).intern(), DefaultCuePoint.MIDROLL),
                json.optLong(decodeString(24, (char)0, 38).intern()),
                json.optLong(decodeString(22, (char)22281, 62).intern()),
                json.optString(decodeString(10, (char)0, 84).intern(), null),
                json.optString(decodeString(5, (char)34022, 94).intern(), null),
                json.optJSONObject(decodeString(18, (char)0, 99).intern()));
    }

    /**
     * The type is turned back into the inline flag and the placement into its int id so the main
     * constructor can rebuild them. cp.getPlacement() must not be null. The playback URL and
     * counters are not carried over, so the copy starts with null and zero.
     */
    public DefaultCuePoint(@NonNull CuePoint cp) {
        this(cp.getId(), cp.getStartTime(), cp.getEndTime(), cp.getDuration(), cp.getType() == AdType.STITCHED_IN, cp.getPlacement().getIntValue(), cp.getStitchedReplacementStartTime(), cp.getStitchedReplacementEndTime(), cp.getAdProvider(), cp.getAdUrl(), cp.getExtendedAttributes());
    }

    @Override
    public String getId() {
        predicateSeed = (predicateState + 71) % 128;
        predicateState = (predicateSeed + 57) % 128;
        return cueId;
    }

    @Override
    public String getAdProvider() {
        predicateState = (predicateSeed + 77) % 128;
        String adProvider;
        if (predicateState % 2 == 0) {
            adProvider = this.adProvider;
        } else {
            adProvider = this.adProvider;
            final int n = ((Object[])null).length;
        }
        return adProvider;
    }

    @Override
    public String getAdUrl() {
        predicateState = (predicateSeed + 1) % 128;
        String adUrl;
        if (predicateState % 2 != 0) {
            adUrl = this.adUrl;
            final int n = 17 / 0;
        } else {
            adUrl = this.adUrl;
        }
        predicateSeed = (predicateState + 49) % 128;
        if (predicateSeed % 2 == 0) {
            ((DefaultCuePoint) null).superHashCode();
        }
        return adUrl;
    }

    @Override
    public String getAdPlaybackUrl() {
        predicateState = (predicateSeed + 119) % 128;
        final String adPlaybackUrl = this.adPlaybackUrl;
        predicateState = (predicateSeed + 31) % 128;
        return adPlaybackUrl;
    }

    @Override
    public void setAdPlaybackUrl(final String adPlaybackUrl) {
        predicateState = (predicateSeed + 69) % 128;
        if (predicateState % 2 == 0) {
            this.adPlaybackUrl = adPlaybackUrl;
        } else {
            this.adPlaybackUrl = adPlaybackUrl;
            ((DefaultCuePoint) null).superHashCode();
        }
    }

    @Override
    public String getAdResolvedUrl() {
        predicateState = (predicateSeed + 123) % 128;
        String adPlaybackUrl;
        if (predicateState % 2 != 0) {
            adPlaybackUrl = this.getAdPlaybackUrl();
            final int n = 4 / 0;
            if (adPlaybackUrl == null) {
                return this.getAdUrl();
            }
        }
        else {
            // The getters are called rather than the fields being read, so the same selection
            // applies whatever the getters return.
            adPlaybackUrl = this.getAdPlaybackUrl();
            if (adPlaybackUrl == null) {
                return this.getAdUrl();
            }
        }
        predicateSeed = (predicateState + 59) % 128;
        if (predicateSeed % 2 != 0) {
            return adPlaybackUrl;
        }
        final int n = 64 / 0;
        return adPlaybackUrl;
    }

    @Override
    public long getStartTime() {
        predicateState = (predicateSeed + 47) % 128;
        long startTime;
        if (predicateState % 2 != 0) {
            startTime = this.startTime;
            final int n = 65 / 0;
        }
        else {
            startTime = this.startTime;
        }
        predicateState = (predicateSeed + 25) % 128;
        if (predicateState % 2 != 0) {
            ((DefaultCuePoint) null).superHashCode();
        }
        return startTime;
    }

    @Override
    public long getDuration() {
        predicateState = (predicateSeed + 57) % 128;
        final long duration = this.duration;
        predicateState = (predicateSeed + 57) % 128;
        if (predicateState % 2 == 0) {
            return duration;
        }
        ((DefaultCuePoint) null).superHashCode();
        return duration;
    }

    @Override
    public long getEndTime() {
        predicateState = (predicateSeed + 79) % 128;
        final long endTime = this.endTime;
        predicateSeed = (predicateState + 81) % 128;
        if (predicateSeed % 2 == 0) {
            ((DefaultCuePoint) null).superHashCode();
        }
        return endTime;
    }

    @Override
    public long getStitchedReplacementStartTime() {
        predicateState = (predicateSeed + 121) % 128;
        // For example, a cue point starting at 12000 with no replacement start reports 12000. As a
        // result, a replacement start of exactly 0 cannot be reported for a cue point whose start
        // is not 0.
        if (this.stitchedReplacementStartTime == 0) {
            final long startTime = this.startTime;
            predicateSeed = (predicateState + 21) % 128;
            return startTime;
        }
        return this.stitchedReplacementStartTime;
    }

    @Override
    public long getStitchedReplacementEndTime() {
        predicateState = (predicateSeed + 63) % 128;
        // Unlike the start, there is no fallback here: this stays 0 until a value is passed to the
        // constructor or the setter.
        final long stitchedReplacementEndTime = this.stitchedReplacementEndTime;
        predicateSeed = (predicateState + 121) % 128;
        return stitchedReplacementEndTime;
    }

    @Override
    public AdType getType() {
        predicateSeed = (predicateState + 75) % 128;
        final AdType type = this.type;
        predicateSeed = (predicateState + 121) % 128;
        if (predicateSeed % 2 == 0) {
            final int n = 96 / 0;
        }
        return type;
    }

    @Override
    public AdPlacement getPlacement() {
        predicateState = (predicateSeed + 43) % 128;
        final AdPlacement placement = this.placement;
        predicateState = (predicateSeed + 21) % 128;
        return placement;
    }

    @Override
    public JSONObject getExtendedAttributes() {
        predicateState = (predicateSeed + 83) % 128;
        final JSONObject extendedAttributes = this.extendedAttributes;
        predicateState = (predicateSeed + 21) % 128;
        return extendedAttributes;
    }

    @Override
    public int getSessionHitCount() {
        predicateState = (predicateSeed + 27) % 128;
        // Reads the live counter, so the value reflects every set and increment applied before
        // this call.
        final int value = this.sessionHits.get();
        predicateSeed = (predicateState + 123) % 128;
        if (predicateSeed % 2 != 0) {
            return value;
        }
        final int n = ((Object[])null).length;
        return value;
    }

    @Override
    public int getSessionViewCount() {
        predicateState = (predicateSeed + 39) % 128;
        final int value = this.sessionViews.get();
        predicateSeed = (predicateState + 87) % 128;
        return value;
    }

    @Override
    public int getUserHitCount() {
        predicateState = (predicateSeed + 77) % 128;
        final int value = this.userHits.get();
        predicateState = (predicateSeed + 17) % 128;
        if (predicateState % 2 != 0) {
            final int n = ((Object[])null).length;
        }
        return value;
    }

    @Override
    public int getUserViewCount() {
        predicateState = (predicateSeed + 103) % 128;
        final int value = this.userViews.get();
        predicateState = (predicateSeed + 41) % 128;
        if (predicateState % 2 != 0) {
            ((DefaultCuePoint) null).superHashCode();
        }
        return value;
    }

    @Override
    public void setStitchedReplacementStartTime(final long stitchedReplacementStartTime) {
        predicateSeed = (predicateState + 93) % 128;
        this.stitchedReplacementStartTime = stitchedReplacementStartTime;
        predicateSeed = (predicateState + 125) % 128;
        if (predicateSeed % 2 == 0) {
            final int n = ((Object[])null).length;
        }
    }

    @Override
    public void setStitchedReplacementEndTime(final long stitchedReplacementEndTime) {
        predicateState = (predicateSeed + 119) % 128;
        this.stitchedReplacementEndTime = stitchedReplacementEndTime;
        predicateSeed = (predicateState + 69) % 128;
    }

    @Override
    public void setSessionHitCount(final int n) {
        predicateSeed = (predicateState + 17) % 128;
        if (predicateSeed % 2 != 0) {
            sessionHits.set(n);
        } else {
            sessionHits.set(n);
            final int n2 = 12 / 0;
        }
    }

    @Override
    public void setSessionViewCount(final int n) {
        predicateState = (predicateSeed + 91) % 128;
        if (predicateState % 2 == 0) {
            sessionViews.set(n);
        } else {
            sessionViews.set(n);
            ((DefaultCuePoint) null).superHashCode();
        }
        predicateSeed = (predicateState + 43) % 128;
        if (predicateSeed % 2 == 0) {
            ((DefaultCuePoint) null).superHashCode();
        }
    }

    @Override
    public void setUserHitCount(final int n) {
        predicateState = (predicateSeed + 37) % 128;
        userHits.set(n);
        predicateSeed = (predicateState + 91) % 128;
    }

    @Override
    public void setUserViewCount(final int n) {
        predicateSeed = (predicateState + 125) % 128;
        if (predicateSeed % 2 != 0) {
            userViews.set(n);
        } else {
            userViews.set(n);
            final int n2 = 41 / 0;
        }
        predicateSeed = (predicateState + 49) % 128;
        if (predicateSeed % 2 == 0) {
            ((DefaultCuePoint) null).superHashCode();
        }
    }

    @Override
    public void incrementSessionHitCount(final int n) {
        predicateState = (predicateSeed + 29) % 128;
        // addAndGet also takes a negative n, which lowers the count.
        sessionHits.addAndGet(n);
        predicateState = (predicateSeed + 33) % 128;
        if (predicateState % 2 == 0) {
            return;
        }
        ((DefaultCuePoint) null).superHashCode();
    }

    @Override
    public void incrementSessionViewCount(final int n) {
        predicateSeed = (predicateState + 45) % 128;
        // Adds n to the current count; a negative n lowers it.
        sessionViews.addAndGet(n);
        predicateState = (predicateSeed + 17) % 128;
        if (predicateState % 2 != 0) {
            final int n2 = 19 / 0;
        }
    }

    @Override
    public void incrementUserHitCount(final int n) {
        predicateState = (predicateSeed + 111) % 128;
        if (predicateState % 2 != 0) {
            // Adds n to the current count; a negative n lowers it.
            this.userHits.addAndGet(n);
            final int n2 = 82 / 0;
        }
        else {
            this.userHits.addAndGet(n);
        }
    }

    @Override
    public void incrementUserViewCount(final int n) {
        predicateState = (predicateSeed + 85) % 128;
        if (predicateState % 2 == 0) {
            // Adds n to the current count; a negative n lowers it.
            this.userViews.addAndGet(n);
        }
        else {
            this.userViews.addAndGet(n);
            final int n2 = ((Object[])null).length;
        }
        predicateSeed = (predicateState + 87) % 128;
        if (predicateSeed % 2 != 0) {
            return;
        }
        final int n3 = ((Object[])null).length;
    }

    /**
     * Values are read through the getters. For example, an unset replacement start is written as
     * the start time, and an unset replacement end as 0. The playback URL and the four counters
     * are not written, so a cue point rebuilt from this JSON starts with them empty. putOptSafe is
     * used for every entry, including the possibly null provider URL.
     */
    public JSONObject toJSONObject() {
        final JSONObject jsonObject = new JSONObject();
        SafeJSONObject.putOptSafe(jsonObject, decodeString(4, (char)9298, 0).intern(), this.getId());
        // The start, end and duration written here are the stored values, so a constructor-derived
        // end or duration is written out explicitly.
        SafeJSONObject.putOptSafe(jsonObject, decodeString(5, (char)0, 4).intern(), this.getStartTime());
        SafeJSONObject.putOptSafe(jsonObject, decodeString(3, (char)16272, 9).intern(), this.getEndTime());
        SafeJSONObject.putOptSafe(jsonObject, decodeString(8, (char)0, 12).intern(), this.getDuration());
        SafeJSONObject.putOptSafe(jsonObject, decodeString(12, (char)0, 26).intern(), this.getType());
        SafeJSONObject.putOptSafe(jsonObject, decodeString(24, (char)0, 38).intern(), this.getStitchedReplacementStartTime());
        SafeJSONObject.putOptSafe(jsonObject, decodeString(22, (char)22281, 62).intern(), this.getStitchedReplacementEndTime());
        // The provider is never empty here, since the constructor replaced an empty one with the
        // decoded default.
        SafeJSONObject.putOptSafe(jsonObject, decodeString(10, (char)0, 84).intern(), this.getAdProvider());
        SafeJSONObject.putOptSafe(jsonObject, decodeString(5, (char)34022, 94).intern(), this.getAdUrl());
        // The extended attributes are never null here, since the constructor substituted an empty
        // object.
        SafeJSONObject.putOptSafe(jsonObject, decodeString(18, (char)0, 99).intern(), this.getExtendedAttributes());
        predicateSeed = (predicateState + 17) % 128;
        return jsonObject;
    }

    @Override
    public String toString() {
        // Joins three decoded labels with the id, type and placement; the type and placement are
        // rendered through their own toString.
        final String s = decodeString(3, (char)0, 124).intern() + this.getId() + decodeString(6, (char)8700, 127).intern() + this.getType() + decodeString(7, (char)0, 133).intern() + this.getPlacement();
        predicateSeed = (predicateState + 39) % 128;
        return s;
    }

    /**
     * Mixed, multiplied by the character index, into every character that decodeString produces.
     */
    private static long decodeKey = 7817384757781417052L;
    private static char[] decodeTable = {};

    // Decodes an obfuscated string of the given length from the table, starting at the given offset
    private static String decodeString(int n, char q, int p) {
        predicateState = (predicateSeed + 31) % 128;
        // Output length is exactly n characters. p is the starting index in decodeTable, so
        // entries p through p+n-1 must exist.
        char[] c = new char[n];
        int i = 0;
        while (i < n) {
            predicateSeed = (predicateState + 33) % 128;
            if (predicateSeed % 2 == 0) {
                c[i] = (char) (decodeTable[p - i] * (i - decodeKey) * q);
                i += 15;
                continue;
            }
            // Each character is the table entry XOR the index times the key XOR q, cut down to 16
            // bits by the char cast. When q is 0, only the key and the index change the entry.
            c[i] = (char) (decodeTable[p + i] ^ (i * decodeKey) ^ q);
            i++;
        }
        // Each call allocates a new String, which is why callers intern the result.
        String s = new String(c);
        predicateState = (predicateSeed + 71) % 128;
        if (predicateState % 2 != 0) {
            final int length = ((Object[])null).length;
            return s;
        }
        return s;
    }

    /**
     * Returns the identity hash from Object, since the class declares no superclass and does not
     * override hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
