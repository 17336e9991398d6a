package com.att.astb.lib.constants;

/**
 * How a sign-in request reached the device; getValue() is the name used in tracking.
 */
public enum HaloCPushType {
    QR("QR"), PUSH("PUSH"), SMS("SMS");

    private final String value;

    HaloCPushType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
