/*
 * Serves event requests by double dispatch: getChannelEvents hands the args to accept, which calls
 * back the visit overload for their type. Null args give an empty list. ESPN args are resolved by
 * finding the channel by name in the catalog manager, then gathering live and/or upcoming events,
 * with live first. Those events go, with the placement and channel id, to ESPNEventsConverter. The
 * catalog manager and converter are created once in the constructor and reused by every call.
 */
package com.att.android.uverse.nonlinear;

import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;
import com.solrotix.androidplayersdk.datamanager.EPEvents;
import com.solrotix.androidplayersdk.objects.EPChannels;
import com.solrotix.androidplayersdk.utilities.EPEventType;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Singleton
public class NonLinearEventsProviderImpl implements NonLinearEventsProvider, NonLinearEventsProviderArgsVisitor<List<NonLinearEvent>> {

    private EPCatalogManager espnCatalogManager;
    private ESPNEventsConverter espnEventsConverter;

    public NonLinearEventsProviderImpl() {
        espnCatalogManager = EPCatalogManager.instantiate();
        espnEventsConverter = new ESPNEventsConverter();
    }

    @Override
    public List<NonLinearEvent> getChannelEvents(NonLinearEventsProviderArgs args) {
        return args.accept(this);
    }

    @Override
    public List<NonLinearEvent> visit(NullEventsProviderArgs nullEventsProviderArgs) {
        return Collections.emptyList();
    }

    @Override
    public List<NonLinearEvent> visit(ESPNEventsProviderArgs espnEventsProviderArgs) {
        EPChannels channel = getESPNChannelByChannelName(espnEventsProviderArgs.getChannelName());
        // An unknown channel name yields an empty list rather than null.
        if(null == channel) return Collections.emptyList();

        List<EPEvents> fromList = new ArrayList<EPEvents>();
        if(espnEventsProviderArgs.shouldIncludeLiveEvents()) includeEvents(fromList, channel, EPEventType.LIVE);
        if(espnEventsProviderArgs.shouldIncludeUpcomingEvents()) includeEvents(fromList, channel, EPEventType.UPCOMING);

        return espnEventsConverter.convert(fromList, espnEventsProviderArgs.getPlacement(), espnEventsProviderArgs.getExtLiveChannelId());
    }

    private void includeEvents(List<EPEvents> toList, EPChannels channel, EPEventType eventType) {
        // A null reply from the catalog adds nothing, so the list passed to the converter is never
        // null.
        final ArrayList<EPEvents> events = espnCatalogManager.getEventsForChannel(channel, eventType, 50);
        if(null != events) toList.addAll(events);
    }

    private EPChannels getESPNChannelByChannelName(String channelName) {
        List<EPChannels> epChannelsList = espnCatalogManager.getChannelsList();
        if(null == epChannelsList) return null;

        for(EPChannels channel : epChannelsList) {
            // The match ignores case, and the first matching channel in catalog order wins.
            if(channel.getName().equalsIgnoreCase(channelName))
                return channel;
        }

        return null;
    }
}
