package com.att.android.uverse.tablet.usecase;

import com.att.android.uverse.database.LogProvider;

/**
 * Log provider use case dependencies.
 */
public class LogProviderUseCaseDependencies {
	/**
	 * The log provider.
	 */
	private final LogProvider logProvider;

	/**
	 * Constructor.
	 *
	 * @param logProvider the log provider
	 */
	public LogProviderUseCaseDependencies(LogProvider logProvider) {
		// Stored as given with no null check, so getLogProvider can return null.
		this.logProvider = logProvider;
    }

	/**
	 *
	 * @return the LogProvider
	 */
	public LogProvider getLogProvider() {
		return logProvider;
	}
}
