/*
 * Concrete on-demand series item: the constructor forwards all seven values unchanged to the
 * on-demand base, and accept hands the item to a visitor typed for series occurrences.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import androidx.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVMVisitor;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;

import org.jetbrains.annotations.NotNull;

public class OnDemandSeriesOccurrenceListItemVMImpl
        extends OnDemandOccurrenceListItemVMAbs<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments>
        implements OnDemandSeriesOccurrenceListItemVM {

    /**
     * Adds no state of its own; every argument goes straight to the base class.
     */
    public OnDemandSeriesOccurrenceListItemVMImpl(
            @NonNull SeriesOccurrenceListItemVM vm,
            @NonNull TileImageUrlProvider imageUrlProvider,
            boolean isNew,
            @NonNull String networkName,
            @NonNull OnDemandOccurrenceSortingArguments onDemandOccurrenceSortingArguments,
            @NonNull GetEnhancedShowUseCaseArgs args,
            @NonNull GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
        super(vm, imageUrlProvider, isNew, networkName, onDemandOccurrenceSortingArguments, args, getShowPercentageWatchedUseCaseArgs);
    }

    /**
     * Passes this to the visitor and returns whatever it produces; because the static type of this
     * is OnDemandSeriesOccurrenceListItemVMImpl, Java binds the visit method that fits that type,
     * so the caller gets a result of type O without checking the item kind itself.
     */
    @NonNull
    @Override
    public <O> O accept(@NonNull @NotNull OccurrenceListItemVMVisitor<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, O> visitor) {
        return visitor.visit(this);
    }
}
