/*
 * Merges the cast member, channel and team detail presenter contracts into one type, so that
 * SearchResultsFragment can receive every detail request from the result tiles.
 */
package com.att.android.uverse.tablet.activities.search;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.CastMemberDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.ChannelDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TeamDetailsPresenter;

public interface SearchResultsTileDetailsPresenter extends CastMemberDetailsPresenter, ChannelDetailsPresenter,TeamDetailsPresenter {

}
