/*
 * Declares the yes-or-no category and genre checks a show answers. Show answers each of them from
 * bits of its flag word.
 */
package com.att.android.uverse.model;

public interface ShowCommonTypes {
    boolean isSports();

    boolean isEd();

    boolean isKids();

    boolean isMovie();

    boolean isSeries();

    boolean isNews();

    boolean isSpecial();

    boolean isLifeStyle();

    boolean isAction();

    boolean isComedy();

    boolean isDrama();

    boolean isReality();

    boolean isSciFi();

    boolean isSuspense();

    boolean isHorror();
}
