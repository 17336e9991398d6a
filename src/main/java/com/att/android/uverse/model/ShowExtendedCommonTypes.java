/*
 * Adds further category checks to the common set, such as closed captioning, new, classic, romance
 * and music.
 */
package com.att.android.uverse.model;

public interface ShowExtendedCommonTypes extends ShowCommonTypes {
    boolean isIndependent();

    boolean isClosedCaption();

    boolean isNew();

    boolean isInternational();

    boolean isClassic();

    boolean isRomance();

    boolean isMusic();
}
