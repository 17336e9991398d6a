package com.obmelia.drmagent.v2.internal;

/**
 * Filled by the native core when it installs an entitlement: the response type (the name of an
 * InstallEntitlementResponseType) and any data to send on.
 */
final class NativeInstallLicenseResponseHolder {
    byte[] responseData;
    String responseType;
}
