package com.att.android.uverse.tablet.usecase.provider;

/**
 * Exception that indicates the dependency that was tried to be obtained does not exist.
 */
public class DependencyImplementationNotFoundException extends Exception{

    public DependencyImplementationNotFoundException(final String dependencyName) {
        // The dependency name becomes the exception message, readable through getMessage().
        super(dependencyName);
    }
}
