/*
 * A channel identified by a channel id and a tuner position, built through the nested Builder. The
 * constructor passes the nine values shared with other channels to BaseChannel and keeps the
 * channel id, tuner position and description itself. HD status comes from the tuner position, the
 * display text is the description, and both accept overloads hand the object to the visitor's
 * LinearChannel overload. The Builder gathers values in any order, and build passes them to the
 * constructor in its fixed order.
 */
package com.att.android.uverse;

import com.att.android.uverse.model.BaseChannelVisitor;
import com.att.android.uverse.model.ChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableChannel;

public class LinearChannel extends BaseChannel
{
    private int channelID;
    private final int tunerPosition;
    private String channelDescription;

    public LinearChannel(final int providerFlags,
                         final String networkID,
                         final int extLiveChannelID,
                         final String channelName,
                         final String channelCallSign,
                         final int channelLogoID,
                         final int channelImageVersion,
                         final int liveChannelDeviceFlags,
                         final int channelFlags,
                         final int channelID,
                         final int tunerPosition,
                         final String channelDescription)
    {
        // Base fields go through the superclass first, since Java requires the super call before
        // any other statement; the three linear-only fields are assigned after it.
        super(providerFlags, networkID, extLiveChannelID, channelName, channelCallSign, channelLogoID, channelImageVersion, liveChannelDeviceFlags, channelFlags);
        this.channelID =  channelID;
        this.channelDescription = channelDescription;
        this.tunerPosition = tunerPosition;
    }

    /**
     * For a linear channel, tuner positions that are HD have numbers like 1000+
     */
    @Override
    public boolean isHd() {
        // Compared against the stored tuner position: 1000 gives true and 999 gives false, and a
        // Builder that never set the position leaves 0, which is not HD.
        return ( getTunerPosition() >= 1000 );
    }

    public int getChannelID() {
        return channelID;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    public boolean isDynamic() {
        // Delegates to the base-class channel flag check, passing bit index 8 unchanged.
        return checkChannelFlagBit(8);
    }

    @Override
    public FavoriteableChannel accept(BaseChannelVisitor<FavoriteableChannel> visitor) {
        // Because this is typed LinearChannel, visit(this) binds at compile time to the visitor's
        // LinearChannel overload, so the visitor gets the concrete type without a cast.
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(ChannelVisitor<T> visitor) {
        // Same double dispatch as above, but here the visitor chooses the result type T.
        return visitor.visit(this);
    }

    @Override
    public String getChannelText() {
        // The channel text for a linear channel is its description, which is null if the Builder
        // never set one.
        return channelDescription;
    }

    @Override
    public boolean isNonLinear() {
        // Always false here; NonLinearChannel returns true, and this is what tells the two kinds
        // apart.
        return false;
    }

    /**
     * Unset fields keep Java defaults, 0 for ints and null for strings, and build can be called
     * with any subset set, so no field is required.
     */
    public static class Builder {
        private int providerFlags;
        private String networkID;
        private int extLiveChannelID;
        private String channelName;
        private String channelCallSign;
        private int channelID;
        private int tunerPosition;
        private int channelLogoID;
        private int channelImageVersion;
        private int liveChannelDeviceFlags;
        private int channelFlags;
        private String channelDescription;

        public Builder setProviderFlags(Integer providerFlags) {
            // A null Integer is skipped instead of unboxed, which would throw
            // NullPointerException; the field keeps its previous value, 0 if never set.
            if (providerFlags != null) {
                this.providerFlags = providerFlags;
            }
            return this;
        }

        public LinearChannel build() {
            // Arguments must follow the constructor's order: the nine base values, then channelID,
            // tunerPosition and channelDescription.
            return new LinearChannel(
                    providerFlags,
                    networkID,
                    extLiveChannelID, channelName, channelCallSign, channelLogoID, channelImageVersion, liveChannelDeviceFlags, channelFlags, channelID, tunerPosition, channelDescription);
        }

        public Builder setNetworkID(String networkdID) {
            // String setters store null as given, unlike the Integer setters, which skip it.
            this.networkID = networkdID;
            return this;
        }

        public Builder setChannelID(Integer channelID) {
            if (channelID != null) {
                this.channelID = channelID;
            }
            return this;
        }

        public Builder setExtLiveChannelID(Integer extLiveChannelID) {
            if (extLiveChannelID != null) {
                this.extLiveChannelID = extLiveChannelID;
            }
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setChannelCallSign(String channelCallSign) {
            this.channelCallSign = channelCallSign;
            return this;
        }

        public Builder setTunerPosition(Integer tunerPosition) {
            if (tunerPosition != null) {
                this.tunerPosition = tunerPosition;
            }
            return this;
        }

        public Builder setChannelLogoID(Integer channelLogoID) {
            if (channelLogoID != null) {
                this.channelLogoID = channelLogoID;
            }
            return this;
        }

        public Builder setChannelImageVersion(Integer channelImageVersion) {
            if (channelImageVersion != null) {
                this.channelImageVersion = channelImageVersion;
            }
            return this;
        }

        public Builder setLiveChannelDeviceFlags(Integer liveChannelDeviceFlags) {
            if (liveChannelDeviceFlags != null) {
                this.liveChannelDeviceFlags = liveChannelDeviceFlags;
            }
            return this;
        }

        public Builder setChannelFlags(Integer channelFlags) {
            if (channelFlags != null) {
                this.channelFlags = channelFlags;
            }
            return this;
        }

        public Builder setChannelDescription(String channelDescription) {
            this.channelDescription = channelDescription;
            return this;
        }
    }
}
