/*
 * Visitor with one overload for each set-argument subtype: debug and empty.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public interface SetSponsorshipUseCaseArgasVisitor<T>
{
	public T visit(DebugSetSponsorshipUseCaseArgs debugSetSponsorshipUseCaseArgs);

	public T visit(EmptySetSponsorshipUseCaseArgs emptySetSponsorshipUseCaseArgs);
}
