/*
 * Maps analytics event kinds to the event-name strings sent with them.
 */
package com.galnevex.common.domain.analytic

enum class AnalyticEventType( val eventName:String) {
    PLAY("Play"),
    PLAYOUT_METRICS("PlayoutMetrics"),
    PLAYBACK_METRICS("PlaybackMetrics"),
    DIALOG("Dialog"),
    HUB("Hub"),
    FAVORITE("Favorite"),
    ERROR("Error"),
    DETAILS("Details"),
    NAVIGATION("Navigation"),
    /**
     * The only name with a prefix; the other names match their constants in PascalCase.
     */
    CRASH("analytics:CrashLog"),
    FILTER("Filter"),
    RECORDING("Recording"),
    SEARCH("Search"),
    SESSION_BACKGROUND("SessionBackground"),
    SESSION_END("SessionEnd"),
    SESSION_RESUME("SessionResume"),
    SESSION_START("SessionStart"),
    SETTINGS("Settings"),
    BUFFERING("Buffering")
}
