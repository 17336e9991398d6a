/*
 * Callbacks that report either a retrieved EULA URL or a retrieval failure.
 */
package com.att.android.uverse.tablet.usecase.settings.presentation;

public interface EulaPresenter
{
	void presentEulaUrl(String eulaUrl);
	void presentRetrieveEulaUrlFailed();
}
