/*
 * Backs the occurrence cache with a single in-memory HashMap. As a Guice @Singleton, one instance,
 * and so one map, is shared by everything injected from the same injector.
 */
package com.att.android.uverse.framework.controller.occurrences.cache;

import com.att.android.uverse._usecase.explore.vm.GroupedSortedOccurrenceListItemVMs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetGroupedSortedBroadcastOccurrencesUseCaseArgs;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

@Singleton
public class OccurrencesListItemVMsCacheImpl implements OccurrencesListItemVMsCache
{
    /**
     * Keys are matched through the args' equals and hashCode, so two args objects that compare
     * equal share one entry.
     */
    private final Map<GetGroupedSortedBroadcastOccurrencesUseCaseArgs, GroupedSortedOccurrenceListItemVMs> map =
            new HashMap<GetGroupedSortedBroadcastOccurrencesUseCaseArgs, GroupedSortedOccurrenceListItemVMs>();
    
    @Override
    public void put(final GetGroupedSortedBroadcastOccurrencesUseCaseArgs args,
            final GroupedSortedOccurrenceListItemVMs itemVMs)
    {
        map.put(args, itemVMs);
    }
    
    @Override
    public GroupedSortedOccurrenceListItemVMs get(final GetGroupedSortedBroadcastOccurrencesUseCaseArgs args)
    {
        // Returns null when nothing is stored for these args.
        return map.get(args);
    }
    
    @Override
    public void remove(final GetGroupedSortedBroadcastOccurrencesUseCaseArgs args)
    {
        map.remove(args);
    }
}
