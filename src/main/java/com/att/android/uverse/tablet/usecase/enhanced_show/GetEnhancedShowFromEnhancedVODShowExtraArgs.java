/*
 * Packs a show's VOD extra, together with network ID, provider flags, cast members and images,
 * into one EnhancedVODShowExtendedData built in the constructor. That value feeds the
 * visitor-dispatched use case and also defines equality of these args.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedShowVODExtra;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;

import java.util.List;

public class GetEnhancedShowFromEnhancedVODShowExtraArgs extends GetEnhancedShowUseCaseArgs {

    /**
     * The extra object itself is not kept, only the built data.
     */
    final EnhancedVODShowExtendedData enhancedVODShowExtendedData;

    /**
     * Unlike the series-extra args, networkId comes before providerFlags here. Two ints in swapped
     * order still compile, so callers must match this order.
     */
    public GetEnhancedShowFromEnhancedVODShowExtraArgs(EnhancedShowVODExtra enhancedShowVODExtra,
                                                       int networkId,
                                                       int providerFlags,
                                                       List<? extends EnhancedVODShowExtendedData.EnhancedVODShowCastMember> castMembers,
                                                       List<? extends EnhancedVODShowExtendedData.EnhancedVODShowImage> showImages) {
        // The cast member and image lists are handed to the builder as passed in. The extra must
        // be non-null because its getters are called directly.
        enhancedVODShowExtendedData = new EnhancedVODShowExtendedDataByVODShowExtra.Builder()
                .setVodShowExtraId(enhancedShowVODExtra.getVODExtraId())
                .setShowFlags(enhancedShowVODExtra.getShowFlags())
                .setShowFlags2(enhancedShowVODExtra.getShowFlags2())
                .setDescription(enhancedShowVODExtra.getVODExtraDescription())
                .setDuration(enhancedShowVODExtra.getVODExtraDuration())
                .setExpiryDate(enhancedShowVODExtra.getVODExtraExpiryDate())
                .setIsCC(enhancedShowVODExtra.isClosedCaption())
                .setIsNew(enhancedShowVODExtra.isNew())
                .setNetworkId(networkId)
                .setPublicationDate(enhancedShowVODExtra.getVODExtraPublicationDate())
                .setTitle(enhancedShowVODExtra.getVODExtraTitle())
                .setProviderFlags(providerFlags)
                .setCastMembers(castMembers)
                .setShowImages(showImages)
                .build();
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, as in the series-extra args.
        if (o == null || getClass() != o.getClass()) return false;

        GetEnhancedShowFromEnhancedVODShowExtraArgs that = (GetEnhancedShowFromEnhancedVODShowExtraArgs) o;

        // Equality and hash rest on the built data alone.
        return enhancedVODShowExtendedData.equals(that.enhancedVODShowExtendedData);
    }

    @Override
    public int hashCode() {
        return enhancedVODShowExtendedData.hashCode();
    }
}
