/*
 * Serializable args naming an EPG broadcast whose subscription should be toggled. accept routes to
 * the EPG visit overload. Equality goes through EPGBroadCastEquality using the broadcast returned
 * by the hook.
 */
package com.att.android.uverse.tablet.usecase.notification;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.helpers.EPGBroadCastEquality;

import java.io.Serializable;

public class SubscribeToEPGNotificationUseCaseArgs extends EPGBroadCastEquality implements SubscribeToNotificationUseCaseArgs, Serializable {
	/**
	 * The visitor in SubscribeToNotificationUseCaseImpl reads this directly to get the series id
	 * and title.
	 */
	protected EPGShowBroadcast enhancedShowDetails;
	
	public SubscribeToEPGNotificationUseCaseArgs(EPGShowBroadcast enhancedShowDetails) {
		this.enhancedShowDetails = enhancedShowDetails;
	}
	
	@Override
	public <T> T accept(SubscribeToNotificationUseCaseArgsVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	protected EPGShowBroadcast getEPGShowBroadCastForEqualsAndHashCode() {
		return enhancedShowDetails;
	}
}
