/*
 * Lists the three video scaling modes: fit, stretch and zoom.
 */
package com.mirovio.mkplayer.ui

enum class MKPScalingMode {
    FIT,

    STRETCH,

    ZOOM
}
