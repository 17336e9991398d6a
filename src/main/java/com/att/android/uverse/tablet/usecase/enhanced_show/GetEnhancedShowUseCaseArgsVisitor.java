/*
 * Double-dispatch target for the args hierarchy. accept on an args object calls visit(this), so
 * the overload chosen depends on the concrete class making the call. Adding an args class needs a
 * new overload here and an implementation in every visitor, or its accept will not compile.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

public interface GetEnhancedShowUseCaseArgsVisitor <T>{
	public T visit(final EmptyGetEnhancedShowUseCaseArgs args);
	public T visit(final GetChannelCurrentEnhancedShowUseCaseArgs args);
	public T visit(final GetGuideEnhancedShowUseCaseArgs args);
	public T visit(final GetLiveEnhancedShowUseCaseArgs args);
	public T visit(final GetLiveTvLinearEnhancedShowUseCaseArgs args);
	public T visit(final GetRecordedEnhancedShowUseCaseArgs args);
	public T visit(final GetRecordedEnhancedShowFromDVRAndMRAShowUseCaseArgs args);
	public T visit(final GetRecordedEnhancedShowWithExploreButtonUseCaseArgs args);
	public T visit(final GetEnhancedShowFromMRAShowUseCaseArgs args);
	public T visit(final GetEnhancedNonLinearEventArgs args);
	public T visit(final GetLiveTvEnhancedNonLinearEventUseCaseArgs args);
	
	
	/**
	 * These overloads take VOD-named and extended-data args classes. Their parameters are named
	 * arg rather than args, which has no effect on dispatch.
	 */
	public T visit(final GetEnhancedVODShowByVODShowIdsUseCaseArgs arg);
	public T visit(final GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs arg);
	public T visit(final GetEnhancedShowFromEnhancedVODEpisodeExtendedDataArgs arg);
	public T visit(final GetEnhancedShowFromEnhancedVODShowExtendedDataArgs arg);
	public T visit(final GetEnhancedShowFromEnhancedVODSeriesExtraArgs arg);
	public T visit(final GetEnhancedShowFromEnhancedVODShowExtraArgs arg);
	public T visit(final GetEnhancedNonLinearEventFromNonLinearEventArgs arg);
}
