/*
 * LiveData that watches a content URI, and its descendants, only while it has active observers. It
 * posts the selfChange flag on every change. If registering throws SecurityException, it posts
 * true instead.
 */
package com.normevik.providers

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

@Suppress("UNUSED")
internal class ContentProviderLiveData(
    private val context: Context,
    private val uri: Uri
) : MutableLiveData<Boolean>() {

    val enabled: Boolean = true
    private lateinit var observer: ContentObserver

    private fun postDefaultValue() {
        postValue(true)
    }

    /**
     * A new observer is created on each activation, so each onInactive call unregisters the one
     * made by the latest onActive.
     */
    override fun onActive() {
        Timber.d("NOTIFICATIONS_LOGS: onActive")
        try {
            // A null Handler means onChange runs off the main thread, so postValue is used rather
            // than setValue.
            observer = object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    postValue(selfChange)
                }
            }
            context.contentResolver.registerContentObserver(uri, true, observer)
        } catch (e: SecurityException) {
            Timber.e("Dont have permissions")
            postDefaultValue()
        }
    }

    override fun onInactive() {
        Timber.d("NOTIFICATIONS_LOGS: onInactive")
        if (enabled) {
            context.contentResolver.unregisterContentObserver(this.observer)
        }
    }
}
