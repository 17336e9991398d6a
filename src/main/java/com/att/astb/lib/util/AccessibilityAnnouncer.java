/*
 * Sends a spoken announcement of a message through the platform accessibility service, using the
 * given view as the event's source, and does nothing when accessibility is off.
 */
package com.att.astb.lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityAnnouncer
{

    public static void announce(Activity activity, View target, String message) {

        AccessibilityManager manager = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (!manager.isEnabled()) {
            return;
        }

        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        target.onInitializeAccessibilityEvent(e);
        e.getText().add(message);
        // Cleared so that the added message text is what gets announced.
        e.setContentDescription(null);

        target.getParent().requestSendAccessibilityEvent(target, e);
    }

}
