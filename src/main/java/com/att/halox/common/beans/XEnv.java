package com.att.halox.common.beans;

/**
 * The server environment the SDK talks to. getValue() is the text stored in preferences.
 */
public enum XEnv {
    CT("CT"), ST("ST"), IT("IT"), DEV("DEV"), PREPROD("PREPROD"), PROD("PROD"), NONE("NONE");

    private final String value;

    XEnv(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The environment whose value is the given text (case ignored); null when none matches. */
    public static XEnv fromValue(String value) {
        for (XEnv env : values()) {
            if (env.value.equalsIgnoreCase(value)) {
                return env;
            }
        }
        return null;
    }
}
