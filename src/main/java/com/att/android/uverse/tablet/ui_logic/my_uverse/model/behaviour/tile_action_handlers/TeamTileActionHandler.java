/*
 * Turns a tile click into a request for a team's details, handing the team id fixed at
 * construction to the team details presenter.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TeamDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;

public class TeamTileActionHandler implements TileActionHandler {
        private final TeamDetailsPresenter teamDetailsPresenter;
        private final int teamID; // won't change

        public TeamTileActionHandler(int teamID, TeamDetailsPresenter teamDetailsPresenter) {
            this.teamDetailsPresenter = teamDetailsPresenter;
            this.teamID = teamID;
        }

    @Override
    public void handleClick() {
        // The id is final, so each click on this handler requests the same team.
        teamDetailsPresenter.presentTeamDetails(teamID);
    }
}
