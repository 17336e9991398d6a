/*
 * Holds a registered user's access id and GUID, set only by the constructor; toString gives
 * RegistrationUserDetails{accessId=..., mkidGuid=...}, printing null for an absent value.
 */
package com.att.halox.common.beans;

/**
 * A registered user: access id and GUID.
 */
public class RegistrationUserDetails {
    private String accessId;
    private String mkidGuid;

    public RegistrationUserDetails(String accessId, String mkidGuid) {
        this.accessId = accessId;
        this.mkidGuid = mkidGuid;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getMkidGuid() {
        return mkidGuid;
    }

    @Override
    public String toString() {
        return "RegistrationUserDetails{" + "accessId=" + accessId + ", " + "mkidGuid=" + mkidGuid + "}";
    }
}
