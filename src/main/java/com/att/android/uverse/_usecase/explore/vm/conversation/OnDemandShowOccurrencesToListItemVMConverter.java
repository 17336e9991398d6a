/*
 * Turns one on-demand show with its extras into list item view models: the show itself first, then
 * one item per extra in source order, so the result always holds at least one item. The show item
 * carries percentage-watched arguments and click arguments that wrap the whole show record. Extra
 * items use the NULL percentage-watched args and click arguments that bundle the extra with the
 * show's network id, provider flags, cast members and images.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVMImpl;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromEnhancedVODShowExtendedDataArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromEnhancedVODShowExtraArgs;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedShowVODExtra;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedDataWithExtras;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetVODShowPercentageWatchedUseCaseArgs;

import java.util.ArrayList;
import java.util.List;

public class OnDemandShowOccurrencesToListItemVMConverter extends OnDemandOccurrenceToListItemVMsConverter<EnhancedVODShowExtendedDataWithExtras> {

    public OnDemandShowOccurrencesToListItemVMConverter(QPImageURLProvider qpImageUrlProvider) {
        super(qpImageUrlProvider);
    }

    @Override
    public List<OnDemandShowOccurrenceListItemVM> convert(EnhancedVODShowExtendedDataWithExtras extendedVODShow) {
        List<OnDemandShowOccurrenceListItemVM> occurrenceListItemVMs = new ArrayList<>();

        // Built unconditionally, so a show with no extras yields a one-element list.
        OnDemandShowOccurrenceListItemVMImpl cvmShow = createListItemVMFromEnhancedVODShow(extendedVODShow);
        occurrenceListItemVMs.add(cvmShow);

        // Iterated directly, so getEnhancedShowVODExtras must return a list, which may be empty.
        List<? extends EnhancedShowVODExtra> extras = extendedVODShow.getEnhancedShowVODExtras();
        for (EnhancedShowVODExtra extra : extras) {
            // Each extra is paired with the parent show's network id, provider flags, cast members
            // and images, which end up in its click arguments.
            OnDemandShowOccurrenceListItemVMImpl showOccurrence = createListItemVMFromEnhancedVODExtra(
                extra,
                extendedVODShow.getVODNetworkId(),
                extendedVODShow.getProviderFlags(),
                extendedVODShow.getCastMembers(),
                extendedVODShow.getShowImages()
            );
            occurrenceListItemVMs.add(showOccurrence);
        }

        return occurrenceListItemVMs;
    }

    private OnDemandShowOccurrenceListItemVMImpl createListItemVMFromEnhancedVODShow(EnhancedVODShowExtendedDataWithExtras extendedVODShow) {
        String showTitle = extendedVODShow.getShowTitle();
        ShowOccurrenceListItemVM.ShowOccurrenceArguments showOccurrenceArgument = new ShowOccurrenceListItemVM.ShowOccurrenceArguments(showTitle);
        ShowOccurrenceListItemVMImpl showOccurrenceListItemVM = new ShowOccurrenceListItemVMImpl(showTitle, showOccurrenceArgument);

        // Sorting is keyed by the show's network id and VOD show id; the same two ids plus the
        // title form the percentage-watched request.
        OnDemandOccurrenceListItemVM.OnDemandOccurrenceSortingArguments sortingArguments = new OnDemandOccurrenceListItemVM.OnDemandOccurrenceSortingArguments(extendedVODShow.getVODNetworkId(), extendedVODShow.getVODShowId());
        GetVODShowPercentageWatchedUseCaseArgs getPercentageWatchedVODShowUseCaseArgs = new GetVODShowPercentageWatchedUseCaseArgs(
            extendedVODShow.getVODNetworkId(),
            extendedVODShow.getVODShowId(),
            extendedVODShow.getShowTitle()
        );

        // The three-argument tile form lets a non-QP show fall back to its card URL; a show with
        // neither QP flags nor a non-empty card URL gets TileImageUrlProvider.NULL.
        return new OnDemandShowOccurrenceListItemVMImpl(
            showOccurrenceListItemVM,
            resolveTileImageUrlProvider(extendedVODShow.getProviderFlags(), extendedVODShow.getVODShowId(), extendedVODShow.getShowCardUrl()),
            extendedVODShow.isNew(),
            null,
            sortingArguments,
            new GetEnhancedShowFromEnhancedVODShowExtendedDataArgs(extendedVODShow),
            getPercentageWatchedVODShowUseCaseArgs
        );
    }

    private OnDemandShowOccurrenceListItemVMImpl createListItemVMFromEnhancedVODExtra(
        EnhancedShowVODExtra extra,
        int onDemandNetworkId,
        int providerFlags,
        List<? extends EnhancedVODShowExtendedData.EnhancedVODShowCastMember> castMembers,
        List<? extends EnhancedVODShowExtendedData.EnhancedVODShowImage> showImages
    ) {
        // The extra's title is both the displayed name and the inner item's argument.
        String extraTitle = extra.getVODExtraTitle();
        ShowOccurrenceListItemVM.ShowOccurrenceArguments showOccurrenceArgument = new ShowOccurrenceListItemVM.ShowOccurrenceArguments(extraTitle);
        ShowOccurrenceListItemVMImpl showOccurrenceListItemVM = new ShowOccurrenceListItemVMImpl(extraTitle, showOccurrenceArgument);

        // Extras are keyed by their VOD extra id. The same id feeds the two-argument tile form, so
        // only QP extras get an image, and in that case the id must parse as an int.
        OnDemandOccurrenceListItemVM.OnDemandOccurrenceSortingArguments sortingArguments = new OnDemandOccurrenceListItemVM.OnDemandOccurrenceSortingArguments(onDemandNetworkId, extra.getVODExtraId());
        // No watched-progress request is built for extras; the shared NULL args are used instead.
        GetShowPercentageWatchedUseCaseArgs getPercentageWatchedVODShowUseCaseArgs = GetShowPercentageWatchedUseCaseArgs.NULL;

        return new OnDemandShowOccurrenceListItemVMImpl(
            showOccurrenceListItemVM,
            resolveTileImageUrlProvider(providerFlags, extra.getVODExtraId()),
            extra.isNew(),
            null,
            sortingArguments,
            new GetEnhancedShowFromEnhancedVODShowExtraArgs(
                extra,
                onDemandNetworkId,
                providerFlags,
                castMembers,
                showImages
            ),
            getPercentageWatchedVODShowUseCaseArgs
        );
    }
}
