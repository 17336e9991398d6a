/*
 * Receives team-retrieval outcomes: details paired with the requested name id, a failure, or no
 * team.
 */
package com.att.android.uverse.tablet.usecase.team.presentation;

public interface TeamPresenter {
    void presentTeamDetails(int nameId, TeamPresentationModel teamPresentationModel);
    void presentFailureRetrievingTeam();
    void presentNoTeam();
}
