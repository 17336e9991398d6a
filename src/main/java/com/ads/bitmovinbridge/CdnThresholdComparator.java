/*
 * Sorts Cdn objects by threshold, highest first, after dividing each threshold by a divisor fixed
 * at construction.
 */
package com.ads.bitmovinbridge;

import com.mirovio.mkplayer.net.model.Cdn;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CdnThresholdComparator implements Comparator {

    // Descending order of threshold relative to the given value
    @Override
    public int compare(Object p1, Object p2) {
        // p2 is compared before p1 to reverse the natural order. Dividing both sides by the same
        // positive divisor keeps their order, e.g. 6/2 still sorts before 4/2, while a negative
        // divisor would flip it.
        return ComparisonsKt.compareValues(((Cdn) p2).getThreshold() / this.threshold, ((Cdn) p1).getThreshold() / this.threshold);
    }

    /**
     * Divisor applied to every threshold; it is set once in the constructor.
     */
    public final float threshold;

    public CdnThresholdComparator(float threshold) {
        super();
        this.threshold = threshold;
    }

}
