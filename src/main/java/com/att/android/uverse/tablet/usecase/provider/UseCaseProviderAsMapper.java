/*
 * Maps each use-case class to the provider that builds it. The subclass's bindUseCases fills the
 * map once during construction, and getUseCase reads it, passing the shared dependencies provider
 * to the matching builder.
 */
package com.att.android.uverse.tablet.usecase.provider;

import java.util.HashMap;
import java.util.Map;

abstract class UseCaseProviderAsMapper implements UseCaseProvider {

    private final Map<Class<?>, SpecificUseCaseProvider<?>> map = new HashMap<>();
    private final UseCaseDependenciesProvider useCaseDependenciesProvider;

    public UseCaseProviderAsMapper(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        this.useCaseDependenciesProvider = useCaseDependenciesProvider;
        // Runs after the field is set, so the bindings exist before any lookup; subclass field
        // initializers have not run yet.
        bindUseCases();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T getUseCase(Class<T> c) {
        SpecificUseCaseProvider<?> useCaseProvider = map.get(c);

        if (useCaseProvider == null) {
            throw new RuntimeException("Missing usecase provider for "+c);
        }
        return (T) useCaseProvider.getUseCase(useCaseDependenciesProvider);
    }

    protected final <USECASE> void bind(Class<USECASE> useCaseClass, SpecificUseCaseProvider<USECASE> specificUseCaseProvider) {
        map.put(useCaseClass, specificUseCaseProvider);
    }

    protected abstract void bindUseCases();
}
