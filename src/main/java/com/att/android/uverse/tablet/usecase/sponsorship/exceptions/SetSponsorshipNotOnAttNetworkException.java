/*
 * Set-sponsorship failure with no fields; its type alone marks the network condition its name
 * states.
 */
package com.att.android.uverse.tablet.usecase.sponsorship.exceptions;

public class SetSponsorshipNotOnAttNetworkException extends SetSponsorshipException {}
