/*
 * Base on-demand item that passes the wrapped show item and the enhanced-show arguments up to the
 * broadcast base and keeps the five on-demand values itself. All seven values are stored once in
 * the constructor and returned unchanged by the getters, so nothing in this class changes after
 * construction.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import androidx.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;

public abstract class OnDemandOccurrenceListItemVMAbs<S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        extends BroadcastOccurrenceListItemVMAbs<S, SA>
        implements OnDemandOccurrenceListItemVM<S, SA> {

    @NonNull
    private final TileImageUrlProvider imageUrlProvider;
    private final boolean isNew;
    @NonNull
    private final String networkName;
    @NonNull
    private final OnDemandOccurrenceSortingArguments onDemandOccurrenceSortingArguments;
    @NonNull
    private final GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;

    /**
     * The parameter named args is the enhanced-show arguments, not the sorting arguments; the
     * concrete subclasses pass all seven values in this same order.
     */
    protected OnDemandOccurrenceListItemVMAbs(
            @NonNull S vm,
            @NonNull TileImageUrlProvider imageUrlProvider,
            boolean isNew,
            @NonNull String networkName,
            @NonNull OnDemandOccurrenceSortingArguments onDemandOccurrenceSortingArguments,
            @NonNull GetEnhancedShowUseCaseArgs args,
            @NonNull GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
        // Must run before the field assignments, as Java requires; the parent keeps vm and args,
        // so getShowOccurrenceVM and getClickEventHandlingData are answered there.
        super(vm, args);

        this.imageUrlProvider = imageUrlProvider;
        this.isNew = isNew;
        this.networkName = networkName;
        this.onDemandOccurrenceSortingArguments = onDemandOccurrenceSortingArguments;
        this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
    }

    @NonNull
    @Override
    public TileImageUrlProvider getImageUrlProvider() {
        return imageUrlProvider;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @NonNull
    @Override
    public String getNetworkName() {
        return networkName;
    }

    /**
     * Returns the on-demand sorting arguments; the timed branch has a method of the same name that
     * returns TimedOccurrenceArguments instead, so the two kinds of item are sorted on different
     * data.
     */
    @NonNull
    @Override
    public OnDemandOccurrenceSortingArguments getArguments() {
        return onDemandOccurrenceSortingArguments;
    }

    @Override
    @NonNull
    public GetShowPercentageWatchedUseCaseArgs getGetShowPercentageWatchedUseCaseArgs() {
        return getShowPercentageWatchedUseCaseArgs;
    }
}
