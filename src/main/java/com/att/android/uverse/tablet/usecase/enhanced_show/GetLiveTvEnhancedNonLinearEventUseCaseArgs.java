/*
 * Immutable argument object that identifies a live non-linear event by provider flags, network
 * name, guide placement, external live channel id and event id, and routes itself to the matching
 * visitor overload. Equality and hashing use all five values, so two instances built from the same
 * values can stand in for each other as map keys or when deduplicating.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

public class GetLiveTvEnhancedNonLinearEventUseCaseArgs
        extends GetEnhancedShowUseCaseArgs {
    private final int channelProviderFlags;
    private final String networkName;
    private final int guidePlacement;
    private final int extChannelLiveId;
    private final String eventId;

    public GetLiveTvEnhancedNonLinearEventUseCaseArgs(int channelProviderFlags, String networkName, int guidePlacement, int extChannelLiveId, String eventId) {
        this.channelProviderFlags = channelProviderFlags;
        this.networkName = networkName;
        this.guidePlacement = guidePlacement;
        this.extChannelLiveId = extChannelLiveId;
        this.eventId = eventId;
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public int getChannelProviderFlags() {
        return channelProviderFlags;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getGuidePlacement() {
        return guidePlacement;
    }

    public int getExtChannelLiveId() {
        return extChannelLiveId;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetLiveTvEnhancedNonLinearEventUseCaseArgs that = (GetLiveTvEnhancedNonLinearEventUseCaseArgs) o;
        // The ints are compared first; networkName and eventId are dereferenced, so both are
        // expected to be non-null here.
        return channelProviderFlags == that.channelProviderFlags && guidePlacement == that.guidePlacement && extChannelLiveId == that.extChannelLiveId && networkName.equals(that.networkName) && eventId.equals(that.eventId);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same fields that equals compares, so equal
        // objects always get equal hashes.
        int result = channelProviderFlags;
        result = 31 * result + networkName.hashCode();
        result = 31 * result + guidePlacement;
        result = 31 * result + extChannelLiveId;
        result = 31 * result + eventId.hashCode();
        return result;
    }
}
