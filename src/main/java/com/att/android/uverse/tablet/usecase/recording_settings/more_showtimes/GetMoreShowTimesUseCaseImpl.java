/*
 * Builds the list of a show's or series' occurrences and passes it to a presenter. The args
 * visitor picks the path: NULL args report no details at once, while recording settings args drive
 * a fetch of occurrences by id and series flag. Each fetched show becomes an item holding display
 * strings, a new flag, its start date, a recording badge taken from the matching DVR record, and
 * recording settings args for that show. Fetch exceptions are logged and, like a null list,
 * reported as no details.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes;

import android.content.Context;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.fetch.OnTVShowOrSeriesOccurrencesFetcher;
import com.att.android.uverse._usecase.explore.fetch.ShowDataFetcher;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetShowRecordingSettingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesItemPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesPresenter;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesRecordingImageType;
import com.att.android.uverse.tablet.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetMoreShowTimesUseCaseImpl implements GetMoreShowTimesUseCase {

	private GetMoreShowTimesUseCaseDependencies dependencies;

	public GetMoreShowTimesUseCaseImpl(GetMoreShowTimesUseCaseDependencies dependencies) {
		this.dependencies = dependencies;
	}

	@Override
	public void retrieveMoreShowTimesDetails(GetMoreShowTimesUseCaseArgs useCaseArgs,
			MoreShowTimesPresenter moreShowTimesPresenter) {
		// The args pick the branch by calling back the matching visit overload; the visitor's Void
		// result is unused.
		useCaseArgs.accept(new GetMoreShowTimesUseCaseArgsVisitor<Void>() {

			@Override
			public Void visit(
					GetMoreShowTimesUseCaseArgs.NullGetMoreShowTimesUseCaseArgs getMoreShowTimesUseCaseArgs) {
				// NULL args skip fetching entirely.
				moreShowTimesPresenter.presentNoMoreShowTimesDetails();
				return null;
			}

			@Override
			public Void visit(
					GetRecordingSettingsMoreShowTimesUseCaseArgs getRecordingSettingsMoreShowTimesUseCaseArgs) {

				// Stays null if the fetch returns no list, which leads to the no-details
				// branch below.
				MoreShowTimesPresentationModel moreShowTimesPresentationModel = null;

				// Both fetch exceptions are logged and end the request with no details, so each
				// handled outcome reaches the presenter exactly once.
				try {

					moreShowTimesPresentationModel =
							getMoreShowTimesPresentationModel(getRecordingSettingsMoreShowTimesUseCaseArgs);

				} catch (ShowDataFetcher.InvalidShowIdentifierException invalidShowIdentifierException) {

					ExceptionLogger
							.logException(invalidShowIdentifierException);
					moreShowTimesPresenter.presentNoMoreShowTimesDetails();
					return null;

				} catch (ShowDataFetcher.ShowDataFetchingException showDataFetchingException) {

					ExceptionLogger
							.logException(showDataFetchingException);
					moreShowTimesPresenter.presentNoMoreShowTimesDetails();
					return null;
				}

				// An empty list still gives a non-null model, so zero items are presented as
				// details, not as no details.
				if (moreShowTimesPresentationModel != null) {
					moreShowTimesPresenter
							.presentMoreShowTimesDetails(moreShowTimesPresentationModel);
				} else {
					moreShowTimesPresenter.presentNoMoreShowTimesDetails();
				}

				return null;
			}
		});
	}

	private MoreShowTimesPresentationModel getMoreShowTimesPresentationModel(
			GetRecordingSettingsMoreShowTimesUseCaseArgs moreShowTimesUseCaseArgs)
			throws ShowDataFetcher.InvalidShowIdentifierException, ShowDataFetcher.ShowDataFetchingException {

		// A new fetcher is built on every request from the web service and app settings manager
		// held in the dependencies.
		OnTVShowOrSeriesOccurrencesFetcher onTVShowOrSeriesOccurrencesFetcher =
				new OnTVShowOrSeriesOccurrencesFetcher(dependencies.mraWebService,
						dependencies.appSettingsManager);

		// The id and series flag are read from the args' protected fields, which this class can
		// reach because both classes are in the same package.
		List<MRAShow> shows = onTVShowOrSeriesOccurrencesFetcher
				.fetch(new OnTVShowOrSeriesOccurrencesFetcher.Input(moreShowTimesUseCaseArgs.id,
						moreShowTimesUseCaseArgs.isSeries));

		if (shows == null) {
			return null;
		}

		return getMoreShowTimesPresentationModelFromShows(shows);
	}

	private MoreShowTimesPresentationModel getMoreShowTimesPresentationModelFromShows(
			List<MRAShow> shows) {

		List<MoreShowTimesItemPresentationModel> moreShowTimesItemPresentationModel =
				new ArrayList<MoreShowTimesItemPresentationModel>();
		// Makes one item per fetched show, in the fetcher's order.
		for (MRAShow show : shows) {
			// For each show, the data manager is asked for a matching DVRShow. If it returns null
			// the item's badge is NONE; otherwise the badge is chosen from that record's status
			// and frequency.
			moreShowTimesItemPresentationModel.add(
					new MoreShowTimesItemPresentationModel.MoreShowTimesItemPresentationModelBuilder()
							.setTitleText(resolveTitleText(show))
							.setSubTitleText(resolveSubTitleText(show))
							.setTunerPositionText(resolveTunerPositionText(show))
							.setCallSignText(resolveCallSignText(show))
							.setIsNewImageVisible(resolveIsNewImageVisible(show))
							.setMoreShowTimesRecordingImageType(
									resolveRecordingImageType(dependencies.dataManager
											.getDVRShowForEPGShowBroadcast(show)))
							.setDate(resolveShowDate(show))
							.setGetRecordingSettingsUseCaseArgs(resolveGetRecordingSettingsUseCaseArgs(show))
							.build());
		}

		return new MoreShowTimesPresentationModel.MoreShowTimesPresentationModelBuilder()
				.setMoreShowTimeItems(moreShowTimesItemPresentationModel).build();
	}

	private String resolveTitleText(MRAShow show) {
		return show.getTitle();
	}

	private String resolveSubTitleText(MRAShow show) {
		// A non-empty subtitle is joined with the formatted start time through the string resource
		// format, which receives the subtitle and then the time; otherwise only the time is shown.
		if (show.getSubTitle().length() > 0) {

			return String.format(dependencies.context.getString(R.string.recording_nav_controller_more_showtimes_subtitle_format),
					show.getSubTitle(), dependencies.dateFormatter.getFormattedTime(show.getStartTime().longValue()));

		} else {

			return dependencies.dateFormatter.getFormattedTime(show.getStartTime().longValue());
		}

	}

	private String resolveTunerPositionText(MRAShow show) {
		// A missing tuner position becomes an empty string rather than null, and the call sign
		// below is handled the same way.
		return show.getTunerPosition() != null ? show.getTunerPosition().toString() : "";
	}

	private String resolveCallSignText(MRAShow show) {
		if(show.getChannelCallSign() == null) {
			return "";
		}

		return show.getChannelCallSign();
	}

	private boolean resolveIsNewImageVisible(MRAShow show) {
		return show.isNew();
	}

	private MoreShowTimesRecordingImageType resolveRecordingImageType(DVRShow show) {
		if (show == null) {
			return MoreShowTimesRecordingImageType.NONE;
		}

		return resolveRecordingImageTypeByDvrShow(show);
	}

	private Date resolveShowDate(MRAShow show) {
		return show.getStartDate();
	}

	private GetRecordingSettingsUseCaseArgs resolveGetRecordingSettingsUseCaseArgs(MRAShow show) {
		// Each item carries recording settings args that wrap its own show.
		return new GetShowRecordingSettingsUseCaseArgs(show);
	}

	private MoreShowTimesRecordingImageType resolveRecordingImageTypeByDvrShow(
			DVRShow show) {
		// Conflicted maps to a show or series conflict badge by frequency, Recorded and Scheduled
		// share one branch, and any other status gives NONE. For example, Scheduled with Once
		// gives RECORDING_SINGLE, while Scheduled with any other frequency gives RECORDING_SERIES.
		switch (show.getRecStatus()) {
			case Conflicted:
				// Only Once counts as a single show; every other frequency is treated as a series.
				switch (show.getRecFrequency()) {
					case Once:
						return MoreShowTimesRecordingImageType.RECORDING_SHOW_CONFLICTED;
					default:
						return MoreShowTimesRecordingImageType.RECORDING_SERIES_CONFLICTED;
				}

			case Recorded:
			case Scheduled:
				switch (show.getRecFrequency()) {
					case Once:
						return MoreShowTimesRecordingImageType.RECORDING_SINGLE;
					default:
						return MoreShowTimesRecordingImageType.RECORDING_SERIES;
				}

			default:
				return MoreShowTimesRecordingImageType.NONE;
		}
	}

	/**
	 * Plain holder of collaborators. The outer class reads its private fields directly, which Java
	 * permits for nested classes.
	 */
	public static class GetMoreShowTimesUseCaseDependencies {

		private MRAWebService mraWebService;
		private DataManager dataManager;
		private Context context;
		private DateFormatter dateFormatter;
		private final AppSettingsManager appSettingsManager;

		public GetMoreShowTimesUseCaseDependencies(
				MRAWebService mraWebService, DataManager dataManager,
				Context context,
				DateFormatter dateFormatter, AppSettingsManager appSettingsManager) {
			this.mraWebService = mraWebService;
			this.dataManager = dataManager;
			this.context = context;
			this.dateFormatter = dateFormatter;
			this.appSettingsManager = appSettingsManager;
		}
	}
}
