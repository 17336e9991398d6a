package com.att.android.uverse.tablet.usecase.channel.presentation;

/**
 * A visitor to retrieve the specific channel presentation model.
 * In order to present a channel cell in the guide differently based on its type, {@link GuideChannelsPresenter}
 * would have to know the involved presentation model properties based on it's type.
 */
public interface GuideChannelPresentationModelVisitor <O> {

	/**
	 * One overload per model type. accept picks the overload at compile time. A new model type
	 * needs an overload here and in every visitor.
	 */
	O visit(GuideDynamicChannelPresentationModel aGuideDynamicChannelPresentationModel);
	
	O visit(GuideNonDynamicChannelPresentationModel aGuideNonDynamicChannelPresentationModel);
}
