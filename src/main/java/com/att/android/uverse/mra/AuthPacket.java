package com.att.android.uverse.mra;

import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.User;

import java.io.Serializable;
import java.util.List;
import java.util.SimpleTimeZone;

/**
 * Encapsulates the information returned by authentication.
 *
 */
public class AuthPacket implements Serializable {

    public static final long serialVersionUID = 1L;

    private String authToken;
    private final String appID;
    private User user;
    private String baseUrl;
    private SimpleTimeZone timeZone;
    private String warningMessage;
    private String authUrl;
    private List<SponsoredApp> sponsoredApps;
    private List<SponsoredApp> sponsoredAppsStaged;

    /**
     * Both switches stay false unless the builder sets them.
     */
    private boolean nielsenKillSwitch;
    private boolean apptentiveKillSwitch;

    /**
     * TG auth token, used with augmented data requests.
     */
    private String tgAuthToken;

    /**
     * Constructs an AuthPacket from the values held by the builder.
     * @param builder the builder holding the values
     */
    private AuthPacket(Builder builder) {
        // Copies references only: lists handed to the builder are the same lists this packet
        // returns. Later changes to them show through every packet built from that builder.
        this.authToken = builder.authToken;
        this.user = builder.user;
        this.baseUrl = builder.baseUrl;
        this.authUrl = builder.authUrl;
        this.timeZone = builder.timeZone;
        this.warningMessage = builder.warningMessage;
        this.sponsoredApps = builder.sponsoredApps;
        this.sponsoredAppsStaged = builder.sponsoredAppsStaged;
        this.tgAuthToken = builder.tgAuthToken;
        this.appID = builder.appID;
        this.nielsenKillSwitch = builder.nielsenKillSwitch;
        this.apptentiveKillSwitch = builder.apptentiveKillSwitch;
    }

    /**
     * Getter for the <code>authToken</code>
     * @return the authToken
     */
    public String getAuthToken() {
        return this.authToken;
    }

    /**
     * Getter for the TG auth token
     * @return the TG auth token
     */
    public String getTGAuthToken() {
        return this.tgAuthToken;
    }
    
    /**
     * Getter for the <code>appID</code>
     * @return the appID
     */
    public String getAppID() {
        return this.appID;
    }

    /**
     * Getter for the <code>user</code>
     * @return the user
     */
    public User getUser() {
        return this.user;
    }

    /**
     * Getter for the <code>baseUrl</code>
     * @return the baseUrl
     */
    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Getter for the <code>timeZone</code>
     * @return the timeZone
     */
    public SimpleTimeZone getTimeZone() {
        return this.timeZone;
    }

    /**
     * Setter for the <code>timeZone</code>
     * @param timeZone the timeZone to set
     */
    public void setTimeZone(SimpleTimeZone timeZone) {
        // The only field with a public setter; the change is seen by every holder of this packet.
        this.timeZone = timeZone;
    }

    /**
     * Gets the warning message.
     * @return the warningMessage
     */
    public String getWarningMessage() {
        return this.warningMessage;
    }

    /**
     * Gets the EULA URL.
     * @return the URL
     */
    public String getAuthUrl() {
        return this.authUrl;
    }

    /**
     * Gets the sponsored apps.
     * @return the sponsored apps list
     */
    public List<SponsoredApp> getSponsoredApps() {
        return this.sponsoredApps;
    }

    /**
     * Getter for class member: sponsored apps staged list
     * @return sponsored apps staged list
     */
    public List<SponsoredApp> getSponsoredAppsStaged() {
        return sponsoredAppsStaged;
    }

    /**
     * Getter for class member: nielsenKillSwitch
     * @return nielsen kill switch
     */
    public boolean getNielsenKillSwitch() {
        return this.nielsenKillSwitch;
    }

    /**
     * Getter for class member: apptentiveKillSwitch
     * @return Apptentive kill switch
     */
    public boolean getApptentiveKillSwitch() {
        return this.apptentiveKillSwitch;
    }

    /**
     * Implementation of the AuthPacketBuilder.
     */
    public static class Builder implements AuthPacketBuilder {
        /**
         * Fields never set stay null, or false for the switches. create() may be called
         * repeatedly, and each packet shares the builder's list references.
         */
        private String authToken;
        private User user;
        private String baseUrl;
        private SimpleTimeZone timeZone;
        private String warningMessage;
        private String authUrl;
        private List<SponsoredApp> sponsoredApps;
        private List<SponsoredApp> sponsoredAppsStaged;
        private boolean nielsenKillSwitch;
        private boolean apptentiveKillSwitch;

        /**
         * TG auth token, used with augmented data requests.
         */
        private String tgAuthToken;
        
        private String appID;

        @Override
        public Builder setAuthToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        @Override
        public Builder setTGAuthToken(String tgAuthToken) {
            this.tgAuthToken = tgAuthToken;
            return this;
        }
        
        @Override
        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        @Override
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        @Override
        public Builder setTimeZone(SimpleTimeZone timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        @Override
        public Builder setWarningMessage(String warningMessage) {
            this.warningMessage = warningMessage;
            return this;
        }

        @Override
        public Builder setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
            return this;
        }

        @Override
        public Builder setSponsoredApps(List<SponsoredApp> sponsoredApps) {
            this.sponsoredApps = sponsoredApps;
            return this;
        }

        @Override
        public Builder setSponsoredAppsStaged(List<SponsoredApp> sponsoredAppsStaged) {
            this.sponsoredAppsStaged = sponsoredAppsStaged;
            return this;
        }

        @Override
        public Builder setNielsenKillSwitch(boolean nielsenKillSwitch) {
            this.nielsenKillSwitch = nielsenKillSwitch;
            return this;
        }

        @Override
        public Builder setApptentiveKillSwitch(boolean apptentiveKillSwitch) {
            this.apptentiveKillSwitch = apptentiveKillSwitch;
            return this;
        }

        /**
         * No validation: a packet without an auth token or user is created with null in those
         * fields.
         */
        @Override
        public AuthPacket create() {
            return new AuthPacket(this);
        }

        /**
         * Returns the interface type, unlike the other setters. Chaining still reaches every
         * setter and create(), since all are declared on AuthPacketBuilder.
         */
        @Override
        public AuthPacketBuilder setAppID(String appID) {
            this.appID = appID;
            return this;
        }
    }

}
