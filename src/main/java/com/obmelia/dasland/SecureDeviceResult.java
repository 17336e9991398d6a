/*
 * Holds the outcome of a device integrity check: five boolean failure flags, two lists of matched
 * package names or paths, and a SafetyNet status. isSecureDevice folds all of these into one
 * verdict, and equals, hashCode and toString cover the same eight fields, so two results with the
 * same findings compare equal.
 */
package com.obmelia.dasland;

import java.util.List;

public class SecureDeviceResult {
    public enum SafetyNetCheckResult {
        UNKNOWN,
        SECURE,
        INSECURE
    }

    public boolean mPropertyCheckFailed;

    public boolean mFileSystemCheckFailed;

    public boolean mExecutableCheckFailed;

    public boolean mDirectoryPermissionCheckFailed;

    public boolean mMemoryCheckFailed;

    public List<String> mBlackListedJavaPackages;

    public List<String> mBlackListedInstalledApplications;

    /**
     * Starts as UNKNOWN, so a result whose SafetyNet check never ran reads as unknown rather than
     * null.
     */
    public SafetyNetCheckResult mSafetyNetCheckStatus = SafetyNetCheckResult.UNKNOWN;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecureDeviceResult)) {
            return false;
        }

        SecureDeviceResult another = (SecureDeviceResult) obj;
        if (mPropertyCheckFailed != another.mPropertyCheckFailed) {
            return false;
        }
        if (mFileSystemCheckFailed != another.mFileSystemCheckFailed) {
            return false;
        }
        if (mExecutableCheckFailed != another.mExecutableCheckFailed) {
            return false;
        }
        if (mDirectoryPermissionCheckFailed != another.mDirectoryPermissionCheckFailed) {
            return false;
        }
        if (mMemoryCheckFailed != another.mMemoryCheckFailed) {
            return false;
        }
        // Null-safe list comparison: two null lists match, a null and a non-null list do not, and
        // non-null lists must hold equal elements in the same order.
        if (mBlackListedJavaPackages != null ? !mBlackListedJavaPackages.equals(another.mBlackListedJavaPackages) : another.mBlackListedJavaPackages != null) {
            return false;
        }
        if (mBlackListedInstalledApplications != null ? !mBlackListedInstalledApplications.equals(another.mBlackListedInstalledApplications) : another.mBlackListedInstalledApplications != null) {
            return false;
        }
        if (mSafetyNetCheckStatus != another.mSafetyNetCheckStatus) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same fields equals compares, in a different order, so equal results still give
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result;
        result = (mPropertyCheckFailed ? 1 : 0);
        result = 31 * result + (mFileSystemCheckFailed ? 1 : 0);
        result = 31 * result + (mExecutableCheckFailed ? 1 : 0);
        result = 31 * result + (mDirectoryPermissionCheckFailed ? 1 : 0);
        result = 31 * result + (mBlackListedJavaPackages != null ? mBlackListedJavaPackages.hashCode() : 0);
        result = 31 * result + (mBlackListedInstalledApplications != null ? mBlackListedInstalledApplications.hashCode() : 0);
        // Each enum constant has a fixed identity hash, so this term only separates the statuses
        // within one run.
        result = 31 * result + (mSafetyNetCheckStatus != null ? mSafetyNetCheckStatus.hashCode() : 0);
        result = 31 * result + (mMemoryCheckFailed ? 1 : 0);
        return result;
    }

    /**
     * Any failed flag, any entry in either list, or an INSECURE status makes the device insecure.
     * UNKNOWN does not. Example: all flags false, both lists empty, status UNKNOWN gives true.
     * Both lists must be non-null, because isEmpty is called on each. The operators are
     * non-short-circuit |, so every operand is evaluated.
     */
    public boolean isSecureDevice() {
        return !(mPropertyCheckFailed | mFileSystemCheckFailed | mExecutableCheckFailed
                | mDirectoryPermissionCheckFailed | !mBlackListedJavaPackages.isEmpty()
                | !mBlackListedInstalledApplications.isEmpty() | mSafetyNetCheckStatus == SafetyNetCheckResult.INSECURE
                | mMemoryCheckFailed);
    }
    
    @Override
    public String toString() {
        return "SecureDeviceResult{" +
                "mPropertyCheckFailed=" + mPropertyCheckFailed +
                ", mFileSystemCheckFailed=" + mFileSystemCheckFailed +
                ", mExecutableCheckFailed=" + mExecutableCheckFailed +
                ", mDirectoryPermissionCheckFailed=" + mDirectoryPermissionCheckFailed +
                ", mMemoryCheckFailed=" + mMemoryCheckFailed +
                ", mBlackListedJavaPackages=" + mBlackListedJavaPackages +
                ", mBlackListedInstalledApplications=" + mBlackListedInstalledApplications +
                ", mSafetyNetCheckStatus=" + mSafetyNetCheckStatus +
                '}';
    }
}
