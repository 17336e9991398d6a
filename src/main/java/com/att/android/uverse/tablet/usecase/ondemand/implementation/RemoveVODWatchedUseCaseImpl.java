/*
 * Deletes watched on-demand history through a VODWatchedRepository, either for one episode or for
 * a whole show, and reports the outcome to a VODWatchedPresenter. Both overloads call the
 * repository first, then the success callback. Any exception is logged and turned into the failure
 * callback.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.RemoveVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

class RemoveVODWatchedUseCaseImpl implements RemoveVODWatchedUseCase {
    private RemoveVODWatchedItemsUseCaseImplDependencies dependencies;

    public RemoveVODWatchedUseCaseImpl(RemoveVODWatchedItemsUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void removeVODWatchedItem(VODEpisodeIdentifier episodeIdentifier, VODWatchedPresenter presenter) {
        try {
            this.dependencies.vodWatchedRepository.deleteVODWatchedItem(episodeIdentifier);
            presenter.onRemoveVODWatchedItemsSuccess();
        } catch (Exception e) {
            ExceptionLogger.logException(e);

            presenter.onRemoveVODWatchedItemsFailed();
        }
    }

    @Override
    public void removeVODWatchedItem(VODShowIdentifier showIdentifier, VODWatchedPresenter presenter) {
        try {
            this.dependencies.vodWatchedRepository.deleteVODWatchedItem(showIdentifier);
            presenter.onRemoveVODWatchedItemsSuccess();
        } catch (Exception e) {
            ExceptionLogger.logException(e);

            presenter.onRemoveVODWatchedItemsFailed();
        }
    }

    /**
     * Holds the single repository that both removal overloads share; the enclosing class reads its
     * private field directly.
     */
    public static class RemoveVODWatchedItemsUseCaseImplDependencies {
        private VODWatchedRepository vodWatchedRepository;

        public RemoveVODWatchedItemsUseCaseImplDependencies(VODWatchedRepository vodWatchedRepository) {
            this.vodWatchedRepository = vodWatchedRepository;
        }

    }
}
