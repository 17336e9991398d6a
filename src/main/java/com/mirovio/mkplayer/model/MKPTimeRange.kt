package com.mirovio.mkplayer.model

/**
 * Model class for any specific time range.
 */

class MKPTimeRange(
    var start: Double,

    var end: Double,

    var duration: Double
)
