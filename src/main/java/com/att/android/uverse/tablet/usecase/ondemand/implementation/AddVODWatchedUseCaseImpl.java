/*
 * Marks a video-on-demand episode or show as watched by writing it to the watched repository, then
 * tells the presenter whether the write succeeded. Both overloads run the same steps on the
 * caller's thread and differ only in the identifier type passed to the repository.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.AddVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

public class AddVODWatchedUseCaseImpl implements AddVODWatchedUseCase {

    /**
     * Holds the repository the use case writes to. The enclosing class reads its private field
     * directly, which Java allows for nested classes.
     */
    public static class AddVODWatchedItemsUseCaseImplDependencies {
        private VODWatchedRepository vodWatchedRepository;

        public AddVODWatchedItemsUseCaseImplDependencies(VODWatchedRepository vodWatchedRepository) {
            this.vodWatchedRepository = vodWatchedRepository;
        }
    }

    private AddVODWatchedItemsUseCaseImplDependencies dependencies;

    /**
     * Constructor with dependencies
     *
     * @param dependencies
     */
    public AddVODWatchedUseCaseImpl(AddVODWatchedItemsUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void addVODWatchedItem(VODEpisodeIdentifier vodEpisodeIdentifier, final VODWatchedPresenter presenter) {
        try {
            // Success is reported only after this call returns. An MRAException skips the success
            // callback and goes to the failure path, while any other exception propagates with no
            // presenter callback.
            dependencies.vodWatchedRepository.updateVODPercentageWatched(vodEpisodeIdentifier,0,0);
            presenter.onAddVODWatchedItemSuccess();
        } catch (MRAException e) {
            ExceptionLogger.logException(e);
            presenter.onAddVODWatchedItemFailed();
        }
    }

    @Override
    public void addVODWatchedItem(VODShowIdentifier vodShowIdentifier, final VODWatchedPresenter presenter) {
        try {
            dependencies.vodWatchedRepository.updateVODPercentageWatched(vodShowIdentifier,0,0);
            presenter.onAddVODWatchedItemSuccess();
        } catch (MRAException e) {
            ExceptionLogger.logException(e);
            presenter.onAddVODWatchedItemFailed();
        }
    }
}
