/*
 * Orders Cdn objects by ascending priority through Kotlin's compareValues; both arguments must be
 * Cdn instances or the casts throw ClassCastException.
 */
package com.ads.bitmovinbridge;

import com.mirovio.mkplayer.net.model.Cdn;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CdnPriorityComparator implements Comparator {

    @Override
    public int compare(Object p1, Object p2) {
        return ComparisonsKt.compareValues(((Cdn) p1).getPriority(), ((Cdn) p2).getPriority());
    }
}
