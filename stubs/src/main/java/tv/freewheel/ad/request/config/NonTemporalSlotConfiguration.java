/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad.request.config;

public class NonTemporalSlotConfiguration {
    public final String slotId;
    public final String profile;
    public final int width;
    public final int height;
    public String slotProfile;
    public boolean companionAcceptance;
    public String acceptPrimaryContentType;
    public String acceptContentType;

    public NonTemporalSlotConfiguration(String slotId, String profile, int width, int height) {
        this.slotId = slotId;
        this.profile = profile;
        this.width = width;
        this.height = height;
    }

    public void setSlotProfile(String slotProfile) {
        this.slotProfile = slotProfile;
    }

    public void setCompanionAcceptance(boolean companionAcceptance) {
        this.companionAcceptance = companionAcceptance;
    }

    public void setAcceptPrimaryContentType(String acceptPrimaryContentType) {
        this.acceptPrimaryContentType = acceptPrimaryContentType;
    }

    public void setAcceptContentType(String acceptContentType) {
        this.acceptContentType = acceptContentType;
    }
}
