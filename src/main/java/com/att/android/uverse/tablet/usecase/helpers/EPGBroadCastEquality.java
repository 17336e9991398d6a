/*
 * Gives subclasses equality by broadcast: two objects are equal when they have the exact same
 * runtime class and the broadcasts they supply share tuner position and start time, with a null
 * field counting as -1. hashCode hashes both normalized values joined as text, so equal objects
 * hash alike; tuner 5 and start 1000 hash the string "51000".
 */
package com.att.android.uverse.tablet.usecase.helpers;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.model.EPGShowBroadcast;

public abstract class EPGBroadCastEquality {
    @Override
    public int hashCode() {
        EPGShowBroadcast epgShowBroadcast = getEPGShowBroadCastForEqualsAndHashCode();
        return ("" + normalizeInteger(epgShowBroadcast.getTunerPosition()) + normalizeLong(epgShowBroadcast.getStartTime()))
                .hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // An exact class match, not instanceof, so two different subclasses are never equal even
        // for the same broadcast.
        if (!getClass().equals(obj.getClass()))
            return false;

        EPGBroadCastEquality other;
        try {
            other = (EPGBroadCastEquality) obj;
        } catch(Exception e) {
            ExceptionLogger.logException(e);
            return false;
        }

        boolean sameChannel = normalizeInteger(other.getEPGShowBroadCastForEqualsAndHashCode().getTunerPosition()) ==
                              normalizeInteger(getEPGShowBroadCastForEqualsAndHashCode().getTunerPosition());

        boolean sameEPGStartTime = normalizeLong(other.getEPGShowBroadCastForEqualsAndHashCode().getStartTime()) ==
                                   normalizeLong(getEPGShowBroadCastForEqualsAndHashCode().getStartTime());

        return sameChannel && sameEPGStartTime;
    }

    private int normalizeInteger(Integer value) {
        return (value == null) ? -1 : value;
    }

    private long normalizeLong(Long value) {
        return (value == null) ? -1 : value;
    }

    /**
     * Must not return null, because both equals and hashCode call getters on the result.
     */
    protected abstract EPGShowBroadcast getEPGShowBroadCastForEqualsAndHashCode();
}
