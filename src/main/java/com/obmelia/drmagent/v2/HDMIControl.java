package com.obmelia.drmagent.v2;

/**
 * Output policy for HDMI: the default of the licence, audio only, always allowed, or disabled.
 */
public enum HDMIControl {
    DEFAULT,
    AUDIO_ONLY,
    ALLOW,
    DISABLE
}
