/*
 * Wraps one EPG broadcast as input to the notification button use case. accept calls the visitor's
 * EPG overload. Equality and hashing come from EPGBroadCastEquality through the hook at the
 * bottom.
 */
package com.att.android.uverse.tablet.usecase.notification;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.helpers.EPGBroadCastEquality;

public class EPGGetEnhancedShowNotificationButtonUseCaseArgs extends EPGBroadCastEquality implements GetEnhancedShowNotificationButtonUseCaseArgs {
	/**
	 * The resolver in GetEnhancedShowNotificationButtonImpl reads this field directly, since it is
	 * in the same package; the constructor accepts it without a null check.
	 */
	protected EPGShowBroadcast enhancedShowDetails;

	public EPGGetEnhancedShowNotificationButtonUseCaseArgs (EPGShowBroadcast enhancedShowDetails) {
        this.enhancedShowDetails = enhancedShowDetails;
    }

    @Override
	public <T> T accept(GetEnhancedShowNotificationButtonUseCaseArgsVisitor<T> visitor) {
		return visitor.visit(this);
	}
	
	@Override
	protected EPGShowBroadcast getEPGShowBroadCastForEqualsAndHashCode() {
		return enhancedShowDetails;
	}
}
