package com.att.android.uverse.mra;

import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.User;

import java.util.List;
import java.util.SimpleTimeZone;

/**
 * A builder for {@link com.att.android.uverse.mra.AuthPacket} objects.
 */
public interface AuthPacketBuilder {

    /**
     * Setter for the <code>authToken</code>.
     * @param authToken the authToken to set
     * @return {@link com.att.android.uverse.mra.AuthPacketBuilder}
     */
    AuthPacketBuilder setAuthToken(String authToken);

    /**
     * Setter for the TG auth token.
     * @param tgAuthToken the authToken to set
     * @return {@link com.att.android.uverse.mra.AuthPacketBuilder}
     */
    AuthPacketBuilder setTGAuthToken(String tgAuthToken);
    
    /**
     * Setter for the <code>appID</code>.
     * @param appID the appID to set
     * @return {@link com.att.android.uverse.mra.AuthPacketBuilder}
     */    
    AuthPacketBuilder setAppID(String appID);
    
    /**
     * Setter for the <code>user</code>.
     * @param user the user to set
     * @return AuthPacketBuilder
     */
    AuthPacketBuilder setUser(User user);

    /**
     * Setter for the <code>baseUrl</code>.
     * @param baseUrl the baseUrl to set
     * @return AuthPacketBuilder
     */
    AuthPacketBuilder setBaseUrl(String baseUrl);

    /**
     * Setter for the <code>timeZone</code>.
     * @param timeZone the timeZone to set
     * @return AuthPacketBuilder
     */
    AuthPacketBuilder setTimeZone(SimpleTimeZone timeZone);

    /**
     * Setter for the <code>warningMessage</code>.
     * @param warningMessage the warningMessage to set
     * @return AuthPacketBuilder
     */
    AuthPacketBuilder setWarningMessage(String warningMessage);

    /**
     * Setter for the <code>EULA URL.</code>
     * @param authUrl the EULA URL to set
     * @return AuthPacketBuilder
     */
    AuthPacketBuilder setAuthUrl(String authUrl);

    /**
     * Setter for the <code>sponsored apps list.</code>
     * @param sponsoredApps the sponsored apps list to set
     * @return AuthPacketBuilder
     */
    AuthPacketBuilder setSponsoredApps(List<SponsoredApp> sponsoredApps);

    /**
     * Setter for the <code>sponsored apps staged list.</code>
     * @param sponsoredAppsStaged to set
     * @return AuthPacketBuilder
     */
    AuthPacketBuilder setSponsoredAppsStaged(List<SponsoredApp> sponsoredAppsStaged);

    /**
     * Setter for the value of the NielsenKill Switch
     * @param nielsenKillSwitch the Nielsen Kill Switch value to set
     * @return AuthPacketBuilder
     */
    AuthPacketBuilder setNielsenKillSwitch(boolean nielsenKillSwitch);

    /**
     * Setter for the Apptentive Kill Switch
     * @param apptentiveKillSwitch to set
     * @return AuthPacketBuilder
     */
    AuthPacketBuilder setApptentiveKillSwitch(boolean apptentiveKillSwitch);

    /**
     * Creates the {@link AuthPacket} object based on the properties put into
     * the builder.
     * @return the authPacket
     */
    AuthPacket create();

}
