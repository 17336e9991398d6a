/*
 * MediaTrackImpl holds a media track's type, id, group, name, language and bitrate. Instances come
 * from three paths: the Builder (through the validating constructor), a Parcel (through CREATOR),
 * or a JSON object (through createFromJson). The JSON path builds an instance, writes it to a
 * fresh Parcel and rewinds it, so callers read it back with CREATOR. Equality and hashing cover
 * all six fields.
 */
package com.ixletor.cpp.internal.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.cpp.exposed.download.MediaTrack;
import com.ixletor.cpp.exposed.download.MediaTrackType;

import org.json.JSONObject;

/**
 * Represents the concrete implementation of {@link MediaTrack}. Instances can be created via the {@link Builder} API
 * or reconstructed from JSON or a {@link Parcel}.
 */
public class MediaTrackImpl implements MediaTrack {

    /** Log tag */
    private static final String LOG_TAG = MediaTrackImpl.class.getSimpleName();

    /**
     * The first five keys are the JSON field names read by the JSON constructor; the value under
     * KEY_TYPE is matched against the toString() of each MediaTrackType constant.
     */
    static final String KEY_TYPE = "type";
    static final String KEY_ID = "id";
    static final String KEY_NAME = "name";
    static final String KEY_BITRATE = "bitrate";
    static final String KEY_LANGUAGE = "language";
    static final String KEY_TYPE_AUDIO = "audio";
    static final String KEY_TYPE_VIDEO = "video";
    static final String KEY_TYPE_SUBTITLES = "subtitles";

    private MediaTrackType mType;
    private String mId;
    private String mGroup;
    private String mName;
    private String mLanguage;
    private int mBitrate;

    /**
     * Both checks throw IllegalArgumentException, so a null type, or a null or empty id, also
     * makes Builder.build() fail, because build() passes its values through here.
     */
    protected MediaTrackImpl(MediaTrackType type, String id) {

        if (type == null) {
            throw new IllegalArgumentException("Provided Media Track Type can not be null");
        }

        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("Provided Media Track Id can not be null or empty");
        }

        mType = type;
        mId = id;

    }

    @Override
    public MediaTrackType getType() {
        return mType;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getGroup() {
        return mGroup;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public int getBitrate() {
        return mBitrate;
    }

    @Override
    public String toString() {
        return "MediaTrackImpl{" + "mType=" + mType + ", mId='" + mId + '\''
                + ", mGroup='" + mGroup + '\'' + ", mName='" + mName + '\''
                + ", mLanguage='" + mLanguage + '\'' + ", mBitrate=" + mBitrate
                + '}';
    }

    /**
     * Create a parcel holding an instance built from the Json object
     * @param jsonObject the json object; a null or malformed object is logged and yields an incomplete instance
     * @return the newly created parcel, positioned at its start
     */
    public static Parcel createFromJson(JSONObject jsonObject) {
        // The JSON constructor never throws. On null or malformed input it only logs, so the
        // Parcel may carry a null type, null strings or a zero bitrate.
        MediaTrackImpl trackImpl = new MediaTrackImpl(jsonObject);
        Parcel parcel = Parcel.obtain();
        trackImpl.writeToParcel(parcel, 0);
        // Rewinding is required because writing leaves the position at the end; without it, a
        // following createFromParcel would read from past the written data.
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * Builder for instances of {@link MediaTrackImpl}.
     */
    static class Builder {

        private final MediaTrackType mTrackType;
        private final String mId;
        private String mGroup;
        private String mName;
        private String mLanguage;
        private int mBitrate;

        /**
         * Type and id are not checked until build(). The optional fields default to empty strings
         * and a bitrate of 0, but the setters accept null.
         */
        Builder(MediaTrackType type, String id) {
            mTrackType = type;
            mId = id;
            mGroup = "";
            mName = "";
            mLanguage = "";
            mBitrate = 0;
        }

        Builder setGroup(String group) {
            mGroup = group;
            return this;
        }

        Builder setName(String name) {
            mName = name;
            return this;
        }

        Builder setLanguage(String language) {
            mLanguage = language;
            return this;
        }

        Builder setBitrate(int bitrate) {
            mBitrate = bitrate;
            return this;
        }

        MediaTrackImpl build() {

            // The optional fields are assigned directly after validation, so whatever the setters
            // stored, null included, is copied unchanged.
            MediaTrackImpl element = new MediaTrackImpl(mTrackType, mId);
            element.mGroup = mGroup;
            element.mName = mName;
            element.mLanguage = mLanguage;
            element.mBitrate = mBitrate;

            return element;
        }
    }

    // /////////////////////////////////////////////////////////////
    // Parcelable implementation
    // /////////////////////////////////////////////////////////////

    public static final Parcelable.Creator<MediaTrackImpl> CREATOR = new Parcelable.Creator<MediaTrackImpl>() {

        // This path skips all validation, so a null type or id written by the JSON path is
        // restored as is.
        public final MediaTrackImpl createFromParcel(Parcel parcel) {
            return new MediaTrackImpl(parcel);
        }

        public final MediaTrackImpl[] newArray(int size) {
            return new MediaTrackImpl[size];
        }

    };

    private MediaTrackImpl(Parcel parcel) {
        // The read order must match writeToParcel exactly: type as Serializable, then id, group,
        // name, language, and finally bitrate as an int. Adding a field means changing both
        // methods in the same position.
        mType = (MediaTrackType) parcel.readSerializable();
        mId = parcel.readString();
        mGroup = parcel.readString();
        mName = parcel.readString();
        mLanguage = parcel.readString();
        mBitrate = parcel.readInt();
    }

    private MediaTrackImpl(JSONObject jsonObject) {

        // Returning here leaves every field at its Java default: a null type, null strings and a
        // bitrate of 0.
        if (jsonObject == null) {
            Log.e(LOG_TAG, "Input JSON is null");
            return;
        }

        try {
            // getString throws if the key is missing, and the catch below then leaves every field
            // unset. A type string that matches no constant leaves mType null, but parsing of the
            // other keys continues.
            String type = jsonObject.getString(KEY_TYPE);
            if (TextUtils.equals(type, MediaTrackType.AUDIO.toString())) {
                mType = MediaTrackType.AUDIO;
            } else {
                if (TextUtils.equals(type, MediaTrackType.VIDEO.toString())) {
                    mType = MediaTrackType.VIDEO;
                } else {
                    if (TextUtils.equals(type, MediaTrackType.SUBTITLE.toString())) {
                        mType =
                                MediaTrackType.SUBTITLE;
                    }
                }
            }

            mId = jsonObject.getString(KEY_ID);
            mGroup = "group"; // the JSON carries no group, a fixed value is used
            mName = jsonObject.getString(KEY_NAME);
            mLanguage = jsonObject.getString(KEY_LANGUAGE);
            // A string such as "128000" becomes 128000. A non-numeric value throws
            // NumberFormatException, which is caught below after type, id, group, name and
            // language have already been set, so only the bitrate stays 0.
            mBitrate = Integer.valueOf(jsonObject.getString(KEY_BITRATE));

        } catch (Exception e) {
            // The exception is logged and swallowed, so the caller gets a partly filled instance
            // rather than an error.
            Log.e(LOG_TAG, "Can not reconstruct from JSON:"
                    + jsonObject + ".\nReason:\n" + Log.getStackTraceString(e));
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract that the Parcel constructor reads back.
        dest.writeSerializable(mType);
        dest.writeString(mId);
        dest.writeString(mGroup);
        dest.writeString(mName);
        dest.writeString(mLanguage);
        dest.writeInt(mBitrate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact getClass comparison means an instance of a subclass never equals a
        // MediaTrackImpl, even when all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MediaTrackImpl that = (MediaTrackImpl) o;

        // The int and the enum are compared by value and identity first, before the null-aware
        // string comparisons.
        if (mBitrate != that.mBitrate) {
            return false;
        }
        if (mType != that.mType) {
            return false;
        }
        // Every string field, mId included, may be null.
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) {
            return false;
        }
        if (mGroup != null ? !mGroup.equals(that.mGroup) : that.mGroup != null) {
            return false;
        }
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) {
            return false;
        }
        return !(mLanguage != null ? !mLanguage.equals(that.mLanguage) : that.mLanguage != null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal tracks hash equally. mType and mId may be
        // null here.
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mId != null ? mId.hashCode() : 0);
        result = 31 * result + (mGroup != null ? mGroup.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mLanguage != null ? mLanguage.hashCode() : 0);
        // Because bitrate is added last without further multiplication, two tracks that differ
        // only in bitrate, for example 64000 and 128000, get hashes exactly 64000 apart.
        result = 31 * result + mBitrate;
        return result;
    }

}
