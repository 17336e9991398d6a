/*
 * Check-sponsorship failure with no message or fields; its type alone marks the roaming case.
 */
package com.att.android.uverse.tablet.usecase.sponsorship.exceptions;

public class CheckSponsorshipRoamingException extends CheckSponsorshipException {}
