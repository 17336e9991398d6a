package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.ui.MKPScalingMode

/**
 * This event is fired when the scaling mode changes, passing the scaling mode changed from and to
 *
 * @param from Scaling mode changed from
 * @param to Scaling mode changed to
 */
class MKPScalingModeChangedEvent(
    val from: MKPScalingMode,
    val to: MKPScalingMode
) : MKPlayerEvent<Any>()
