/*
 * Contract for turning a list of broadcast show occurrences of source type SO into list item view
 * models VM, each wrapping an inner occurrence item E built from arguments G.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

import java.util.List;

public interface BroadcastOccurrencesToListItemVMsConverter<SO, VM extends BroadcastOccurrenceListItemVM<E, G>, E extends BaseShowOccurrenceListItemVM<G>, G extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {
    List<VM> convert(List<SO> showOccurrences);
}
