/*
 * Builds an AddVODWatchedUseCaseImpl by asking the dependencies provider for the watched
 * repository, using the use case interface class as the key, and wrapping it in the
 * implementation's dependency holder.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.tablet.usecase.ondemand.abstraction.AddVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

public class AddVODWatchedUseCaseProvider extends SpecificUseCaseProvider<AddVODWatchedUseCase> {
    @Override
    protected AddVODWatchedUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {

        AddVODWatchedUseCaseImpl.AddVODWatchedItemsUseCaseImplDependencies dependencies;

        try {
            VODWatchedRepository vodWatchedRepository = useCaseDependenciesProvider.getVODWatchedRepository(AddVODWatchedUseCase.class);
            verifyDependencyNotNull(VODWatchedRepository.class, vodWatchedRepository);

            dependencies = new AddVODWatchedUseCaseImpl.AddVODWatchedItemsUseCaseImplDependencies(
                                    vodWatchedRepository);
        } catch (DependencyImplementationNotFoundException e) {
            // A missing dependency becomes an unchecked RuntimeException, without logging, so
            // getUseCase never returns a use case that lacks its repository. Because this branch
            // always throws, the compiler treats dependencies as assigned at the return.
            throw new RuntimeException(e);
        }

        return new AddVODWatchedUseCaseImpl(dependencies);
    }
}
