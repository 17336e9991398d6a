/*
 * Models a non-dynamic guide channel cell: the shared channel values plus two flags, live and
 * non-linear, which the visitor's non-dynamic overload lets a presenter read. Its builder extends
 * the shared builder and adds setters for the two flags.
 */
package com.att.android.uverse.tablet.usecase.channel.presentation;

import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseArgs;

/**
 * Presentation model for a non-dynamic channel cell in the guide.
 */
public class GuideNonDynamicChannelPresentationModel extends GuideChannelPresentationModel {
	
	private final boolean isLive;
	private final boolean nonLinear;
	
	/**
	 * Both flags are stored as given; nothing here ties them to each other or to availability.
	 */
	public GuideNonDynamicChannelPresentationModel(boolean aIsAvailable, String aChannelCallSign, int aChannelLogoID, String aTunerPosition, int aExtLiveChannelID, int aSectionId, int aSortOrder,
            int aChannelId, String aChannelText, GetChannelsToExploreUseCaseArgs aGetChannelsToExploreUseCaseArgs, boolean aIsLive, boolean aIsNonLinear) {
				super(aIsAvailable, aChannelCallSign, aChannelLogoID, aTunerPosition, aExtLiveChannelID, aSectionId, aSortOrder, aChannelId, aChannelText, aGetChannelsToExploreUseCaseArgs);
				isLive = aIsLive;
				nonLinear = aIsNonLinear;
	}

	public boolean isLive() {
		return isLive;
	}
	
	public boolean isNonLinear() {
		return nonLinear;
	}
	
	/**
	 * Compile-time overload resolution on this always selects
	 * visit(GuideNonDynamicChannelPresentationModel).
	 */
	@Override
	public <O> O accept(GuideChannelPresentationModelVisitor<O> aGuideChannelPresentationModelVisitor) {
		return aGuideChannelPresentationModelVisitor.visit(this);
	}
	
    public static class GuideNonDynamicChannelPresentationModelBuilder extends GuideChannelPresentationModelBuilder<GuideNonDynamicChannelPresentationModelBuilder, GuideNonDynamicChannelPresentationModel> {
		/**
		 * Both flags default to false when their setters are not called before build.
		 */
		private boolean isLive;
		private boolean nonLinear;
		
		public GuideNonDynamicChannelPresentationModelBuilder() {
			super();
		}
		
		public GuideNonDynamicChannelPresentationModelBuilder setIsLive(boolean aIsLive) {
			isLive = aIsLive;
			return this;
		}
		
		public GuideNonDynamicChannelPresentationModelBuilder setIsNonLinearChannel(boolean aIsNonLinear) {
			nonLinear = aIsNonLinear;
			return this;
		}
		
		/**
		 * Passes the builder state in constructor order, with logoId as the channel logo ID and
		 * the two flags last.
		 */
		@Override
		public GuideNonDynamicChannelPresentationModel build() {
			return new GuideNonDynamicChannelPresentationModel(isAvailable, channelCallSign, logoId, tunerPosition, extLiveChannelID, sectionId, sortOrder, channelId, channelText,
					getChannelsToExploreUseCaseArgs, isLive, nonLinear);
		}
		
		@Override
		protected GuideNonDynamicChannelPresentationModelBuilder returnThis() {
			return this;
		}
	}
}
