/*
 * Flattens a map from ad placement to FreeWheel slots into a list of cue points, and provides the
 * seconds-to-milliseconds conversion used for slot positions.
 */
package com.ixletor.att.playback.ad.internal.freewheel;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.ISlot;

public class Utils {
    private Utils() {
    }

    public static List<CuePoint> getCuePoints(String prefix,
            Map<AdPlacement, List<ISlot>> placementSlotMap) {
        List<CuePoint> cuePoints = new ArrayList<>();

        // loop through each slot type
        // create the cue point
        // add it to the list
        for (Map.Entry<AdPlacement, List<ISlot>> entry : placementSlotMap.entrySet()) {
            AdPlacement placement = entry.getKey();
            List<ISlot> slotList = entry.getValue();
            // Each slot becomes exactly one cue point. List order follows the map's entry
            // iteration, then each slot list in order.
            for (ISlot slot : slotList) {
                // Slots without ad instances are only logged; they are still turned into cue
                // points below.
                if (slot.getAdInstances().isEmpty()) {
                    CoreManager.aLog().d("This slot doesn't have any ad[%s]: %d", placement,
                            Utils.secondsToMillis(slot.getTimePosition()));
                }
                cuePoints.add(DefaultFreeWheelCuePoint.convertFrom(prefix, placement, slot));
            }
        }
        return cuePoints;
    }

    public static final long secondsToMillis(double seconds) {
        // The cast truncates toward zero, so 12.3456 s gives 12345 ms.
        return (long) (seconds * 1000L);
    }
}
