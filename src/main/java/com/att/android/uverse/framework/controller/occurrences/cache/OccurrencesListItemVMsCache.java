/*
 * Defines a cache of grouped, sorted occurrence list-item view models, keyed by the use-case
 * arguments that produced them: put stores or replaces an entry, get looks one up, and remove
 * evicts it.
 */
package com.att.android.uverse.framework.controller.occurrences.cache;

import com.att.android.uverse._usecase.explore.vm.GroupedSortedOccurrenceListItemVMs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetGroupedSortedBroadcastOccurrencesUseCaseArgs;

public interface OccurrencesListItemVMsCache
{
    void put(GetGroupedSortedBroadcastOccurrencesUseCaseArgs args, GroupedSortedOccurrenceListItemVMs itemVMs);
    GroupedSortedOccurrenceListItemVMs get(GetGroupedSortedBroadcastOccurrencesUseCaseArgs args);
    void remove(GetGroupedSortedBroadcastOccurrencesUseCaseArgs args);
}
