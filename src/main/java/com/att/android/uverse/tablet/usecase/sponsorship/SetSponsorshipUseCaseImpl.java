/*
 * Runs one set-sponsorship attempt. It fetches the current sponsorship data and stops quietly if
 * that fetch fails, returns null or has the kill switch on. Otherwise it asks the gateway to set
 * sponsorship and turns the outcome into presenter callbacks. The args object picks, through a
 * visitor, whether the gateway call uses debug overrides or plain defaults. One
 * ReportRemoteErrorData builder is shared by the gateway call and the error-report step, which
 * fills in request details and sends them through the data provider when the nonce or
 * manifest/sponsor checks fail.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.SponsorshipData;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.SponsorshipDataAndReportProvider;
import com.att.android.uverse.sponsorship.SponsorshipResponse;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.SetSponsorshipInvalidManifestOrSponsorException;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.SetSponsorshipInvalidNonceException;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.SetSponsorshipNotOnAttNetworkException;
import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SetSponsorshipPresentation;
import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SetSponsorshipPresenter;

public class SetSponsorshipUseCaseImpl implements SetSponsorshipUseCase {

    /**
     * Holds the gateway, the data/report provider and the settings provider; it is set once in the
     * constructor and read by every step below.
     */
    private SetSponsorshipUseCaseImplDependencies dependencies;

    public SetSponsorshipUseCaseImpl(SetSponsorshipUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Keeps the last debug args seen by this instance and is never cleared, so after any debug
     * call, getRemoteErrorData reports that debug HTTP code as the response on later failure
     * reports from this instance too.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private DebugSetSponsorshipUseCaseArgs _debugSetSponsorshipUseCaseArgs;

    /**
     * Every presenter callback happens synchronously inside this call; when the data fetch fails,
     * returns null or has the kill switch set, the presenter is not called at all.
     */
    @Override
    public void setSponsorship(SetSponsorshipUseCaseArgs args, final SetSponsorshipPresenter presenter) {
        SponsorshipData currSponsorshipData = null;
        try {
            currSponsorshipData = dependencies.sponsorshipDataAndReportProvider.fetchSponsorshipData();
        } catch (MRAException e) {
            // A fetch failure is only logged; the method returns before any gateway call or
            // presenter callback.
            ExceptionLogger.logException(e);
            return;
        }
        // The same builder goes to the gateway and later to getRemoteErrorData, which sets its
        // fields again before building.
        final ReportRemoteErrorData.Builder collectorBuilder = new ReportRemoteErrorData.Builder();

        if (currSponsorshipData == null || currSponsorshipData.isSdkillSwitch()) {
            return;
        }

        collectorBuilder.setManifestName("ManifestServer");

        final SponsorshipData finalCurrSponsorshipData = currSponsorshipData;

        // Double dispatch: each args subtype reaches its own visit method, and both end in
        // callSetSponsorship with different overrides.
        args.accept(new SetSponsorshipUseCaseArgasVisitor<Void>() {
            @Override
            public Void visit(EmptySetSponsorshipUseCaseArgs args) {
                // Non-debug call: no overrides, so the HTTP code and status are 0 and access is
                // null.
                callSetSponsorship(false, 0, null, 0);
                return null;
            }

            @Override
            public Void visit(DebugSetSponsorshipUseCaseArgs args) {
                // Stored before the call so that a failure report made during this same call
                // already carries the debug HTTP code.
                _debugSetSponsorshipUseCaseArgs = args;
                callSetSponsorship(true, args.getHttpResponseCode(), args.getXtfAccess(), args.getXtfStatus());
                return null;
            }

            // The gateway's boolean picks success or LOST, and its three exception types each pick
            // a FAILED path. Every path ends with onSetSponsorshipResult, which reads status and
            // HTTP code from the response object that was handed to the gateway.
            private void callSetSponsorship(boolean isDebug, int defaultHttpResponseCode, String xtfAccess, int defaultXtfStatus) {
                // Fresh response per attempt; every presenter callback receives this same instance
                // with whatever the gateway left in it.
                SponsorshipResponse response = new SponsorshipResponse();
                try {

                    //noinspection SimplifiableIfStatement
                    if (dependencies.setSponsorshipGateway.setSponsorship(finalCurrSponsorshipData, isDebug, defaultHttpResponseCode, xtfAccess, defaultXtfStatus, collectorBuilder, response)) {
                        presenter.onSetSponsorshipSuccess(convertToPresentationModel(finalCurrSponsorshipData), response);
                        presenter.onSetSponsorshipResult("SUCCEEDED", response.getXtfStatus(), response.getHttpResponseCode());
                    } else {
                        // A false return is reported as LOST, which differs from the FAILED
                        // outcome of the exception paths.
                        presenter.onSetSponsorshipFailed(response);
                        presenter.onSetSponsorshipResult("LOST", response.getXtfStatus(), response.getHttpResponseCode());
                    }
                } catch (SetSponsorshipInvalidNonceException e) {
                    ExceptionLogger.logException(e);
                    // The report data is built before the presenter is told and sent afterwards,
                    // so it captures the response code as it stood when the exception arrived.
                    ReportRemoteErrorData data = getRemoteErrorData(response.getHttpResponseCode(), collectorBuilder, "ManifestServer");
                    presenter.authorizationFailure("Authorization failure, Invalid Nonce :" + e.getMessage(), response);
                    reportRemoteError(data);
                    presenter.onSetSponsorshipResult("FAILED", response.getXtfStatus(), response.getHttpResponseCode());
                } catch (SetSponsorshipNotOnAttNetworkException e) {
                    ExceptionLogger.logException(e);
                    presenter.notOnAttNetwork("Not On At&t Network: " + e.getMessage(), response);
                    presenter.onSetSponsorshipResult("FAILED", response.getXtfStatus(), response.getHttpResponseCode());
                } catch (SetSponsorshipInvalidManifestOrSponsorException e) {
                    ExceptionLogger.logException(e);
                    ReportRemoteErrorData data = getRemoteErrorData(response.getHttpResponseCode(), collectorBuilder, "ManifestServer");
                    presenter.invalidManifestOrSponsor("Invalid manifest or sponsor: " + e.getMessage(), response);
                    reportRemoteError(data);
                    presenter.onSetSponsorshipResult("FAILED", response.getXtfStatus(), response.getHttpResponseCode());
                }
            }


        });

    }

    /**
     * Overwrites the builder's manifest name, HTTP code, request and response, then stamps the
     * current time. The response is "NULL" unless debug args have been stored, in which case it is
     * their HTTP code as text, e.g. 503 becomes "503".
     */
    private ReportRemoteErrorData getRemoteErrorData(int responseCode, ReportRemoteErrorData.Builder remoteErrorBuilder, String manifest) {
        remoteErrorBuilder.setManifestName(manifest);
        remoteErrorBuilder.setHttpCodeError(responseCode);
        remoteErrorBuilder.setRequest("GET");
        remoteErrorBuilder.setResponse("NULL");
        //Debug
        if( _debugSetSponsorshipUseCaseArgs != null ) {
            remoteErrorBuilder.setResponse(String.valueOf(_debugSetSponsorshipUseCaseArgs.getHttpResponseCode()));
        }
        remoteErrorBuilder.setTime(System.currentTimeMillis());
        return remoteErrorBuilder.Build();
    }

    /**
     * Both branches copy the same five sponsorship fields. The debug branch is chosen by the
     * settings flag; it also sets XTF access and status taken from settings. The heartbeat
     * interval is multiplied by 1000, so 30 becomes 30000.
     */
    private SetSponsorshipPresentation convertToPresentationModel(final SponsorshipData sponsorshipData){


        CheckSponsorshipUseCaseArgs checkSponsorshipUseCaseArgs =  null;

        if ( dependencies.sponsorshipSettingsProvider.isSponsorshipDataDebug()) {
            DebugCheckSponsorshipUseCaseArgs.DebugCheckSponsorshipUseCaseArgsBuilder builder = new DebugCheckSponsorshipUseCaseArgs.DebugCheckSponsorshipUseCaseArgsBuilder();

            builder.setXtfAccess(dependencies.sponsorshipSettingsProvider.getCheckSponsorshipXtfaccess());
            builder.setXtfStatus(dependencies.sponsorshipSettingsProvider.getCheckSponsorshipXtfstatus());

            checkSponsorshipUseCaseArgs =  builder.setCheckSponsorshipURL(sponsorshipData.getCheckSponsorshipUrl())
                    .setHeartbeatInterval(sponsorshipData.getHeartbeatInterval() * 1000)
                    .setLearnMoreUrl(sponsorshipData.getLearnMoreUrl())
                    .setSplashScreenInterval(sponsorshipData.getSplashInterval())
                    .setSplashScreenText(sponsorshipData.getSplashText())
                    .build();
        } else {
            CheckSponsorshipUseCaseArgs.CheckSponsorshipUseCaseArgsBuilder builder = new CheckSponsorshipUseCaseArgs.CheckSponsorshipUseCaseArgsBuilder();
            checkSponsorshipUseCaseArgs =   builder.setCheckSponsorshipURL(sponsorshipData.getCheckSponsorshipUrl())
                    .setHeartbeatInterval(sponsorshipData.getHeartbeatInterval() * 1000)
                    .setLearnMoreUrl(sponsorshipData.getLearnMoreUrl())
                    .setSplashScreenInterval(sponsorshipData.getSplashInterval())
                    .setSplashScreenText(sponsorshipData.getSplashText())
                    .build();
        }

        return new SetSponsorshipPresentation.SetSponsorshipPresentationBuilder()
                .setCheckSponsoredUseCaseArg(checkSponsorshipUseCaseArgs)
                .build();
    }

    /**
     * Forwards each report field to the data provider; a send failure is logged and swallowed so
     * it cannot interrupt the caller's failure path.
     */
    public void reportRemoteError(ReportRemoteErrorData reportRemoteErrorData) {
        try {
            dependencies.sponsorshipDataAndReportProvider.sendReportRemoteError(reportRemoteErrorData.getManifestName(), reportRemoteErrorData.getHttpCodeError(),
                    reportRemoteErrorData.getTime(), reportRemoteErrorData.getRequest(), reportRemoteErrorData.getResponse());
        } catch (MRAException e) {
            ExceptionLogger.logException(e);
        }
    }


    /**
     * The fields are package-private so the outer class reads them directly.
     */
    public static class SetSponsorshipUseCaseImplDependencies {

        SetSponsorshipGateway setSponsorshipGateway;
        SponsorshipDataAndReportProvider sponsorshipDataAndReportProvider;
        SponsorshipSettingsProvider sponsorshipSettingsProvider;

        public SetSponsorshipUseCaseImplDependencies(SetSponsorshipGateway setSponsorshipGateway, SponsorshipDataAndReportProvider sponsorshipDataAndReportProvider,
                                                     SponsorshipSettingsProvider sponsorshipSettingsProvider ) {
            this.setSponsorshipGateway = setSponsorshipGateway;
            this.sponsorshipSettingsProvider = sponsorshipSettingsProvider;
            this.sponsorshipDataAndReportProvider = sponsorshipDataAndReportProvider;
        }
    }
}
