/*
 * Checked exception type that adds nothing beyond Exception itself.
 */
package com.att.android.uverse.tablet.services;

public class FirstRunEpisodesNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

}
