/*
 * Serializable wrapper around one provider's player args; code branches on it through
 * VODPlayerArgsHolderVisitor.
 */
package com.att.android.uverse.tablet.vod.players.args;

import java.io.Serializable;

public interface VODPlayerArgsHolder extends Serializable {
    <T> T accept(VODPlayerArgsHolderVisitor<T> visitor);
}
