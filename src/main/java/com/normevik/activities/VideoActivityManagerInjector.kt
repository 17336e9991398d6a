/*
 * Each invoke obtains a VideoActivityManager from the Koin container reached through the component
 * callbacks. The optional qualifier picks the definition and the optional parameters supplier
 * feeds it; whether the instance is reused is set by the Koin definition.
 */
package com.normevik.activities

import android.content.ComponentCallbacks

import com.normevik.players.manager.VideoActivityManager


import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VideoActivityManagerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<VideoActivityManager> {
    override operator fun invoke(): VideoActivityManager {
        return callbacks.getKoin().get(VideoActivityManager::class, qualifier, parameters)
    }
}
