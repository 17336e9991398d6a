/*
 * Entry point that applies sponsorship from the given args and reports results through the
 * presenter.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SetSponsorshipPresenter;

public interface SetSponsorshipUseCase
{
	void setSponsorship(SetSponsorshipUseCaseArgs setSponshorshipArgs, SetSponsorshipPresenter presenter);
}
