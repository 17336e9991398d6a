/*
 * Adds access to the FreeWheel ISlot that a cue point was built from to the player's cue point
 * contract.
 */
package com.ixletor.att.playback.ad.internal.freewheel;

import android.support.annotation.NonNull;

import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import tv.freewheel.ad.interfaces.ISlot;

public interface FreeWheelCuePoint extends CuePoint {

    @NonNull
    ISlot getSlot();
}
