/*
 * Announces messages through the system accessibility service, which is looked up once on first
 * use. An announcement is built only while accessibility is enabled, then handed to the view's
 * parent to dispatch.
 */
package com.galnevex.core.accessibility

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

class MKAccessibilityImplementation(
    val context: Context
) {
    private val manager: AccessibilityManager by lazy { context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager }

    fun sendAnnouncementEvent(view: View, message: String) {
        if (manager.isEnabled) {
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            event.contentDescription = message
            // If the view has no parent, the safe call skips the request and nothing is announced.
            view.parent?.requestSendAccessibilityEvent(view, event)
        }
    }

    fun getTheManager(): AccessibilityManager {
        return manager
    }
}
