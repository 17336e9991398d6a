/*
 * The default factory: each call returns a new DefaultLibraryOperationsFactory.
 */
package com.ixletor.vstb.hidden.extensions;

public class DefaultLibraryFactory implements ILibraryFactory
{

	@Override
	public ILibraryOperationsFactory getLibraryOperationsFactory()
	{
		return new DefaultLibraryOperationsFactory();
	}

}
