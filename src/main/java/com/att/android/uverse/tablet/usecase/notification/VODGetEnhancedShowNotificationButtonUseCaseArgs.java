/*
 * Carries a VOD series id, network id and title into the notification button use case, and accept
 * routes to the VOD overload. The resolver needs a positive network id and a non-empty series id,
 * or no button is shown.
 */
package com.att.android.uverse.tablet.usecase.notification;

public class VODGetEnhancedShowNotificationButtonUseCaseArgs implements GetEnhancedShowNotificationButtonUseCaseArgs {
	protected String vodSeriesId;
	protected int networkId;
	protected String title;
	
	public VODGetEnhancedShowNotificationButtonUseCaseArgs(
			String vodSeriesId, int networkId, String title) {
		this.vodSeriesId = vodSeriesId;
		this.networkId = networkId;
		this.title = title;
	}
	
	@Override
	public <T> T accept(GetEnhancedShowNotificationButtonUseCaseArgsVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
