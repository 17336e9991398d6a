/*
 * Serializable base for set-sponsorship args; EMPTY is a shared no-data instance, and accept
 * dispatches to visitors.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import java.io.Serializable;

public abstract class SetSponsorshipUseCaseArgs implements Serializable
{
	public static final SetSponsorshipUseCaseArgs EMPTY = new EmptySetSponsorshipUseCaseArgs();

	public abstract <T> T accept(SetSponsorshipUseCaseArgasVisitor<T> visit);
}
