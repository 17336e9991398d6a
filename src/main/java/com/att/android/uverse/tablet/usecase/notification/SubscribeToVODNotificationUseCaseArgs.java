/*
 * Serializable VOD series id, title and network id for the subscribe toggle; accept routes to the
 * VOD visit overload. The fields are final and read directly by the use case visitor. That visitor
 * rejects an empty series id or a network id of 0 or less.
 */
package com.att.android.uverse.tablet.usecase.notification;

import java.io.Serializable;

public class SubscribeToVODNotificationUseCaseArgs implements SubscribeToNotificationUseCaseArgs, Serializable {
	protected final String vodSeriesId;
	protected final String title;
	protected final int networkId;

	public SubscribeToVODNotificationUseCaseArgs(String vodSeriesId,
			String title, int networkId) {
		super();
		this.vodSeriesId = vodSeriesId;
		this.title = title;
		this.networkId = networkId;
	}

	@Override
	public <T> T accept(SubscribeToNotificationUseCaseArgsVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
