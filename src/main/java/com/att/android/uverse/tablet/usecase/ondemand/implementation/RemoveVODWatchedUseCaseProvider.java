/*
 * Creates a RemoveVODWatchedUseCaseImpl around a VODWatchedRepository obtained from the
 * UseCaseDependenciesProvider for RemoveVODWatchedUseCase. The repository is checked with
 * verifyDependencyNotNull before it is wrapped in its dependencies holder.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.tablet.usecase.ondemand.abstraction.RemoveVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

public class RemoveVODWatchedUseCaseProvider extends SpecificUseCaseProvider<RemoveVODWatchedUseCase> {
    @Override
    protected RemoveVODWatchedUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        try {
            VODWatchedRepository vodWatchedRepositoryImpl =  useCaseDependenciesProvider.getVODWatchedRepository(RemoveVODWatchedUseCase.class);
            verifyDependencyNotNull(VODWatchedRepository.class, vodWatchedRepositoryImpl);

            RemoveVODWatchedUseCaseImpl.RemoveVODWatchedItemsUseCaseImplDependencies dependencies = new RemoveVODWatchedUseCaseImpl.RemoveVODWatchedItemsUseCaseImplDependencies(vodWatchedRepositoryImpl);
            return new RemoveVODWatchedUseCaseImpl(dependencies);

        } catch (DependencyImplementationNotFoundException e) {
            // The failure is wrapped in a RuntimeException, so the caller of getUseCase gets an
            // unchecked exception instead of a use case.
            throw new RuntimeException(e);
        }
    }
}
