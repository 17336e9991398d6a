/*
 * Callback that shows details of a team by its id.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

public interface TeamDetailsPresenter {
    void presentTeamDetails(int teamId);
}
