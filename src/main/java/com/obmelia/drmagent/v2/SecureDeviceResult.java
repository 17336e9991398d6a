/*
 * Collects the outcome of several device-integrity checks in public fields that callers fill in
 * directly, then reduces them to one verdict in isSecureDevice. Five boolean flags mark failed
 * checks, two lists name blacklisted Java packages and installed applications, an enum holds a
 * SafetyNet result, and a byte array holds a root-check report. equals, hashCode and toString
 * cover all nine fields, with the report compared, hashed and printed by content.
 */
package com.obmelia.drmagent.v2;

import java.util.Arrays;
import java.util.List;

public class SecureDeviceResult {

    public boolean mPropertyCheckFailed;
    public boolean mFileSystemCheckFailed;
    public boolean mExecutableCheckFailed;
    public boolean mDirectoryPermissionCheckFailed;
    public boolean mMemoryCheckFailed;

    /**
     * Both lists must be non-null before isSecureDevice runs, since it calls isEmpty on each; an
     * empty list counts as no finding.
     */
    public List<String> mBlackListedJavaPackages;
    public List<String> mBlackListedInstalledApplications;

    /**
     * Starts as UNKNOWN; only INSECURE makes isSecureDevice return false, so UNKNOWN and SECURE
     * both pass.
     */
    public SafetyNetCheckResult mSafetyNetCheckStatus = SafetyNetCheckResult.UNKNOWN;
    /**
     * Not read by isSecureDevice; it only takes part in equals, hashCode and toString.
     */
    public byte[] mRootCheckReport;

    /**
     * Returns false if any of the checks found something suspicious on the device
     */
    public boolean isSecureDevice() {
        // The non-short-circuit | evaluates every operand, so both isEmpty calls always run, and
        // any one true operand makes the result false. Example: all flags false, both lists empty
        // and status UNKNOWN gives true; adding one blacklisted package gives false.
        return !(mPropertyCheckFailed |
                mFileSystemCheckFailed |
                mExecutableCheckFailed |
                mDirectoryPermissionCheckFailed |
                !mBlackListedJavaPackages.isEmpty() |
                !mBlackListedInstalledApplications.isEmpty() |
                mSafetyNetCheckStatus == SafetyNetCheckResult.INSECURE |
                mMemoryCheckFailed);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SecureDeviceResult)) {
            return false;
        }

        SecureDeviceResult that = (SecureDeviceResult) o;

        if (mPropertyCheckFailed != that.mPropertyCheckFailed) {
            return false;
        }
        if (mFileSystemCheckFailed != that.mFileSystemCheckFailed) {
            return false;
        }
        if (mExecutableCheckFailed != that.mExecutableCheckFailed) {
            return false;
        }
        if (mMemoryCheckFailed != that.mMemoryCheckFailed) {
            return false;
        }
        if (mDirectoryPermissionCheckFailed != that.mDirectoryPermissionCheckFailed) {
            return false;
        }
        // List.equals compares elements in order, so the same names in a different order are
        // unequal.
        if (mBlackListedJavaPackages != null ? !mBlackListedJavaPackages.equals(that.mBlackListedJavaPackages) : that.mBlackListedJavaPackages != null) {
            return false;
        }
        if (mBlackListedInstalledApplications != null ? !mBlackListedInstalledApplications.equals(that.mBlackListedInstalledApplications) : that.mBlackListedInstalledApplications != null) {
            return false;
        }
        if (mSafetyNetCheckStatus != that.mSafetyNetCheckStatus) {
            return false;
        }
        // Content comparison of the report; two null reports are equal.
        return Arrays.equals(mRootCheckReport, that.mRootCheckReport);

    }

    @Override
    public int hashCode() {
        // Each flag adds 1 or 0, and the repeated multiply by 31 makes the field order matter to
        // the hash.
        int result = (mPropertyCheckFailed ? 1 : 0);
        result = 31 * result + (mFileSystemCheckFailed ? 1 : 0);
        result = 31 * result + (mExecutableCheckFailed ? 1 : 0);
        result = 31 * result + (mDirectoryPermissionCheckFailed ? 1 : 0);
        result = 31 * result + (mBlackListedJavaPackages != null ? mBlackListedJavaPackages.hashCode() : 0);
        result = 31 * result + (mBlackListedInstalledApplications != null ? mBlackListedInstalledApplications.hashCode() : 0);
        result = 31 * result + (mSafetyNetCheckStatus != null ? mSafetyNetCheckStatus.hashCode() : 0);
        result = 31 * result + (mMemoryCheckFailed ? 1 : 0);
        result = 31 * result + (mRootCheckReport != null ? Arrays.hashCode(mRootCheckReport) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SecureDeviceResult{" +
                "mPropertyCheckFailed=" + mPropertyCheckFailed +
                ", mFileSystemCheckFailed=" + mFileSystemCheckFailed +
                ", mExecutableCheckFailed=" + mExecutableCheckFailed +
                ", mDirectoryPermissionCheckFailed=" + mDirectoryPermissionCheckFailed +
                ", mBlackListedJavaPackages=" + mBlackListedJavaPackages +
                ", mBlackListedInstalledApplications=" + mBlackListedInstalledApplications +
                ", mSafetyNetCheckStatus=" + mSafetyNetCheckStatus +
                ", mMemoryCheckFailed=" + mMemoryCheckFailed +
                ", mRootCheckReport=" + Arrays.toString(mRootCheckReport) +
                '}';
    }

    /**
     * UNKNOWN is the default until a check sets SECURE or INSECURE.
     */
    public enum SafetyNetCheckResult {

        UNKNOWN,
        SECURE,
        INSECURE;
    }
}
