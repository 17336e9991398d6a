/*
 * Turns a VOD series extra plus its series context into one EnhancedVODEpisodeExtendedData value,
 * built once in the constructor. That value carries the data for the visitor-dispatched use case
 * and also defines equality of these args.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeriesExtra;

public class GetEnhancedShowFromEnhancedVODSeriesExtraArgs extends GetEnhancedShowUseCaseArgs {

    /**
     * Only the built data is kept. The EnhancedVODSeriesExtra passed in is not stored, so equality
     * depends solely on the fields copied into the builder.
     */
    final EnhancedVODEpisodeExtendedData enhancedVODEpisodeExtendedData;

    public GetEnhancedShowFromEnhancedVODSeriesExtraArgs(int providerFlags, int networkId, String seriesTitle, String vodSeriesId,
                                                         String seriesLocator, EnhancedVODSeriesExtra enhancedVODSeriesExtra) {
        // The extra must be non-null because its getters are called directly. Series title, series
        // ID, locator, network ID and provider flags come from the caller, and every other field
        // comes from the extra.
        enhancedVODEpisodeExtendedData = new EnhancedVODShowExtendedDataByVODSeriesExtra.Builder()
                .setVodShowExtraId(enhancedVODSeriesExtra.getExtraId())
                .setShowFlags(enhancedVODSeriesExtra.getShowFlags())
                .setShowFlags2(enhancedVODSeriesExtra.getShowFlags2())
                .setDescription(enhancedVODSeriesExtra.getExtraDescription())
                .setDuration(enhancedVODSeriesExtra.getDuration())
                .setExpiryDate(enhancedVODSeriesExtra.getExpiryDate())
                .setIsCC(enhancedVODSeriesExtra.isClosedCaption())
                .setIsNew(enhancedVODSeriesExtra.isNew())
                .setNetworkId(networkId)
                .setPublicationDate(enhancedVODSeriesExtra.getPublicationDate())
                .setTitle(enhancedVODSeriesExtra.getExtraTitle())
                .setProviderFlags(providerFlags)
                .setSeriesLocator(seriesLocator)
                .setVodSeriesId(vodSeriesId)
                .setSeriesTitle(seriesTitle)
                .build();
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class check, so args of another class holding identical data never compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        GetEnhancedShowFromEnhancedVODSeriesExtraArgs that = (GetEnhancedShowFromEnhancedVODSeriesExtraArgs) o;

        // Equality and hash defer to the built data's own equals and hashCode.
        return enhancedVODEpisodeExtendedData.equals(that.enhancedVODEpisodeExtendedData);
    }

    @Override
    public int hashCode() {
        return enhancedVODEpisodeExtendedData.hashCode();
    }

}
