/*
 * Reads the first character of a show name from the show arguments as a Character key, used to
 * group shows by their initial letter.
 */
package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

/**
 * Name first character getter of the {@link com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM} arguments.
 */
public class NameFirstCharacterShowOccurrenceListItemVMArgumentFetcher implements ShowOccurrenceListItemVMArgumentFetcher<Character> {
    @Override
    public Character fetch(ShowOccurrenceListItemVM.ShowOccurrenceArguments showOccurrenceArguments) {
        // Keys compare by char value, so a lowercase initial and an uppercase initial never share
        // a group.
        return showOccurrenceArguments.getNameFirstCharacter();
    }
}
