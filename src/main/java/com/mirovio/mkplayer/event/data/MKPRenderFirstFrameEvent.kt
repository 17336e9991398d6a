package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when the very first frame of a video is rendered.
 * After this event, the currently selected video quality might change if
 * there's a better one from ABR and the algorithm tests network bandwidth
 * by downloading higher media chunks in the background.
 */
class MKPRenderFirstFrameEvent : MKPlayerEvent<Any>()
