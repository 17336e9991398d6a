package com.ixletor.vstb.exposed.model.media.drm;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Class that holds a DRM type and version information.
 * <p>
 *     {@link #getServerDescription()} will return {@code "\<#\>:\<value\>"}
 *     where {@code #} is the int value of the {@link DRMType} and
 *     the {@code value} is the DRM version number.
 * </p>
 */
public class DRMDescription implements Parcelable {
    /**
     * The default PlayReady version (used by {@link #playreadyDrmDescription()}).
     */
    public static final String DEFAULT_PLAYREADY_VERSION = "1.5";

    /**
     * The default Widevine version (used by {@link #widevineDrmDescription()}).
     */
    public static final String DEFAULT_WIDEVINE_VERSION = "2.0";

    /**
     * Creates a description of the {@link DRMType#UNKNOWN} type.
     *
     * @return a new instance of DRMDescription without version information
     */
    public static DRMDescription unknownDrmDescription() {
        return new DRMDescription(DRMType.UNKNOWN, ""); // no version value
    }

    /**
     * Creates a description of the {@link DRMType#NONE} type.
     *
     * @return a new instance of DRMDescription without version information
     */
    public static DRMDescription clearDrmDescription() {
        return new DRMDescription(DRMType.NONE, ""); // no version value
    }

    /**
     * Creates a description of the {@link DRMType#PLAYREADY} type with the provided message integration version.
     *
     * @param msgIntegrationVersion the DRM version value
     *
     * @return a new instance of DRMDescription, using the provided {@code msgIntegrationVersion} value.
     */
    public static DRMDescription playreadyDrmDescription(String msgIntegrationVersion) {
        return new DRMDescription(DRMType.PLAYREADY, msgIntegrationVersion);
    }

    /**
     * Creates a description of the {@link DRMType#PLAYREADY} type with the default version.
     * <p>
     * The Default version constant: {@link #DEFAULT_PLAYREADY_VERSION}.
     * </p>
     *
     * @return a new instance of DRMDescription with version information
     *
     * @see #playreadyDrmDescription(String)
     */
    public static DRMDescription playreadyDrmDescription() {
        return playreadyDrmDescription(DEFAULT_PLAYREADY_VERSION);
    }

    /**
     * Creates a description of the {@link DRMType#WIDEVINE} type with the provided message integration version.
     *
     * @param msgIntegrationVersion the DRM version value
     *
     * @return a new instance of DRMDescription with version information
     */
    public static DRMDescription widevineDrmDescription(String msgIntegrationVersion) {
        return new DRMDescription(DRMType.WIDEVINE, msgIntegrationVersion);
    }

    /**
     * Creates a description of the {@link DRMType#WIDEVINE} type with the default version.
     * <p>
     * The Default version constant: {@link #DEFAULT_WIDEVINE_VERSION}.
     * </p>
     *
     * @return a new instance of DRMDescription with version information
     *
     * @see #widevineDrmDescription(String)
     */
    public static DRMDescription widevineDrmDescription() {
        return widevineDrmDescription(DEFAULT_WIDEVINE_VERSION);
    }

    @NonNull
    private final DRMType type;

    @NonNull
    private final String version;

    /**
     * Creates a new instance of {@link DRMDescription} with {@link DRMType} specified and no version.
     * <p>
     *     For DRM types that use version information, consider instead specifying that with the related
     *     static-construction methods.
     *
     *     Example: {@link #playreadyDrmDescription(String)} or {@link #playreadyDrmDescription()}.
     * </p>
     *
     * @param type {@link DRMType} that applies to this description
     */
    public DRMDescription(DRMType type) {
        // Storing "" rather than null keeps version.length() and version.equals() in other methods
        // from failing on null.
        this.type = type;
        this.version = "";
    }

    /**
     * Creates a new instance of {@link DRMDescription} with {@link DRMType} and version specified.
     *
     * @param type {@link DRMType} that applies to this description
     * @param version DRM Version value that applies to this description; blank values are stored as empty
     */
    public DRMDescription(DRMType type, String version) {
        this.type = type;
        // Blank input is stored as "", so version is never null here. Non-blank input is kept
        // untrimmed, so " 1.5 " does not equal "1.5".
        if (version == null || version.trim().length() == 0) {
            this.version = "";
        } else {
            this.version = version;
        }
    }

    /**
     * Creates a new instance of {@link DRMDescription} from the specified internal value.
     * <p>
     * The type part must contain the DRM type number in parentheses, optionally followed by
     * {@code ":"} and the version, as produced by {@link #toString()}
     * (e.g. {@code "PLAYREADY (4):1.5"}).
     * </p>
     *
     * @param internalDescription value to parse/use in the new {@link DRMDescription} instance
     * @see #toString()
     */
    public DRMDescription(String internalDescription) {
        // Null or blank input leaves the result as UNKNOWN with an empty version. Only the
        // toString() form parses: "PLAYREADY (4):1.5" gives type 4 and version "1.5".
        DRMType type = DRMType.UNKNOWN;
        String version = "";
        if (internalDescription != null && !internalDescription.trim().equals("")) {
            int sepIdx = internalDescription.indexOf(':');
            String typeStr = internalDescription;
            // Only a ':' after index 0 splits off a version. Everything after the first ':' is the
            // version, untrimmed, so "PLAYREADY (4):" yields an empty version.
            if (sepIdx > 0) {
                typeStr = internalDescription.substring(0, sepIdx);
                version = internalDescription.substring(sepIdx + 1);
            }
            int startIdx = typeStr.indexOf('(');
            int endIdx = typeStr.indexOf(')');
            // The type part must hold "(" and ")". Without them substring throws, and "4:1.5" from
            // getServerDescription() has none.
            typeStr = typeStr.substring(startIdx + 1, endIdx);
            // A non-numeric value between the parentheses makes Integer.valueOf throw. Numbers
            // that no DRMType constant uses map to UNKNOWN.
            type = DRMType.getDrmType(Integer.valueOf(typeStr));
        }
        this.type = type;
        this.version = version;
    }

    /**
     * Creates an instance of {@link DRMDescription} from a parcel (used Android Parcelable API).
     *
     * @param parcel The parcel to reconstruct, must not be {@code null}.
     */
    public DRMDescription(Parcel parcel) {
        // The read order, int and then string, must match writeToParcel. An unmapped int reads
        // back as UNKNOWN.
        this.type = DRMType.getDrmType(parcel.readInt());
        this.version = parcel.readString();
    }

    /**
     * Gets the DRM type.
     *
     * @return The {@link DRMType} of this {@link DRMDescription}
     */
    public DRMType getType() {
        return this.type;
    }

    /**
     * Gets a human-readable description of the DRM type.
     *
     * @return A user-friendly description of the type.
     * @see DRMType
     */
    public String getTypeDescription() {
        return this.type.toString();
    }

    /**
     * Gets version information.
     *
     * @return The version value, or {@code empty} if the version is unknown.
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Returns true if a version is set or if version is not required based on type.
     * <p>
     * Version is not required for the general DRM types <em>of</em> {@link DRMType#NONE} and
     * {@link DRMType#UNKNOWN}.
     * </p>
     *
     * @return true if version is set or not required.
     */
    public boolean hasVersion() {
        // NONE and UNKNOWN, don't have versions
        // so we don't care if the value is set or not!
        return (this.type == DRMType.UNKNOWN || this.type == DRMType.NONE) || this.version.length() != 0;
    }

    /**
     * Description of the {@link DRMDescription} with the {@link DRMType} and version information,
     * suitable for server API consumption.
     * <p>
     * Examples are: {@code 4:1.5} {@code 6:2.0}
     * </p>
     * {@link #getServerDescription()} will return {@code "\<#\>:\<value\>"}
     *     where {@code #} is the int value of the {@link DRMType} and
     *     the {@code value} is the DRM version number (empty for {@link DRMType#NONE} and {@link DRMType#UNKNOWN}).
     *
     * @return the value, suitable for server API consumption
     *
     * @see #toString() for DRMDescription string representation including its {@link DRMType}
     * @see #getVersion()
     */
    public String getServerDescription() {
        // Ensure version is blank for types that require none
        String serverVersion = (type == DRMType.NONE || type == DRMType.UNKNOWN) ? "" : version;

        // PLAYREADY 1.5 gives "4:1.5", NONE gives "0:" and UNKNOWN gives "-1:".
        return String.valueOf(getType().getDrmTypeIntValue()) + ":" + serverVersion;
    }

    /**
     * Checks if two {@link DRMDescription}s are compatible.
     * <p>
     * They are compatible if they are equal, if the provided {@code description} is of type
     * {@link DRMType#UNKNOWN}, or if both have the same type and the provided {@code description}
     * either has no version or the same version as this instance.
     * A {@code null} description is not compatible.
     * </p>
     *
     * @param description an instance of DRMDescription to compare with.
     * @return true if the provided {@code DrmDescription} can be considered compatible with this instance.
     */
    public boolean isCompatible(DRMDescription description) {

        // equals() already returns false for null, and it treats any two NONE or any two UNKNOWN
        // descriptions as equal, whatever their versions.
        if (this.equals(description)) {
            return true;
        }

        // This check must come before description.type is read below.
        if (description == null) {
            return false;
        }

        // This test is one-directional. A PLAYREADY 1.5 instance is compatible with an argument of
        // type PLAYREADY and no version. Swapping the two gives false.
        return description.type == DRMType.UNKNOWN || (
            this.type == description.type && (
                description.version.isEmpty()
                || this.version.equals(description.version)));
    }

    /**
     * Checks for equality between this instance and another instance.
     * <p>
     *     If both instance of type {@link DRMType#UNKNOWN} they are considered equal.
     *     If both instances but of type {@link DRMType#NONE} they are considered equal.
     *
     *     Otherwise the other members are considered.
     *
     *     In the end, if both {@link #getType()} and {@link #getVersion()} are the same, the 2 instances can be
     *     considered equal.
     *
     * </p>
     *
     * @param o an object to compare with this instance
     * @return true if the provided object is logically equal to this instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DRMDescription)) return false;

        DRMDescription that = (DRMDescription) o;

        // Version is ignored for NONE and UNKNOWN, so a NONE built with version "x" equals
        // clearDrmDescription().
        if ((this.type == DRMType.UNKNOWN && that.type == DRMType.UNKNOWN)
                || (this.type == DRMType.NONE && that.type == DRMType.NONE)) {
            return true;
        }

        return this.type == that.type && this.version.equals(that.version);
    }

    @Override
    public int hashCode() {

        // the version only matters for known types, consistent with equals()
        if (type == DRMType.UNKNOWN) {
            // A constant hash ignores the version, matching equals(), where every UNKNOWN instance
            // is equal to every other.
            return "Unknown".hashCode();
        } else if (type == DRMType.NONE) {
            return "None".hashCode();
        }

        // Equal known-type instances share type int and version, so their server strings, and
        // hashes, match.
        return this.getServerDescription().hashCode();
    }

    /**
     * User-friendly String representation for use in logging and debugging.
     * <p>
     *     For API calls, the {@link #getServerDescription()} is recommended.
     * </p>
     *
     * @return user-friendly value, suitable for logging/debugging
     *
     * @see #getServerDescription()
     */
    @Override
    public String toString() {
        String typeDescription = getTypeDescription();
        String version = getVersion();
        // An empty version still adds ":", so NONE gives "NONE (0):". The string constructor reads
        // that back as NONE.
        return version != null ? typeDescription + ":" + version : typeDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is written as its int value, so UNKNOWN (-1) round-trips through getDrmType's
        // default case.
        dest.writeInt(this.type.getDrmTypeIntValue());
        dest.writeString(this.version);
    }

    /**
     * Parcelable Creator
     */
    public static final Parcelable.Creator<DRMDescription> CREATOR = new Parcelable.Creator<DRMDescription>() {
        @Override
        public DRMDescription createFromParcel(Parcel in) {
            return new DRMDescription(in);
        }

        @Override
        public DRMDescription[] newArray(int size) {
            return new DRMDescription[size];
        }
    };
}
