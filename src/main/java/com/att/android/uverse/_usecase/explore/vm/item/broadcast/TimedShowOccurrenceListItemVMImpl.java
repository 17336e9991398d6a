/*
 * Concrete timed show item: the constructor forwards its four values unchanged to the timed base,
 * and accept hands the item to a visitor typed for show occurrences.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import androidx.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVMVisitor;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;

import org.jetbrains.annotations.NotNull;

public class TimedShowOccurrenceListItemVMImpl
        extends TimedOccurrenceListItemVMAbs<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments>
        implements TimedShowOccurrenceListItemVM {

    public TimedShowOccurrenceListItemVMImpl(@NonNull ShowOccurrenceListItemVM vm, @NonNull String channelAndDateText, @NonNull TimedOccurrenceArguments arguments, @NonNull GetEnhancedShowUseCaseArgs args) {
        super(vm, channelAndDateText, arguments, args);
    }

    /**
     * Passes this to the visitor and returns its result; the static type
     * TimedShowOccurrenceListItemVMImpl decides which visit method Java binds here.
     */
    @NonNull
    @Override
    public <O> O accept(@NonNull @NotNull OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, O> visitor) {
        return visitor.visit(this);
    }
}
