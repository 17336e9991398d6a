package com.obmelia.drmagent.v2;

/**
 * A PlayReady join-domain challenge made by the native core, and the URL to send it to. The
 * native core fills the fields.
 */
public class GenerateJoinDomainChallengeResponse {
    private String mChallenge;
    private String mUrl;

    public String getChallenge() {
        return mChallenge;
    }

    public String getUrl() {
        return mUrl;
    }
}
