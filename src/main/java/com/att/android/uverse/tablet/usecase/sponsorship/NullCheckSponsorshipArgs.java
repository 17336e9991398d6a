/*
 * Check args that mean no check; the use case's visit returns at once.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public class NullCheckSponsorshipArgs extends CheckSponsorshipArgs
{
	@Override
	public <T> T accept(CheckSponsorshipUseCaseArgsVisitor<T> visit)
	{
		return visit.visit(this);
	}
}
