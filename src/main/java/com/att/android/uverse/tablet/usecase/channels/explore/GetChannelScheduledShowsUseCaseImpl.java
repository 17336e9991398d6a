/*
 * Turns a channel's upcoming shows into a flat list of presentation models grouped under day
 * titles, then hands that list to a presenter. retrieveChannelScheduledShows stores the presenter
 * in a field and lets the args pick the linear or non-linear visit overload by visitor dispatch.
 * The linear path fetches assets through ChannelScheduledShowsFetcher. The non-linear path asks
 * NonLinearEventsProvider for events, using args made by a factory. Both paths present an empty
 * list when there is nothing, a failure when conversion throws, and otherwise the sectioned list.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.nonlinear.NonLinearEvent;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgs;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactoryImpl;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.MovieExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ShowExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.StreamingMethod;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelScheduledShowsPresenter;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListTitlePM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.LinearChannelExploreScheduledShowOccurrencePM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.NonLinearChannelExploreScheduledShowOccurrencePM;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowAsset;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowsFetcher;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.util.FormatDateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A use case for retrieving channel scheduled shows.
 * This implementation acts as a worker to the server-related {@link ChannelScheduledShowsFetcher}.
 */
class GetChannelScheduledShowsUseCaseImpl implements GetChannelScheduledShowsUseCase, GetChannelScheduledShowsUseCaseArgsVisitor<Void> {
	
	/**
	 * Set once in the constructor; it supplies the fetcher, formatter, provider and args factory
	 * used by every path.
	 */
	private GetChannelScheduledShowsUseCaseImplDependencies dependencies;
	/**
	 * Replaced on each retrieveChannelScheduledShows call and read by the visit methods, so a
	 * visit invoked directly uses the presenter from the last retrieve call.
	 */
	private ChannelScheduledShowsPresenter channelScheduledShowsPresenter;
	/**
	 * Written by the linear visit before conversion, and read when each linear occurrence builds
	 * its DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs.
	 */
	private int tunerPosition;

	/**
	 * A constructor for the implementation.
	 * 
	 * @param aDependencies the dependencies object, containing all the references needed by this implementation to execute
	 */
	public GetChannelScheduledShowsUseCaseImpl(GetChannelScheduledShowsUseCaseImplDependencies aDependencies) {
		dependencies = aDependencies;
	}

	/**
	 * A method that checks the supplied {@link GetChannelScheduledShowsUseCaseArgs} using an instance of {@link GetChannelScheduledShowsUseCaseArgsVisitor}
	 * and invokes the corresponding use case visiting method for further processing.
	 */
	@Override
	public synchronized void retrieveChannelScheduledShows(final GetChannelScheduledShowsUseCaseArgs aInput, final ChannelScheduledShowsPresenter aChannelScheduledShowsPresenter) {
		// The presenter must be stored before accept, because the visit methods read it from this
		// field. The method is synchronized, so callers entering through it run one at a time on
		// this instance.
		channelScheduledShowsPresenter = aChannelScheduledShowsPresenter;
		aInput.accept(this);
	}

	/**
	 * A method that converts the received from the server content to presentable format and passes it to the {@link ChannelScheduledShowsPresenter}.
	 */
	@Override
	public Void visit(final GetLinearChannelScheduledShowsUseCaseArgs aGetLinearChannelScheduledShowsUseCaseArgs) {

		// Set first, because the conversion below reads the field rather than the args.
		tunerPosition = aGetLinearChannelScheduledShowsUseCaseArgs.getTunerPosition();

		final List<ChannelScheduledShowAsset> channelScheduledShowAssets;
		// A fetch that throws is logged and reported to the presenter as a failure. On this path
		// every return makes exactly one presenter call.
		try {
			channelScheduledShowAssets = getChannelScheduledShowAssets(aGetLinearChannelScheduledShowsUseCaseArgs);
		} 
		catch (Exception e) {
			channelScheduledShowsPresenter.presentGroupedScheduledShowsFailure();
			ExceptionLogger.logException(e);
			return null;
		}

		// A null result from the fetcher counts as no shows, so the presenter never receives null.
		if (channelScheduledShowAssets == null || channelScheduledShowAssets.isEmpty()) {
			// an empty model is still passed to the presenter
			channelScheduledShowsPresenter.presentGroupedScheduledShows(Collections.<ChannelExploreOccurrencesListPM>emptyList());
			return null;
		}

		List<ChannelExploreOccurrencesListPM> groupedScheduledShows;
		// Conversion errors, such as a null day label or a failing formatter, are caught here and
		// presented as a failure.
		try {
			groupedScheduledShows = convertLinearChannelScheduledShowsToSectionedPresentationModel(channelScheduledShowAssets);
		} 
		catch(Exception e) {
			channelScheduledShowsPresenter.presentGroupedScheduledShowsFailure();
			ExceptionLogger.logException(e);
			return null;
		}

		channelScheduledShowsPresenter.presentGroupedScheduledShows(groupedScheduledShows);

		return null;
	}

	/**
	 * A method that converts the content received from the {@link NonLinearEventsProvider} to presentable format and passes it to the {@link ChannelScheduledShowsPresenter}.
	 */
	@Override
	public Void visit(GetNonLinearChannelScheduledShowsUseCaseArgs aGetNonLinearChannelScheduledShowsUseCaseArgs) {
		
		// Unlike the linear path, building the args and fetching the events sit outside any try
		// block. An exception here propagates to the caller, and the presenter is not notified.
		final NonLinearEventsProviderArgs nonLinearEventsProviderArgs = dependencies.nonLinearEventsProviderArgsFactory.newUpcomingNonLinearChannelEventsProviderArgs(
				aGetNonLinearChannelScheduledShowsUseCaseArgs.getChannelProviderFlags(), aGetNonLinearChannelScheduledShowsUseCaseArgs.getChannelName(), aGetNonLinearChannelScheduledShowsUseCaseArgs.getPlacement(),
				aGetNonLinearChannelScheduledShowsUseCaseArgs.getExtChannelLiveId());
		final List<NonLinearEvent> channelEvents = dependencies.nonLinearEventsProvider.getChannelEvents(nonLinearEventsProviderArgs);
		
		if (channelEvents == null || channelEvents.isEmpty()) {
			// an empty model is still passed to the presenter
			channelScheduledShowsPresenter.presentGroupedScheduledShows(Collections.<ChannelExploreOccurrencesListPM>emptyList());
			return null;
		}
		
		List<ChannelExploreOccurrencesListPM> groupedScheduledShows;
		try {
			groupedScheduledShows = convertNonLinearChannelEventsToSectionedPresentationModel(channelEvents);
		} 
		catch(Exception e) {
			channelScheduledShowsPresenter.presentGroupedScheduledShowsFailure();
			ExceptionLogger.logException(e);
			return null;
		}

		channelScheduledShowsPresenter.presentGroupedScheduledShows(groupedScheduledShows);
		
		return null;
	}

	/**
	 * Returns whatever the fetcher returns, null included. It is declared to throw Exception, so
	 * the caller's catch covers every failure from the fetcher.
	 */
	private List<ChannelScheduledShowAsset> getChannelScheduledShowAssets(GetLinearChannelScheduledShowsUseCaseArgs aGetLinearChannelScheduledShowsUseCaseArgs) throws Exception {
		final int channelId = aGetLinearChannelScheduledShowsUseCaseArgs.getChannelId();
		final int tunerPosition = aGetLinearChannelScheduledShowsUseCaseArgs.getTunerPosition();
		
		final ChannelScheduledShowsFetcher channelScheduledShowsFetcher = dependencies.channelScheduledShowsFetcher;
		
		return channelScheduledShowsFetcher.getChannelScheduledShows(channelId, tunerPosition);
	}
	
	/**
	 * Groups consecutive assets that share a day label: each run is emitted as a title model
	 * followed by its occurrences, in input order with no sorting. For labels X, X, Y the result
	 * is [title X, occ1, occ2, title Y, occ3]. For labels X, Y, X, the label X gets two separate
	 * titles.
	 */
	private List<ChannelExploreOccurrencesListPM> convertLinearChannelScheduledShowsToSectionedPresentationModel(List<ChannelScheduledShowAsset> aChannelScheduledShowAssets) {
		
		final List<ChannelExploreOccurrencesListPM> result = new ArrayList<ChannelExploreOccurrencesListPM>();
		
		// Callers already screen out null and empty input; this returns an immutable empty list
		// for direct use.
		if (aChannelScheduledShowAssets == null || aChannelScheduledShowAssets.isEmpty()) {
			return Collections.emptyList();
		}

		String currentSection = null;
		List<ChannelExploreOccurrencesListPM> currentOccurrencesList = new ArrayList<ChannelExploreOccurrencesListPM>();

		for (ChannelScheduledShowAsset asset : aChannelScheduledShowAssets) {
			// Start time is in seconds. The long literal keeps the multiplication in long
			// arithmetic when building the Date in milliseconds. A null label here throws, and the
			// caller turns that into a failure.
			String section = FormatDateUtils.getFormattedDayOfWeek(new Date(asset.getStartTime() * 1000L)).toUpperCase();

			// A label change flushes the run collected so far under the previous label. The first
			// asset only sets the label, since there is no run yet.
			if (!section.equals(currentSection) && currentSection != null) {
				//add the finished section, clear list and start a new one
				result.add(new ChannelExploreOccurrencesListTitlePM.ChannelExploreOccurrencesListTitlePMBuilder()
				.setTitle(currentSection)
				.build());
				result.addAll(currentOccurrencesList);
				// Clearing reuses the list. addAll already copied the elements into result, so the
				// occurrences added there stay.
				currentOccurrencesList.clear();
				currentSection = section;
			} else if (currentSection == null){
				currentSection = section;
			}

			ChannelExploreOccurrencesListPM occurrence = convertLinearChannelScheduledShowToASinglePresentationModel(asset);
			currentOccurrencesList.add(occurrence);
		}

		// This is true whenever the loop ran. The final run is never flushed by a later label
		// change, so it is emitted here.
		if (currentSection != null) {
			//add the last section
			result.add(new ChannelExploreOccurrencesListTitlePM.ChannelExploreOccurrencesListTitlePMBuilder()
			.setTitle(currentSection)
			.build());
			result.addAll(currentOccurrencesList);
		}

		return result;
	}
	
	/**
	 * Same grouping as the linear converter, but labels come from getFormattedDayOfWeekOrToday, so
	 * a day may be titled differently than on the linear path. Each occurrence is built from a
	 * NonLinearEvent.
	 */
	private List<ChannelExploreOccurrencesListPM> convertNonLinearChannelEventsToSectionedPresentationModel(List<NonLinearEvent> aChannelEvents) {
		
		final List<ChannelExploreOccurrencesListPM> result = new ArrayList<ChannelExploreOccurrencesListPM>();
		
		if (aChannelEvents == null || aChannelEvents.isEmpty()) {
			return Collections.emptyList();
		}
		
		String currentSection = null;
		List<ChannelExploreOccurrencesListPM> currentOccurrencesList = new ArrayList<ChannelExploreOccurrencesListPM>();

		for (NonLinearEvent event : aChannelEvents) {
			String section = FormatDateUtils.getFormattedDayOfWeekOrToday(new Date(event.getStartTime() * 1000L)).toUpperCase();

			if (!section.equals(currentSection) && currentSection != null) {
				//add the finished section, clear list and start a new one
				result.add(new ChannelExploreOccurrencesListTitlePM.ChannelExploreOccurrencesListTitlePMBuilder()
				.setTitle(currentSection)
				.build());
				result.addAll(currentOccurrencesList);
				currentOccurrencesList.clear();
				currentSection = section;
			} else if (currentSection == null){
				currentSection = section;
			}

			ChannelExploreOccurrencesListPM occurrence = convertNonLinearEventToASinglePresentationModel(event);
			currentOccurrencesList.add(occurrence);
		}

		if (currentSection != null) {
			//add the last section
			result.add(new ChannelExploreOccurrencesListTitlePM.ChannelExploreOccurrencesListTitlePMBuilder()
			.setTitle(currentSection)
			.build());
			result.addAll(currentOccurrencesList);
		}

		return result;		
		
	}
	
	/**
	 * Non-linear occurrences carry the show card URL but no explore metadata or decentralize args.
	 */
	private NonLinearChannelExploreScheduledShowOccurrencePM convertNonLinearEventToASinglePresentationModel(NonLinearEvent event) {
		
		return new NonLinearChannelExploreScheduledShowOccurrencePM.NonLinearChannelExploreScheduledShowOccurrencePMBuilder()
			.setShowTitle(event.getEventName())
			.setShowDescription(event.getDescription())
			.setShowCardUrl(event.getShowCardURL())
			.setAiringTime(formatAiringTime(event.getStartTime()))
			.build();
	}
	
	/**
	 * The subtitle becomes the description. The decentralize args pair the asset's start time with
	 * the tunerPosition field, which the linear visit must set beforehand.
	 */
	private LinearChannelExploreScheduledShowOccurrencePM convertLinearChannelScheduledShowToASinglePresentationModel(ChannelScheduledShowAsset aAsset) {
		return new LinearChannelExploreScheduledShowOccurrencePM.LinearChannelExploreScheduledShowOccurrencePMBuilder()
		.setShowTitle(aAsset.getShowTitle())
		.setShowDescription(aAsset.getShowSubtitle())
		.setAiringTime(formatAiringTime(aAsset.getStartTime()))
		.setExploreShowMetaData(resolveMetaData(aAsset))
		.setDecentralizeExploreUseCaseArgs(new DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(aAsset.getStartTime(), tunerPosition))
		.build();
	}

	/**
	 * Series takes precedence over movie: an asset with a positive series id or the series flag is
	 * a series even if isMovie is true. With series id 0, no series flag and isMovie true, it
	 * becomes a movie; otherwise it is a show. Every kind uses StreamingMethod.EPG.
	 */
	private ExploreShowMetaData resolveMetaData(ChannelScheduledShowAsset asset) {
		final ExploreShowMetaData exploreShowMetaData;
		if (asset.getSeriesId() > 0 || asset.isSeries()) {
			exploreShowMetaData = new SeriesExploreMetaData(StreamingMethod.EPG, asset.getShowTitle());
		} else if (asset.isMovie()) {
			exploreShowMetaData = new MovieExploreMetaData(StreamingMethod.EPG, asset.getShowTitle());
		} else {
			exploreShowMetaData = new ShowExploreMetaData(StreamingMethod.EPG, asset.getShowTitle());
		}
		return exploreShowMetaData;
	}

	/**
	 * Both paths format airing times through the injected ShowStringFormatter, passing the raw
	 * start time unchanged.
	 */
	private String formatAiringTime(long aStartTime) {
		return dependencies.showStringFormatter.formatAiringTimeString(aStartTime);
	}

	private boolean isChannelFlagOn(ChannelScheduledShowAsset aAsset, int aFlag){
		return (aAsset.getBroadcastFlags() & aFlag) == aFlag;
	}
	
	/**
	 * The args factory is created here instead of being passed in, so every instance uses
	 * NonLinearEventsProviderArgsFactoryImpl. The outer class reads these private fields directly,
	 * which nesting permits.
	 */
	public static class GetChannelScheduledShowsUseCaseImplDependencies {
		private final ChannelScheduledShowsFetcher channelScheduledShowsFetcher;
		private final ShowStringFormatter showStringFormatter;
		private final NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory;
		private final NonLinearEventsProvider nonLinearEventsProvider;
		
		public GetChannelScheduledShowsUseCaseImplDependencies(ChannelScheduledShowsFetcher aChannelScheduledShowsFetcher, ShowStringFormatter aShowStringFormatter, 
				NonLinearEventsProvider aNonLinearEventsProvider) {
			channelScheduledShowsFetcher = aChannelScheduledShowsFetcher;
			showStringFormatter = aShowStringFormatter;
			nonLinearEventsProviderArgsFactory = new NonLinearEventsProviderArgsFactoryImpl();
			nonLinearEventsProvider = aNonLinearEventsProvider;
		}
	}
}
