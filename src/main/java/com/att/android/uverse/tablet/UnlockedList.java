/*
 * Keeps, for the life of this singleton, the shows, VOD items, tuner positions and non-linear
 * channels the user has unlocked. Each kind is held in its own hash set. The add methods record an
 * entry, and the is methods scan that set comparing with equals. initialize() empties all four
 * sets at once, and nothing here is stored beyond memory.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.model.id.NonLinearChannelID;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.google.inject.Singleton;

import java.util.HashSet;

@Singleton
public class UnlockedList implements VODUnlockedVerifier {

    private HashSet<ShowID> unlockedShows;
    private HashSet<VODIdentifier> unlockedVOD;
    private HashSet<Integer> unlockedTunerPositions;
    private HashSet<NonLinearChannelID> unlockedNonLinearChannels;

    public UnlockedList() {
        // Creating the sets here means the add and is methods never meet a null set.
        initialize();
    }

    /**
     * reset all lists
     */
    public void initialize() {
        // Assigns fresh sets instead of clearing the existing ones.
        this.unlockedShows = new HashSet<ShowID>();
        this.unlockedVOD = new HashSet<VODIdentifier>();
        this.unlockedTunerPositions = new HashSet<Integer>();
        unlockedNonLinearChannels = new HashSet<NonLinearChannelID>();
    }

    /**
     * store the identifier of an unlocked show
     */
    public void addShow(ShowID showID) {
        this.unlockedShows.add(showID);
    }

    /**
     * store the identifier of an unlocked VOD item
     */
    public void addVod(VODIdentifier vod) {
        this.unlockedVOD.add(vod);
    }

    public void addTunerPosition(int tunerPosition) {
        // The int is boxed to an Integer before it is stored.
        this.unlockedTunerPositions.add(tunerPosition);
    }

    @Override
    public boolean isVodUnlocked(VODIdentifier vodIdentifier) {
        for (VODIdentifier vod : unlockedVOD) {
            if (vod.equals(vodIdentifier)) {
                return true;
            }
        }
        return false;
    }

    public boolean isShowUnlocked(ShowID showID) {
        for (ShowID id : unlockedShows) {
            if (id.equals(showID)) {
                return true;
            }
        }
        return false;
    }

    public boolean isTunerPositionUnlocked(int tunerPosition) {
        for (Integer position : unlockedTunerPositions) {
            // Integer.equals compares numeric values, so a boxed 5 matches a stored 5.
            if (position.equals(tunerPosition)) {
                return true;
            }
        }
        return false;
    }


    public boolean isShowOrTunerPositionUnlocked(ShowID id, int tunerPosition) {
        // True if either one is unlocked. For example, a locked show on an unlocked tuner position
        // returns true.
        return this.isShowUnlocked(id) || this.isTunerPositionUnlocked(tunerPosition);
    }

    /**
     * store the identifier of an unlocked NonLinearChannel
     */
    public void addNonLinearChannelToUnlockedList(NonLinearChannelID nonLinearChannelID) {
        unlockedNonLinearChannels.add(nonLinearChannelID);
    }

    /**
     * loops over unlockedNonLinearChannels set to determine if it contains the passed in NonLinearChannelID
     */
    public boolean isNonLinearChannelUnlocked(NonLinearChannelID nonLinearChannelID) {
        for (NonLinearChannelID unlockedChannel : unlockedNonLinearChannels) {
            if (unlockedChannel.equals(nonLinearChannelID)) {
                return true;
            }
        }
        return false;
    }

}
