/*
 * Abstract checked base that lets one catch clause handle every set-sponsorship failure subtype.
 */
package com.att.android.uverse.tablet.usecase.sponsorship.exceptions;

public abstract class SetSponsorshipException extends Exception {}
