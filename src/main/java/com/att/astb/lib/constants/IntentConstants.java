package com.att.astb.lib.constants;

/**
 * Fixed values the login library sends with its OAuth requests.
 */
public class IntentConstants {
    /** The OAuth redirect URI of the library; the authorize answer comes back to it. */
    public static final String redirectUri = "com.att.cso.haloc.mkapp://code";
    /** Identifies this library to the identity services (sent as mkUUID / client_libraryid). */
    public static final String mkUUId = "haloc-mk-android";
}
