package com.att.android.uverse.tablet.usecase.provider;

/**
 * A specific provider of a use case.
 * <p>
 * This is the place where dependencies required by the use case are explicitly managed.
 *
 * @param <USECASE>
 *            The use case to be provided by this provider
 */
public abstract class SpecificUseCaseProvider<USECASE> {

    /**
     * Every specific provider must implement how a use case is built.
     * <p>
     * The implementation MUST obtain dependencies from the given provider and make the
     * instantiation of the use case.
     * <p>
     * After every needed dependency is obtained and the use case is built, it is
     * returned as the result of the method.
     *
     * @param dependenciesProvider
     *            The provider where dependencies are obtained from
     */
    protected abstract USECASE getUseCase(final UseCaseDependenciesProvider dependenciesProvider);

    /**
     * Verifies the given dependency is not null. In case the given dependency is null, throws
     * DependencyImplementationNotFoundException with the name of the dependency's type.
     *
     * @param dependencyType
     *            The dependency's type that has to be obtained
     * @param dependency
     *            The implementation object
     * @throws DependencyImplementationNotFoundException
     *            If the dependency is null
     */
    protected final void verifyDependencyNotNull(final Class<?> dependencyType,
            final Object dependency) throws DependencyImplementationNotFoundException {
        // Only null fails this check. Any non-null object passes, so a getter must return null,
        // not a placeholder, for a missing dependency to be reported.
        if (dependency == null) {
            // Reports the fully qualified name from Class.getName(), so a nested type reads like
            // Outer$Inner. A null dependencyType throws NullPointerException here, not the checked
            // exception.
            throw new DependencyImplementationNotFoundException(dependencyType.getName());
        }
    }
}
