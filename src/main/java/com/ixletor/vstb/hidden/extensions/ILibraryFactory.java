package com.ixletor.vstb.hidden.extensions;

/**
 * Chosen by class name in the library's startup parameters; gives the library its operations.
 */
public interface ILibraryFactory
{
	ILibraryOperationsFactory getLibraryOperationsFactory();
}
