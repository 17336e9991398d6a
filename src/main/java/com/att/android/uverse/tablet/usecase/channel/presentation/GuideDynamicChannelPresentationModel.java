/*
 * Models a dynamic guide channel cell: the shared channel values plus the arguments for a dynamic
 * channel live-state lookup. It is built through a builder that extends the shared one. Calling
 * accept hands this model to the visitor's dynamic overload, so a presenter can read
 * getGetDynamicChannelLiveStateUseCaseArgs without a type check.
 */
package com.att.android.uverse.tablet.usecase.channel.presentation;

import com.att.android.uverse.tablet.usecase.channel.GetDynamicChannelLiveStateUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseArgs;

/**
 * Presentation model for a dynamic channel cell in the guide.
 */
public class GuideDynamicChannelPresentationModel extends GuideChannelPresentationModel {
	
	private final GetDynamicChannelLiveStateUseCaseArgs getDynamicChannelLiveStateUseCaseArgs;

	public GuideDynamicChannelPresentationModel(boolean aIsAvailable, String aChannelCallSign, int aChannelLogoID, String aTunerPosition, int aExtLiveChannelID, int aSectionId, int aSortOrder,
    		int aChannelId, String aChannelText, GetChannelsToExploreUseCaseArgs aGetChannelsToExploreUseCaseArgs, GetDynamicChannelLiveStateUseCaseArgs aGetDynamicChannelLiveStateUseCaseArgs) {
		super(aIsAvailable, aChannelCallSign, aChannelLogoID, aTunerPosition, aExtLiveChannelID, aSectionId, aSortOrder, aChannelId, aChannelText, aGetChannelsToExploreUseCaseArgs);
		getDynamicChannelLiveStateUseCaseArgs = aGetDynamicChannelLiveStateUseCaseArgs;
	}

	public GetDynamicChannelLiveStateUseCaseArgs getGetDynamicChannelLiveStateUseCaseArgs() {
		return getDynamicChannelLiveStateUseCaseArgs;
	}

	/**
	 * The overload is chosen at compile time from the static type of this, so it always lands on
	 * visit(GuideDynamicChannelPresentationModel).
	 */
	@Override
	public <O> O accept(GuideChannelPresentationModelVisitor<O> aGuideChannelPresentationModelVisitor) {
		return aGuideChannelPresentationModelVisitor.visit(this);
	}
	
	public static class GuideDynamicChannelPresentationModelBuilder extends GuideChannelPresentationModelBuilder<GuideDynamicChannelPresentationModelBuilder, GuideDynamicChannelPresentationModel> {
		private GetDynamicChannelLiveStateUseCaseArgs getDynamicChannelLiveStateUseCaseArgs;
		
		public GuideDynamicChannelPresentationModelBuilder() {
			super();
		}
		
		/**
		 * Returns this directly rather than through returnThis, which yields the same concrete
		 * type. If this setter is never called, build passes null.
		 */
		public GuideDynamicChannelPresentationModelBuilder setGetDynamicChannelLiveStateUseCaseArgs(GetDynamicChannelLiveStateUseCaseArgs aGetDynamicChannelLiveStateUseCaseArgs) {
			this.getDynamicChannelLiveStateUseCaseArgs = aGetDynamicChannelLiveStateUseCaseArgs;
			return this;
		}
				
		/**
		 * Maps the builder fields to constructor arguments in order, with logoId becoming the
		 * channel logo ID. Each call creates a new model, so one builder can produce several.
		 */
		@Override
		public GuideDynamicChannelPresentationModel build() {
			return new GuideDynamicChannelPresentationModel(isAvailable, channelCallSign, logoId, tunerPosition, extLiveChannelID, sectionId, sortOrder, channelId, channelText,
								getChannelsToExploreUseCaseArgs,  getDynamicChannelLiveStateUseCaseArgs);		
		}
		
		@Override
		protected GuideDynamicChannelPresentationModelBuilder returnThis() {
			return this;
		}
	}
}
