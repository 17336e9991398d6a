/*
 * A channel placed by a guide placement number instead of a tuner position, whose display text is
 * the live program text. Like LinearChannel, it hands the nine shared values to BaseChannel,
 * derives HD status from its own placement number and dispatches visitors to their
 * NonLinearChannel overload. Its Builder collects values in any order, and build feeds the value
 * set through setNonLinearTunerPosition into the guide placement argument.
 */
package com.att.android.uverse;

import com.att.android.uverse.model.BaseChannelVisitor;
import com.att.android.uverse.model.ChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableChannel;

public class NonLinearChannel extends BaseChannel
{
    private int guidePlacement;
    private String liveProgramText;

    public NonLinearChannel(final int providerFlags,
                            final String networkID,
                            final int extLiveChannelID,
                            final String channelName,
                            final String channelCallSign,
                            final int channelLogoID,
                            final int channelImageVersion,
                            final int liveChannelDeviceFlags,
                            final int channelFlags,
                            final int guidePlacement,
                            final String liveProgramText)
    {
        super(providerFlags, networkID, extLiveChannelID, channelName, channelCallSign, channelLogoID, channelImageVersion, liveChannelDeviceFlags, channelFlags);
        this.guidePlacement = guidePlacement;
        this.liveProgramText = liveProgramText;
    }

    /**
     * For a nonLinear channel, guide placements that are HD are numbers like 1000+
     */
    @Override
    public boolean isHd() {
        // Guide placement 1200 gives true and 999 gives false; a Builder that never called
        // setNonLinearTunerPosition leaves 0, so the channel is not HD.
        return ( getGuidePlacement() >= 1000 );
    }

    public int getGuidePlacement() {
        return guidePlacement;
    }

    @Override
    public FavoriteableChannel accept(BaseChannelVisitor<FavoriteableChannel> visitor) {
        // visit(this) binds to the visitor's NonLinearChannel overload, so visitors can tell the
        // two channel kinds apart without instanceof.
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(ChannelVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String getChannelText() {
        // Returns the live program text, which is null unless setLiveProgramText was called on the
        // Builder.
        return liveProgramText;
    }

    @Override
    public boolean isNonLinear() {
        // True is what separates this class from LinearChannel, which returns false.
        return true;
    }

    /**
     * Fields start at 0 or null, and no setter has to be called before build.
     */
    public static class Builder
    {
        private int providerFlags;
        private String networkID;
        private int extLiveChannelID;
        private String channelCallSign;
        private int nonLinearTunerPosition;
        private int channelLogoID;
        private int channelImageVersion;
        private int liveChannelDeviceFlags;
        private int channelFlags;
        private String eventId;
        private String airingId;
        private String channelName;
        private String liveProgramText;

        /**
         * Takes a primitive int, so unlike the Integer setters there is no null case; this value
         * becomes guidePlacement when built.
         */
        public Builder setNonLinearTunerPosition(final int nonLinearTunerPosition) {
            this.nonLinearTunerPosition = nonLinearTunerPosition;
            return this;
        }

        public Builder setProviderFlags(final Integer providerFlags) {
            // Null is skipped rather than unboxed, leaving the previous value, 0 if never set.
            if (providerFlags != null) {
                this.providerFlags = providerFlags;
            }
            return this;
        }

        public Builder setNetworkID(final String networkdID) {
            this.networkID = networkdID;
            return this;
        }

        public Builder setExtLiveChannelID(final Integer extLiveChannelID) {
            if (extLiveChannelID != null) {
                this.extLiveChannelID = extLiveChannelID;
            }
            return this;
        }

        public Builder setChannelName(final String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setChannelCallSign(final String channelCallSign) {
            this.channelCallSign = channelCallSign;
            return this;
        }

        public Builder setChannelLogoID(final Integer channelLogoID) {
            if (channelLogoID != null) {
                this.channelLogoID = channelLogoID;
            }
            return this;
        }

        public Builder setChannelImageVersion(final Integer channelImageVersion) {
            if (channelImageVersion != null) {
                this.channelImageVersion = channelImageVersion;
            }
            return this;
        }

        public Builder setLiveChannelDeviceFlags(final Integer liveChannelDeviceFlags) {
            if (liveChannelDeviceFlags != null) {
                this.liveChannelDeviceFlags = liveChannelDeviceFlags;
            }
            return this;
        }

        public Builder setChannelFlags(final Integer channelFlags) {
            if (channelFlags != null) {
                this.channelFlags = channelFlags;
            }
            return this;
        }

        public NonLinearChannel build() {
            // Order matches the constructor: the nine base values, then nonLinearTunerPosition in
            // the guidePlacement slot and liveProgramText last.
            return new NonLinearChannel(
                    providerFlags,
                    networkID,
                    extLiveChannelID, channelName, channelCallSign, channelLogoID, channelImageVersion, liveChannelDeviceFlags, channelFlags, nonLinearTunerPosition, liveProgramText);
        }

        public Builder setLiveProgramText(final String liveProgramText) {
            this.liveProgramText = liveProgramText;
            return this;
        }
    }
}
