/*
 * Callbacks for each activity lifecycle stage, declared in order from creation to destruction.
 */
package com.mirovio.mkplayer.event

interface LifeCycleEvent {
    fun onActivityCreated()
    fun onActivityStarted()
    fun onActivityResumed()
    fun onActivityPaused()
    fun onActivityStopped()
    fun onActivityDestroyed()
}
