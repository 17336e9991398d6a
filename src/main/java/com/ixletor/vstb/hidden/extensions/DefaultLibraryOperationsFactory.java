/*
 * Supplies the migration operation as the shared instance from
 * DataStoreMigrationOperation.getInstance.
 */
package com.ixletor.vstb.hidden.extensions;

public class DefaultLibraryOperationsFactory implements ILibraryOperationsFactory
{

	@Override
	public IMigrationOperation createMigrationOperation()
	{
		return DataStoreMigrationOperation.getInstance();
	}

}
