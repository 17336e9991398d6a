/*
 * Base for on-demand converters that turn one source object into list item view models and pick a
 * tile image provider for each item. Subclasses implement convert and call the two resolve
 * methods, which share the QP image URL provider passed to the constructor.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.QPStandAloneTileImageUrlProvider;

import java.util.List;

public abstract class OnDemandOccurrenceToListItemVMsConverter<T> {
    private QPImageURLProvider qpImageUrlProvider;

    public OnDemandOccurrenceToListItemVMsConverter(QPImageURLProvider qpImageUrlProvider) {
        this.qpImageUrlProvider = qpImageUrlProvider;
    }

    abstract List<? extends OnDemandOccurrenceListItemVM> convert(T showData);
    /**
     * Picks a provider from the flags. QP content gets a provider built from vodShowId, which must
     * parse as a decimal int or Integer.parseInt throws NumberFormatException. Otherwise a
     * non-null, non-empty card URL gets a default provider, and anything else gets
     * TileImageUrlProvider.NULL.
     */
    TileImageUrlProvider resolveTileImageUrlProvider(int showProviderFlags, String vodShowId, String showCardUrl) {
        NetworkProviderType provider = NetworkProviderType.getProviderTypeByFlags(showProviderFlags);

        if (provider == NetworkProviderType.QP) {
            return new QPStandAloneTileImageUrlProvider(Integer.parseInt(vodShowId), qpImageUrlProvider);
        } else if (showCardUrl != null && !showCardUrl.isEmpty()) {
            return new DefaultTileImageUrlProvider(showCardUrl);
        }
        return TileImageUrlProvider.NULL;
    }

    /**
     * Same as the three-argument form but without the card URL fallback, so non-QP content always
     * gets TileImageUrlProvider.NULL.
     */
    TileImageUrlProvider resolveTileImageUrlProvider(int showProviderFlags, String vodShowId) {
        NetworkProviderType provider = NetworkProviderType.getProviderTypeByFlags(showProviderFlags);

        if (provider == NetworkProviderType.QP) {
            return new QPStandAloneTileImageUrlProvider(Integer.parseInt(vodShowId), qpImageUrlProvider);
        }

        return TileImageUrlProvider.NULL;
    }
}
