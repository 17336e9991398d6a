/*
 * Fetches one cast member's details from the web service, maps them into a presentation model that
 * carries a favorite-state request, and reports the outcome to a presenter. retrieveCast drives
 * the flow: getCastMemberDetail loads the detail and stamps the id on it,
 * convertCastMemberDetailToCastPresentationModel copies its fields into the builder, and
 * addGetFavoriteButtonUseCaseArgs attaches the favorite request before build. The dependencies
 * holder supplies the web service and converter these steps share.
 */
package com.att.android.uverse.tablet.usecase.cast_explore;

import com.att.android.uverse.CastMemberDetail;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.model.FlatModelFavoriteableCastMemberDetailsConverter;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.usecase.cast_explore.presentation.CastPresentationModel;
import com.att.android.uverse.tablet.usecase.cast_explore.presentation.CastPresenter;
import com.att.android.uverse.tablet.usecase.favorites.GetCastMemberFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.util.Log;

public class CastUseCaseImpl implements CastUseCase {
	private static final String TAG = "CastUseCaseImpl";
	private CastUseCaseImplDependencies dependencies;

	public CastUseCaseImpl(CastUseCaseImplDependencies dependencies) {
		this.dependencies = dependencies;
	}

	/**
	 * Synchronized on this instance, so concurrent calls run one after another. It reports details
	 * when a record comes back, no cast when the service gives none, and failure when either
	 * checked exception is thrown.
	 */
	@Override
	public synchronized void retrieveCast(final CastUseCaseArgs args, CastPresenter presenter) {
		try {
			CastMemberDetail castMemberDetail = getCastMemberDetail(args.getCastId());

			if (castMemberDetail != null) {
				presenter.presentCastDetails(convertCastMemberDetailToCastPresentationModel(castMemberDetail));
			}
			else {
				presenter.presentNoCast();
			}
		}
		catch (MRAException | DatabaseDownloadException e) {
			// The message is logged before the failure callback so the cause is kept, since the
			// presenter receives none of it.
			Log.e(TAG, e.getMessage());
			presenter.presentFailureRetrievingCast();
		}
	}

	protected CastMemberDetail getCastMemberDetail(int castId) throws MRAException {
		CastMemberDetail castMemberDetail = dependencies.mraWebService.getCastShowDetails(castId).getCastMemberDetail();
		// The id is written back onto the detail because the presentation model later takes its id
		// from getCastID; a null detail is passed through untouched so retrieveCast can report no
		// cast.
		if (castMemberDetail != null) {
			castMemberDetail.setCastID(castId);
		}
		return castMemberDetail;
	}

	private void addGetFavoriteButtonUseCaseArgs(CastMemberDetail castMemberDetail, CastPresentationModel.CastPresentationModelBuilder castPresentationModelBuilder) {
		// The converter turns the detail into a favoriteable cast member, which is then wrapped in
		// a cast-member favorite-state request model on the builder.
		FavoriteableCastMember favoriteableCastMember = dependencies.flatModelFavoriteableCastMemberDetailsConverter.convertCastMember(castMemberDetail);
		castPresentationModelBuilder.setGetFavoriteStateUseCaseRequestModel(
			new GetCastMemberFavoriteStateUseCaseRequestModel(favoriteableCastMember)
		);
	}

	private CastPresentationModel convertCastMemberDetailToCastPresentationModel(CastMemberDetail castMemberDetail) throws MRAException, DatabaseDownloadException {

		CastPresentationModel.CastPresentationModelBuilder castPresentationModelBuilder = new CastPresentationModel.CastPresentationModelBuilder()
			.setBirthName(castMemberDetail.getBirthName())
			.setCelebrityImageCredit(castMemberDetail.getCelebrityImageCredit())
			.setCelebrityImageUrl(castMemberDetail.getCelebrityImageUrl())
			.setDateOfBirth(castMemberDetail.getDateOfBirth())
			.setDateOfDeath(castMemberDetail.getDateOfDeath())
			.setExtId(castMemberDetail.getExtCastID())
			.setFacebookPages(castMemberDetail.getFacebookPages())
			.setFactSheet(castMemberDetail.getFactSheet())
			.setGender(castMemberDetail.getGender())
			.setId(castMemberDetail.getCastID())
			.setName(castMemberDetail.getName())
			.setPhotoSwipeUrl(castMemberDetail.getPhotoSwipeURL())
			.setPlaceOfBirth(castMemberDetail.getPlaceOfBirth())
			.setShows(castMemberDetail.getShows())
			.setTitle(castMemberDetail.getTitle())
			.setTwitterAccounts(castMemberDetail.getTwitterAccounts());

		addGetFavoriteButtonUseCaseArgs(castMemberDetail, castPresentationModelBuilder);

		return castPresentationModelBuilder.build();
	}

	public static class CastUseCaseImplDependencies {
		private FlatModelFavoriteableCastMemberDetailsConverter flatModelFavoriteableCastMemberDetailsConverter;
		private final MRAWebService mraWebService;

		public CastUseCaseImplDependencies(FlatModelFavoriteableCastMemberDetailsConverter flatModelFavoriteableCastMemberDetailsConverter,
										   MRAWebService mraWebService
		) {
			this.flatModelFavoriteableCastMemberDetailsConverter = flatModelFavoriteableCastMemberDetailsConverter;
			this.mraWebService = mraWebService;
		}
	}
}
