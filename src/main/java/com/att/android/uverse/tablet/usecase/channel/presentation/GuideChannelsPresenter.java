package com.att.android.uverse.tablet.usecase.channel.presentation;

import java.util.List;

/**
 * A channels presenter that displays guide channels data
 */
public interface GuideChannelsPresenter {

	/**
	 * The flag marks whether the given list is only part of the guide channels.
	 */
	void presentGuideChannels(List<GuideChannelPresentationModel> aGuideChannels, boolean aIsPartialPresentation);

	void presentNoData();

	void presentFailure();
}
