/*
 * Fetches the events now airing on a non-linear channel and hands the presenter a list ready to
 * display. getCurrentShow turns the caller's channel fields into provider args and asks the events
 * provider for that channel's events, waiting for the result. It then maps each event to a
 * presentation model carrying its card URL, title, description, formatted start time and watch
 * buttons. A non-empty result is headed by one title row, built once in the constructor and reused
 * on every call; an empty result is passed on as an empty list.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.nonlinear.NonLinearEvent;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgs;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelCurrentShowsPresenter;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListTitlePM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.NonLinearChannelExploreCurrentShowOccurrencePM;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelExplorePMStringsProvider;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedLiveShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.LiveEventOnDeviceWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnDeviceButtonPresentationModel;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.ArrayList;
import java.util.List;

public class GetNonLinearChannelCurrentShowUseCaseImpl implements GetNonLinearChannelCurrentShowUseCase {

    private final Dependencies dependencies;
    /**
     * Built once from the strings provider, so the same title instance heads every non-empty list
     * this use case produces.
     */
    private final ChannelExploreOccurrencesListTitlePM currentShowOccurrencesListTitlePM;


    public GetNonLinearChannelCurrentShowUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;

        final String currentShowTitleString = this.dependencies.channelExplorePMStringsProvider.getCurrentShowOccurrencesListTitle();
        currentShowOccurrencesListTitlePM = new ChannelExploreOccurrencesListTitlePM.ChannelExploreOccurrencesListTitlePMBuilder()
                .setTitle(currentShowTitleString)
                .build();
    }


    @Override
    public void getCurrentShow(GetNonLinearChannelCurrentShowUseCaseArgs args, ChannelCurrentShowsPresenter channelCurrentShowsPresenter) {
        // Reads the four channel fields directly off args; the factory turns them into the query
        // for the channel's live events.
        final NonLinearEventsProviderArgs eventsProviderArgs = dependencies.nonLinearEventsProviderArgsFactory.newLiveNonLinearChannelEventsProviderArgs(
                args.channelProviderFlags, args.channelName, args.placement, args.extChannelLiveId
        );
        // Called on the caller's thread and used at once, so getCurrentShow does not return until
        // the provider does.
        final List<NonLinearEvent> currentShowOccurrencesListDM = dependencies.nonLinearEventsProvider.getChannelEvents(eventsProviderArgs);

        final List<ChannelExploreOccurrencesListPM> channelCurrentShowPMs = new ArrayList<>();
        // With no events the title is skipped as well, so the presenter gets an empty list rather
        // than a lone heading. For two events the list is the title followed by two occurrence
        // models, three items in all.
        if (!currentShowOccurrencesListDM.isEmpty()) {
            channelCurrentShowPMs.add(currentShowOccurrencesListTitlePM);
            channelCurrentShowPMs.addAll(convertDataModelsToPresentationModels(currentShowOccurrencesListDM));
        }

        // Only the success callback is used here; an exception from the provider or factory
        // propagates to the caller instead of reaching the presenter.
        channelCurrentShowsPresenter.presentCurrentShows(channelCurrentShowPMs);
    }


    /**
     * Maps events one to one and in order, so the rows keep the provider's ordering; the list is
     * sized up front to the event count.
     */
    private List<NonLinearChannelExploreCurrentShowOccurrencePM> convertDataModelsToPresentationModels(List<NonLinearEvent> currentShowOccurrencesListDM) {
        final List<NonLinearChannelExploreCurrentShowOccurrencePM> currentShowOccurrencePMs = new ArrayList<>(currentShowOccurrencesListDM.size());

        for (NonLinearEvent currentShowOccurrenceDM : currentShowOccurrencesListDM) {
            final NonLinearChannelExploreCurrentShowOccurrencePM currentShowOccurrencePM =
                    convertDataModelsToPresentationModels(currentShowOccurrenceDM);
            currentShowOccurrencePMs.add(currentShowOccurrencePM);
        }

        return currentShowOccurrencePMs;
    }

    /**
     * Single-event overload of the same name, chosen by parameter type. It fills the builder field
     * by field, runs the start time through the formatter to get the airing text, and attaches the
     * watch buttons before building.
     */
    private NonLinearChannelExploreCurrentShowOccurrencePM convertDataModelsToPresentationModels(NonLinearEvent currentShowOccurenceDM) {
        final NonLinearChannelExploreCurrentShowOccurrencePM.NonLinearChannelExploreCurrentShowOccurrencePMBuilder nonLinearChannelExploreCurrentShowOccurrencePMBuilder = new NonLinearChannelExploreCurrentShowOccurrencePM.NonLinearChannelExploreCurrentShowOccurrencePMBuilder();
        nonLinearChannelExploreCurrentShowOccurrencePMBuilder.setShowCardUrl(currentShowOccurenceDM.getShowCardURL());
        nonLinearChannelExploreCurrentShowOccurrencePMBuilder.setShowTitle(currentShowOccurenceDM.getEventName());
        nonLinearChannelExploreCurrentShowOccurrencePMBuilder.setShowDescription(currentShowOccurenceDM.getDescription());
        nonLinearChannelExploreCurrentShowOccurrencePMBuilder.setAiringTime(dependencies.showStringFormatter.formatAiringTimeString(currentShowOccurenceDM.getStartTime()));

        addWatchButtons(currentShowOccurenceDM, nonLinearChannelExploreCurrentShowOccurrencePMBuilder);

        return nonLinearChannelExploreCurrentShowOccurrencePMBuilder.build();
    }

    /**
     * Always sets a list on the builder, possibly empty, so events that are not live still get a
     * non-null button list.
     */
    private void addWatchButtons(NonLinearEvent currentShowOccurrenceDM, NonLinearChannelExploreCurrentShowOccurrencePM.NonLinearChannelExploreCurrentShowOccurrencePMBuilder nonLinearChannelExploreCurrentShowOccurrencePMBuilder) {
        final List<WatchButtonPresentationModel> watchButtonPresentationModels = new ArrayList<>();
        addWatchButtonsToList(currentShowOccurrenceDM, watchButtonPresentationModels);
        nonLinearChannelExploreCurrentShowOccurrencePMBuilder.setWatchButtonPresentationModels(watchButtonPresentationModels);
    }

    /**
     * Collects the button kinds; it adds only the on-device live button, and only for live events.
     */
    private void addWatchButtonsToList(NonLinearEvent currentShowOccurrenceDM, List<WatchButtonPresentationModel> watchButtonPresentationModels) {
        addOnDeviceWatchButtonIfLiveOnDevice(currentShowOccurrenceDM, watchButtonPresentationModels);
    }

    private void addOnDeviceWatchButtonIfLiveOnDevice(NonLinearEvent currentShowOccurrenceDM, List<WatchButtonPresentationModel> watchButtonPresentationModels) {
        // Events that are not live get no button and leave the list unchanged.
        if (!currentShowOccurrenceDM.isLive()) {
            return;
        }

        // All three play values come from the event's own play args, not from the channel args
        // given to getCurrentShow.
        final String eventId = currentShowOccurrenceDM.getNonLinearEventPlayArgs().getEventId();
        final int extLiveChannelId = currentShowOccurrenceDM.getNonLinearEventPlayArgs().getExtLiveChannelId();
        final int placement = currentShowOccurrenceDM.getNonLinearEventPlayArgs().getPlacement();
        // The constructor takes placement before the live channel id, the reverse of the order
        // they are read above.
        final LiveEventOnDeviceWatchUseCaseArgs onDeviceWatchArgs = new LiveEventOnDeviceWatchUseCaseArgs(eventId, placement, extLiveChannelId);
        // The button carries the NULL parental-lock args constant rather than args built from this
        // event.
        final PermitParentalLockedShowUseCaseArgs permitParentalLockedLiveShowUseCaseArgs = PermitParentalLockedShowUseCaseArgs.NULL;
        final String onDeviceLiveWatchButtonTitle = getOnDeviceLiveWatchButtonTitle();
        final WatchOnDeviceButtonPresentationModel watchOnDeviceButtonPresentationModel =
                new WatchOnDeviceButtonPresentationModel(onDeviceLiveWatchButtonTitle, onDeviceWatchArgs, permitParentalLockedLiveShowUseCaseArgs);

        watchButtonPresentationModels.add(watchOnDeviceButtonPresentationModel);
    }

    private String getOnDeviceLiveWatchButtonTitle() {
        return dependencies.channelExplorePMStringsProvider.getOnDeviceLiveWatchButtonTitle();
    }


    /**
     * Keeps the collaborators as private fields; the outer class still reads them directly because
     * Java lets an enclosing class access its nested class's private members.
     */
    public static class Dependencies {
        private final NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory;
        private final NonLinearEventsProvider nonLinearEventsProvider;
        private final ShowStringFormatter showStringFormatter;
        private final ChannelExplorePMStringsProvider channelExplorePMStringsProvider;

        public Dependencies(NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory, NonLinearEventsProvider nonLinearEventsProvider, ShowStringFormatter showStringFormatter, ChannelExplorePMStringsProvider channelExplorePMStringsProvider) {
            this.nonLinearEventsProviderArgsFactory = nonLinearEventsProviderArgsFactory;
            this.nonLinearEventsProvider = nonLinearEventsProvider;
            this.showStringFormatter = showStringFormatter;
            this.channelExplorePMStringsProvider = channelExplorePMStringsProvider;
        }
    }
}
