/*
 * Callback contract for set-sponsorship outcomes: a success callback that carries the presentation
 * and response, a generic failure callback, separate callbacks for authorization,
 * manifest-or-sponsor and network failures, and a result report with string result codes. The
 * failure callbacks take the budget id as a String, while onSetSponsorshipResult takes sponsorship
 * and budget ids as ints.
 */
package com.att.android.uverse.tablet.usecase.sponsorship.presentation;

import com.att.android.uverse.sponsorship.SponsorshipResponse;

public interface SetSponsorshipPresenter {
    String RESULT_SUCCEEDED = "SUCCEEDED";
    String RESULT_LOST      = "LOST";
    String RESULT_FAILED    = "FAILED";

    void authorizationFailure(String budgetId, SponsorshipResponse response);

    void onSetSponsorshipResult(String result, int sponsorshipID, int budgetID);

    void onSetSponsorshipSuccess(SetSponsorshipPresentation presentation, SponsorshipResponse response);

    void onSetSponsorshipFailed(SponsorshipResponse response);

    void invalidManifestOrSponsor(String budgetId, SponsorshipResponse response);

    void notOnAttNetwork(String budgetId, SponsorshipResponse response);
}
