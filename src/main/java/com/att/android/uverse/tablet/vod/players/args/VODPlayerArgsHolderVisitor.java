/*
 * Visitor with one overload for each of the three holder types, so callers branch by provider with
 * compile-time coverage. Adding a holder type means adding an overload here and updating every
 * implementation.
 */
package com.att.android.uverse.tablet.vod.players.args;

import com.att.android.uverse.tablet.vod.players.args.disney.ABCDisneyPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.fox.FoxPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.quickplay.QPPlayerArgsHolder;

import java.io.Serializable;

public interface VODPlayerArgsHolderVisitor<T> extends Serializable {
    T visit(QPPlayerArgsHolder qpPlayerArgsHolder);
    T visit(ABCDisneyPlayerArgsHolder abcDisneyPlayerArgsHolder);
    T visit(FoxPlayerArgsHolder foxPlayerArgsHolder);
}
