/*
 * Entry point that runs one sponsorship check and reports through the presenter.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public interface CheckSponsorshipUseCase
{
   void checkSponsoredship(CheckSponsorshipArgs checkSponshorshipUseCaseArgs, CheckSponsorshipPresenter presenter);
}
