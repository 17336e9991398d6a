/*
 * Set-sponsorship args with no data, routed to the visitor's empty overload.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public class EmptySetSponsorshipUseCaseArgs extends SetSponsorshipUseCaseArgs
{

	@Override
	public <T> T accept(SetSponsorshipUseCaseArgasVisitor<T> visit)
	{
		return visit.visit(this);
	}

}
