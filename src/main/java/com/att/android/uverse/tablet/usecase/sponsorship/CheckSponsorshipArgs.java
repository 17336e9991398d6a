/*
 * Serializable base for check-sponsorship arguments; accept lets a visitor dispatch on the
 * concrete subtype.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import java.io.Serializable;

public abstract class CheckSponsorshipArgs implements Serializable
{
	public static final CheckSponsorshipArgs NULL = new NullCheckSponsorshipArgs();

	public abstract <T> T accept(CheckSponsorshipUseCaseArgsVisitor<T> visit);
}
