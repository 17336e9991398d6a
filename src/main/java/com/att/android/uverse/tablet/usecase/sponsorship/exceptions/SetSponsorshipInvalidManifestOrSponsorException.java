/*
 * Set-sponsorship failure with no fields; its type alone marks an invalid manifest or sponsor.
 */
package com.att.android.uverse.tablet.usecase.sponsorship.exceptions;

public class SetSponsorshipInvalidManifestOrSponsorException extends SetSponsorshipException {}
