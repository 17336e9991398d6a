/*
 * Supplies the full series name as a String key, so grouping by it puts together only adjacent
 * episodes of series with the same name.
 */
package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;

/**
 * Series name getter of the {@link SeriesOccurrenceListItemVM} arguments.
 */
public class NameSeriesOccurrenceListItemVMArgumentFetcher implements SeriesOccurrenceListItemVMArgumentFetcher<String> {
    @Override
    public String fetch(SeriesOccurrenceListItemVM.SeriesOccurrenceArguments seriesOccurrenceArguments) {
        // String.compareTo is case-sensitive, so names that differ only in case form separate
        // groups.
        return seriesOccurrenceArguments.getName();
    }
}
