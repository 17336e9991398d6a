/*
 * Visitor with one overload per check-argument subtype, so callers handle normal, debug and null
 * args without casts.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public interface CheckSponsorshipUseCaseArgsVisitor<T>
{
	public T visit(CheckSponsorshipUseCaseArgs checkSponsorshipUseCaseArgs);
	public T visit(DebugCheckSponsorshipUseCaseArgs debugCheckSponsorshipUseCaseArgs);
	public T visit(NullCheckSponsorshipArgs nullCheckSponsorshipArgs);
}
