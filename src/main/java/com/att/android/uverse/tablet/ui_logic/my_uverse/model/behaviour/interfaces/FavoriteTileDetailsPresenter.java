/*
 * Groups the cast member, channel and team detail callbacks used for favorite tiles.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

public interface FavoriteTileDetailsPresenter extends CastMemberDetailsPresenter, ChannelDetailsPresenter, TeamDetailsPresenter {
}
