/*
 * Set-sponsorship failure with no fields; its type alone marks an invalid nonce.
 */
package com.att.android.uverse.tablet.usecase.sponsorship.exceptions;

public class SetSponsorshipInvalidNonceException extends SetSponsorshipException {}
