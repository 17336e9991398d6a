package com.ixletor.vstb.hidden.extensions;

/**
 * Makes the operations the library runs at start.
 */
public interface ILibraryOperationsFactory
{
	IMigrationOperation createMigrationOperation();
}
