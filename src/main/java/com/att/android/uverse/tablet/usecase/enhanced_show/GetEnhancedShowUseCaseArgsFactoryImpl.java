/*
 * Maps each factory method to one concrete args class by passing its parameters straight to that
 * class's constructor. There are no checks and no caching, so each call returns a new object.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.DVRShow;

public class GetEnhancedShowUseCaseArgsFactoryImpl implements GetEnhancedShowUseCaseArgsFactory{

	public GetEnhancedShowUseCaseArgsFactoryImpl() {
	}


	@Override
	public GetEnhancedShowUseCaseArgs newLiveTvArgsByTunerPositionAndStartTime(
			final int tunerPosition, final long startTimeVal) {
		// Builds live args keyed by tuner and start time. newLiveTv below takes the same inputs
		// but yields a different class, so visitors can treat the two cases differently.
		return new GetLiveEnhancedShowUseCaseArgs(tunerPosition, startTimeVal);
	}


	@Override
	public GetEnhancedShowUseCaseArgs newGuideLiveShow(final int tunerPosition, final long channelEpgTimeVal) {
		return new GetGuideEnhancedShowUseCaseArgs(tunerPosition, channelEpgTimeVal);
	}


	@Override
	public GetEnhancedShowUseCaseArgs newLiveTv(final int tunerPosition, final long startTimeVal) {
		return new GetLiveTvLinearEnhancedShowUseCaseArgs(tunerPosition, startTimeVal);
	}


	@Override
	public GetEnhancedShowUseCaseArgs newChannelCurrentShowArgsByTunerPosition(final int tunerPosition) {
		return new GetChannelCurrentEnhancedShowUseCaseArgs(tunerPosition);
	}


	@Override
	public GetEnhancedShowUseCaseArgs newRecordedShow(
			final DVRShow dvrShowGuide) {
		return new GetRecordedEnhancedShowUseCaseArgs(dvrShowGuide);
	}


	@Override
	public GetEnhancedShowUseCaseArgs newRecordedShowFromRecordings(
			final DVRShow dvrShow) {
		// Unlike newRecordedShow, this picks the with-explore-button variant for the same DVRShow.
		return new GetRecordedEnhancedShowWithExploreButtonUseCaseArgs(dvrShow);
	}


	@Override
	public GetEnhancedShowUseCaseArgs newNonLinearChannelEvent(
			final int tunerPosition, final String flowId) {
		// Both non-linear overloads build the same class. This one omits channel and subchannel,
		// so it uses that class's two-argument constructor instead.
		return new GetEnhancedNonLinearEventArgs(tunerPosition, flowId);
	}


	@Override
	public GetEnhancedShowUseCaseArgs newNonLinearChannelEventWithChannelArg(
			final int tunerPosition, final String flowId, final int channel,
			final int subChannel) {
		return new GetEnhancedNonLinearEventArgs(tunerPosition, flowId, channel, subChannel);
	}


	@Override
	public GetEnhancedShowUseCaseArgs newLiveNonLinearChannelEvent(
			final int tunerPosition, final String flowId, final int channel,
			final int subChannel, final String param) {
		// Adds a free-form param and uses a live-TV class. The param is passed through unchanged.
		return new GetLiveTvEnhancedNonLinearEventUseCaseArgs(tunerPosition, flowId, channel, subChannel, param);
	}

}
