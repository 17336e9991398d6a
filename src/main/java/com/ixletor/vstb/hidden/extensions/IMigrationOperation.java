package com.ixletor.vstb.hidden.extensions;

/**
 * An operation that moves the library's stored data to the current version's form.
 */
public interface IMigrationOperation
{
	boolean isMigrationRequired();

	void startMigration(MigrationOperationListener listener);
}
