/*
 * Builds a FavoriteStateToggleUseCaseImpl from the shared dependency source. getUseCase asks the
 * dependency provider for the FavoriteStateModifier registered for FavoriteStateToggleUseCase,
 * checks it with verifyDependencyNotNull, wraps it in the dependencies object and constructs the
 * use case. A DependencyImplementationNotFoundException from the lookup or the check is logged,
 * then rethrown inside a RuntimeException, so callers get either an instance or an unchecked
 * failure.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;

public class FavoriteStateToggleUseCaseProvider extends SpecificUseCaseProvider<FavoriteStateToggleUseCase> {
    @Override
    protected FavoriteStateToggleUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        FavoriteStateToggleUseCaseImpl.FavoriteStateToggleUseCaseImplDependencies dependencies;
        try {
            FavoriteStateModifier favoriteStateModifier = useCaseDependenciesProvider.getFavoriteStateModifier(FavoriteStateToggleUseCase.class);
            verifyDependencyNotNull(FavoriteStateProvider.class, favoriteStateModifier);
            dependencies = new FavoriteStateToggleUseCaseImpl.FavoriteStateToggleUseCaseImplDependencies(favoriteStateModifier);
        } catch (DependencyImplementationNotFoundException dependencyImplementationNotFoundException) {
            ExceptionLogger.logException(dependencyImplementationNotFoundException);
            // Rethrowing keeps dependencies definitely assigned at the return below; if the catch
            // fell through, the method would not compile.
            throw new RuntimeException(dependencyImplementationNotFoundException);
        }
        return new FavoriteStateToggleUseCaseImpl(dependencies);
    }
}
