/*
 * Answers whether a given VOD item has already been unlocked.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

public interface VODUnlockedVerifier
{

    boolean isVodUnlocked(VODIdentifier vodIdentifier);

}
