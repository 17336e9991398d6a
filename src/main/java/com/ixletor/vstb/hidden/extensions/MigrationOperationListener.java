package com.ixletor.vstb.hidden.extensions;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Hears how an {@link IMigrationOperation} ended.
 */
public interface MigrationOperationListener
{
	void onMigrationSucceeded();

	void onMigrationError(ErrorInfo errorInfo);
}
