/*
 * Holds video adaptation data; it overrides suggested and passes the same value to the parent
 * constructor.
 */
package com.mirovio.mkplayer.config.adaptation.data

public class MKPVideoAdaptationData(public override var suggested: String) :
    MKPAdaptationData(suggested)
