/*
 * Reads the first character of a series name from the series arguments as a Character key, so
 * groupers can split series by their initial letter.
 */
package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;

/**
 * Series name first character getter of the {@link SeriesOccurrenceListItemVM} arguments.
 */
public class NameFirstCharacterSeriesOccurrenceListItemVMArgumentFetcher implements SeriesOccurrenceListItemVMArgumentFetcher<Character> {
    @Override
    public Character fetch(SeriesOccurrenceListItemVM.SeriesOccurrenceArguments seriesOccurrenceArguments) {
        // Character.compareTo compares char values, so 'a' and 'A' are different keys and end up
        // in separate groups.
        return seriesOccurrenceArguments.getNameFirstCharacter();
    }
}
