/*
 * Identifies a non-linear channel by provider flags and name, optionally with a placement and
 * external live channel ID, for the use case that fetches that channel's upcoming events.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

public class GetEnhancedNonLinearEventArgs extends GetEnhancedShowUseCaseArgs {

    /**
     * Stays -1 when the two-argument constructor is used. Both -1 defaults are passed on unchanged
     * to the events-provider args factory.
     */
    private int placement = -1;
    private int extChannelLiveId = -1;
    private final int channelProviderFlags;
    private final String channelName;

    public GetEnhancedNonLinearEventArgs(int channelProviderFlags, String channelName) {
        this.channelProviderFlags = channelProviderFlags;
        this.channelName = channelName;
    }

    public GetEnhancedNonLinearEventArgs(int channelProviderFlags, String channelName, int placement, int extChannelLiveId) {
        this.channelProviderFlags = channelProviderFlags;
        this.channelName = channelName;
        this.placement = placement;
        this.extChannelLiveId = extChannelLiveId;
    }


    public int getChannelProviderFlags() {
        return channelProviderFlags;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getPlacement() {
        return placement;
    }

    public int getExtChannelLiveId() {
        return extChannelLiveId;
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclass instances compare equal to this type.
        if (!(o instanceof GetEnhancedNonLinearEventArgs)) return false;

        GetEnhancedNonLinearEventArgs that = (GetEnhancedNonLinearEventArgs) o;

        // Only provider flags and channel name take part in equality, so two args that differ only
        // in placement or extChannelLiveId are equal and hash alike.
        if (channelProviderFlags != that.channelProviderFlags) return false;
        if (channelName != null ? !channelName.equals(that.channelName) : that.channelName != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = channelProviderFlags;
        // Standard 31-multiplier combine in which a null channel name contributes 0. For example,
        // flags 3 with a null name hash to 93.
        result = 31 * result + (channelName != null ? channelName.hashCode() : 0);
        return result;
    }
}
