/*
 * Fetches one team's details from MRAWebService and reports the outcome to a TeamPresenter through
 * one of three callbacks: details, no team, or failure. retrieveTeam runs on the caller's thread.
 * It queries the service with the args' name id and tuner filter plus a repeat-search flag read
 * from the current user, then maps the returned JSON into a TeamPresentationModel. An MRAException
 * is logged and becomes the failure callback, and a null result becomes the no-team callback.
 */
package com.att.android.uverse.tablet.usecase.team;

import android.util.Log;

import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.mra.GetTeamDetailsResultJson;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.TeamDetailsResult;
import com.att.android.uverse.tablet.usecase.team.presentation.TeamPresentationModel;
import com.att.android.uverse.tablet.usecase.team.presentation.TeamPresenter;

public class TeamUseCaseImpl implements TeamUseCase {
    private static final String TAG = "TeamUseCaseImpl";

    /**
     * Groups the two collaborators; authStateManager may be null, and getIsFilterRepeatSearch
     * reads that as false.
     */
    public static class TeamUseCaseImplDependencies {
        private final MRAWebService mraWebService;
        private AuthenticationStateManager authStateManager;

        public TeamUseCaseImplDependencies(MRAWebService mraWebService, AuthenticationStateManager authStateManager) {
            this.mraWebService = mraWebService;
            this.authStateManager = authStateManager;
        }
    }

    private TeamUseCaseImplDependencies dependencies;
    public TeamUseCaseImpl(TeamUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void retrieveTeam(TeamUseCaseArgs teamUseCaseArgs, TeamPresenter teamPresenter) {
        try {
            TeamDetailsResult teamDetailsResult = getTeamDetails(teamUseCaseArgs.getNameId(), teamUseCaseArgs.isFilterLowestTuner());
            // A null result is reported as presentNoTeam, which is kept apart from the failure
            // path used for exceptions.
            if(teamDetailsResult != null){
                TeamPresentationModel teamPresentationModel = convertTeamDetailsToTeamPresentationModel(teamDetailsResult);
                // The requested name id is passed back alongside the model.
                teamPresenter.presentTeamDetails(teamUseCaseArgs.getNameId(), teamPresentationModel);
            }else{
                teamPresenter.presentNoTeam();
            }
        } catch (MRAException mraException) {
            // Only MRAException is caught here; it is logged under TAG and mapped to
            // presentFailureRetrievingTeam.
            Log.e(TAG, mraException.getMessage());
            teamPresenter.presentFailureRetrievingTeam();
        }
    }

    /**
     * Copies each JSON field into the builder unchanged. setShows replaces the builder's
     * empty-list default with whatever getShows() returns.
     */
    private TeamPresentationModel convertTeamDetailsToTeamPresentationModel(TeamDetailsResult teamDetailsResult) {
        // getData() is cast to GetTeamDetailsResultJson, so the result's data must be of that type
        // for the conversion to work.
        GetTeamDetailsResultJson teamDetails = (GetTeamDetailsResultJson) teamDetailsResult.getData();

        return new TeamPresentationModel.TeamPresentationModelBuilder()
                .setName(teamDetails.getName())
                .setLeague(teamDetails.getLeague())
                .setLocation(teamDetails.getLocation())
                .setSportDesc(teamDetails.getSportDesc())
                .setTeamUrl(teamDetails.getTeamUrl())
                .setVenueName(teamDetails.getVenueName())
                .setShows(teamDetails.getShows())
                .build();
    }


    private TeamDetailsResult getTeamDetails(int nameId, boolean filterLowestTuner) throws MRAException {
        return dependencies.mraWebService.getTeamDetails(nameId, filterLowestTuner, getIsFilterRepeatSearch());
    }

    /**
     * Returns true only when the auth manager exists, its current user is non-null, and that user
     * has isFilterRepeatSearch set; any missing piece yields false.
     */
    private boolean getIsFilterRepeatSearch() {
        if (dependencies.authStateManager != null) {  // authStateManager may be null
            if (null != dependencies.authStateManager.getUser()) {
                return dependencies.authStateManager.getUser().isFilterRepeatSearch();
            }
        }
        return false;
    }
}
