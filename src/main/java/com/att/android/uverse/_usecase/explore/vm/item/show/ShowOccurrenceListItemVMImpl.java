package com.att.android.uverse._usecase.explore.vm.item.show;

/**
 * An Occurrence of a "Show" to be displayed in an Occurrence List
 */
public class ShowOccurrenceListItemVMImpl extends BaseShowOccurrenceListItemVMAbs<ShowOccurrenceListItemVM.ShowOccurrenceArguments> implements ShowOccurrenceListItemVM {

    /**
     * Nothing here checks that the name matches the name inside the arguments.
     */
    public ShowOccurrenceListItemVMImpl(String name, ShowOccurrenceArguments arguments) {

        super(name, arguments);
    }
}
