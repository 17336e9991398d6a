/*
 * Carries an API version string and a build date string set at construction, with no setters, and
 * compares instances by value so equal strings make equal, interchangeable objects.
 */
package com.obmelia.drmagent.v2;

public class DRMAgentVersionInfo {

    private String mAPIVersion;
    private String mAPIBuildDate;

    public DRMAgentVersionInfo(String apiVersion, String buildDate) {
        mAPIVersion = apiVersion;
        mAPIBuildDate = buildDate;
    }

    public String getAPIVersion() {
        return mAPIVersion;
    }

    public String getAPIBuildDate() {
        return mAPIBuildDate;
    }

    @Override
    public String toString() {
        return "DRMAgentVersionInfo{" +
                "mAPIBuildDate='" + mAPIBuildDate + '\'' +
                ", mAPIVersion='" + mAPIVersion + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DRMAgentVersionInfo)) return false;

        DRMAgentVersionInfo that = (DRMAgentVersionInfo) o;

        // Each field check counts two nulls as equal and null against non-null as unequal, so a
        // missing build date matches only another missing one.
        if (mAPIBuildDate != null ? !mAPIBuildDate.equals(that.mAPIBuildDate) : that.mAPIBuildDate != null)
            return false;
        return !(mAPIVersion != null ? !mAPIVersion.equals(that.mAPIVersion) : that.mAPIVersion != null);

    }

    @Override
    public int hashCode() {
        // Mixes version then build date with multiplier 31, null counting as 0, consistent with
        // equals.
        int result = mAPIVersion != null ? mAPIVersion.hashCode() : 0;
        result = 31 * result + (mAPIBuildDate != null ? mAPIBuildDate.hashCode() : 0);
        return result;
    }
}
