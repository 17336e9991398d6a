/*
 * Joins the reminders contract with lifecycle observation, whose callbacks all have default
 * bodies.
 */
package com.galnevex.core.reminders

import androidx.lifecycle.DefaultLifecycleObserver

abstract class RemindersManagerInterfaceWithLifecycle:RemindersManagerInterface, DefaultLifecycleObserver {
}
