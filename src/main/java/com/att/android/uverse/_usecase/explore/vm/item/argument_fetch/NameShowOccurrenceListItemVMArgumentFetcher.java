/*
 * Supplies a show's full name from the show arguments as a String key.
 */
package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

/**
 * Name getter of the {@link com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM} arguments.
 */
public class NameShowOccurrenceListItemVMArgumentFetcher implements ShowOccurrenceListItemVMArgumentFetcher<String> {
    @Override
    public String fetch(ShowOccurrenceListItemVM.ShowOccurrenceArguments showOccurrenceArguments) {
        // Grouping by this key joins adjacent items only when their names match exactly, character
        // for character.
        return showOccurrenceArguments.getName();
    }
}
