/*
 * These are the reference values for MKPSourceOptions; their names go into parcels, so renaming
 * one breaks valueOf.
 */
package com.mirovio.mkplayer.config.media

enum class MKTimelineReferencePoint {
    START,
    END;
}
