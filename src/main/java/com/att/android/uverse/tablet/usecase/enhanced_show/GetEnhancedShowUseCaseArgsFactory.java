/*
 * Builds enhanced-show arguments for several sources: a live or guide tuner position with a start
 * time, a tuner's current show, recorded DVR shows, and non-linear channel events with an optional
 * channel, subchannel and extra parameter. It returns the abstract type, so callers reach the
 * concrete data only through visitors.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.DVRShow;

public interface GetEnhancedShowUseCaseArgsFactory {

	GetEnhancedShowUseCaseArgs newLiveTvArgsByTunerPositionAndStartTime(int tunerPosition, long startDateInMs);


	GetEnhancedShowUseCaseArgs newGuideLiveShow(int tunerPosition, long startDateInMs);


	GetEnhancedShowUseCaseArgs newLiveTv(int tunerPosition, long startDateInMs);


	GetEnhancedShowUseCaseArgs newChannelCurrentShowArgsByTunerPosition(int tunerPosition);


	GetEnhancedShowUseCaseArgs newRecordedShow(DVRShow dvrShowGuide);


	GetEnhancedShowUseCaseArgs newRecordedShowFromRecordings(DVRShow dvrShow);


	GetEnhancedShowUseCaseArgs newNonLinearChannelEvent(int tunerPosition, String flowId);


	GetEnhancedShowUseCaseArgs newNonLinearChannelEventWithChannelArg(
			int tunerPosition, String flowId, int channel, int subChannel);


	GetEnhancedShowUseCaseArgs newLiveNonLinearChannelEvent(int tunerPosition,
			String flowId, int channel,int subChannel, String param);
}
