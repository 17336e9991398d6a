/*
 * Applies favorite toggle requests to a FavoriteStateModifier. toggle hands the request to a
 * visitor held in a field, and the request's accept calls back the visitor overload for its own
 * type, which forwards to the matching private method. Each method reads toFavorite and calls the
 * favorite or unfavorite method for that kind of item on the single modifier in the dependencies
 * object. A FavoriteStateModifierException is logged and swallowed, so toggle returns normally
 * whether or not the change went through, and nothing here reports to a
 * FavoriteStateToggleOutputBoundary.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.model.favorite.FavoriteableTeam;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.repository.favorites.FavoriteStateModifierException;

public class FavoriteStateToggleUseCaseImpl implements FavoriteStateToggleUseCase {

    /**
     * Holds the modifier that every toggle writes through; it is set once in the constructor.
     */
    private final FavoriteStateToggleUseCaseImplDependencies dependencies;

    /**
     * One stateless visitor is reused for every request, and each overload returns null because no
     * result is passed back. A new request type needs a new overload both in the visitor interface
     * and here.
     */
    private final FavoriteStateToggleUseCaseRequestModelVisitor<Void> favoriteStateToggleUseCaseRequestModelVisitor = new FavoriteStateToggleUseCaseRequestModelVisitor<Void>() {
        @Override
        public Void visit(ChannelFavoriteStateToggleUseCaseRequestModel requestModel) {
            toggleChannelFavoriteState(requestModel);
            return null;
        }

        @Override
        public Void visit(ShowFavoriteStateToggleUseCaseRequestModel requestModel) {
            toggleShowFavoriteState(requestModel);
            return null;
        }

        @Override
        public Void visit(SeriesFavoriteStateToggleUseCaseRequestModel requestModel) {
            toggleSeriesFavoriteState(requestModel);
            return null;
        }

        @Override
        public Void visit(CastMemberFavoriteStateToggleUseCaseRequestModel requestModel) {
            toggleCastMemberFavoriteState(requestModel);
            return null;
        }

        @Override
        public Void visit(TeamFavoriteStateToggleUseCaseRequestModel requestModel) {
            toggleTeamFavoriteState(requestModel);
            return null;
        }
    };

    /**
     * The dependencies object is stored as given. A null value surfaces later as an uncaught
     * NullPointerException on the first toggle that reaches the modifier.
     */
    public FavoriteStateToggleUseCaseImpl(FavoriteStateToggleUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void toggle(FavoriteStateToggleUseCaseRequestModel favoriteStateToggleUseCaseRequestModel) {
        // A null request throws NullPointerException here. For example, a
        // ChannelFavoriteStateToggleUseCaseRequestModel with toFavorite false reaches
        // visit(Channel…), then toggleChannelFavoriteState, and ends in unfavoriteChannel.
        favoriteStateToggleUseCaseRequestModel.accept(favoriteStateToggleUseCaseRequestModelVisitor);
    }

    /**
     * Team requests carry their item in _favoritableTeam, and the item is passed to the modifier
     * without a null check.
     */
    private void toggleTeamFavoriteState(TeamFavoriteStateToggleUseCaseRequestModel requestModel) {
        FavoriteableTeam favoriteableTeam = requestModel._favoritableTeam;
        try {
            if (requestModel.toFavorite) {
                dependencies.favoriteStateModifier.favoriteTeam(favoriteableTeam);
            } else {
                dependencies.favoriteStateModifier.unfavoriteTeam(favoriteableTeam);
            }
        } catch (FavoriteStateModifierException favoriteStateModifierException) {
            // The failure is only logged: the caller gets no exception and no callback, so the
            // caller's view of the state may differ from the stored state.
            ExceptionLogger.logException(favoriteStateModifierException);
        }
    }

    /**
     * Channel toggles use the same favorite-or-unfavorite choice and log-and-continue handling as
     * the team case.
     */
    private void toggleChannelFavoriteState(ChannelFavoriteStateToggleUseCaseRequestModel requestModel) {
        FavoriteableChannel favoriteChannel = requestModel.favoriteableChannel;
        try {
            if (requestModel.toFavorite) {
                dependencies.favoriteStateModifier.favoriteChannel(favoriteChannel);
            } else {
                dependencies.favoriteStateModifier.unfavoriteChannel(favoriteChannel);
            }
        } catch (FavoriteStateModifierException favoriteStateModifierException) {
            ExceptionLogger.logException(favoriteStateModifierException);
        }
    }

    /**
     * Show toggles pick favoriteShow or unfavoriteShow from toFavorite, and a modifier failure is
     * logged, not rethrown.
     */
    private void toggleShowFavoriteState(ShowFavoriteStateToggleUseCaseRequestModel requestModel) {
        FavoriteableShow favoriteShow = requestModel.favoriteableShow;
        try {
            if (requestModel.toFavorite) {
                dependencies.favoriteStateModifier.favoriteShow(favoriteShow);
            } else {
                dependencies.favoriteStateModifier.unfavoriteShow(favoriteShow);
            }
        } catch (FavoriteStateModifierException favoriteStateModifierException) {
            ExceptionLogger.logException(favoriteStateModifierException);
        }
    }

    /**
     * Series toggles pick favoriteSeries or unfavoriteSeries from toFavorite, with the same
     * log-only failure handling.
     */
    private void toggleSeriesFavoriteState(SeriesFavoriteStateToggleUseCaseRequestModel requestModel) {
        FavoriteableSeries favoriteSeries = requestModel.favoriteableSeries;
        try {
            if (requestModel.toFavorite) {
                dependencies.favoriteStateModifier.favoriteSeries(favoriteSeries);
            } else {
                dependencies.favoriteStateModifier.unfavoriteSeries(favoriteSeries);
            }
        } catch (FavoriteStateModifierException favoriteStateModifierException) {
            ExceptionLogger.logException(favoriteStateModifierException);
        }
    }

    /**
     * Cast member toggles pick favoriteCastMember or unfavoriteCastMember from toFavorite, with
     * the same log-only failure handling.
     */
    private void toggleCastMemberFavoriteState(CastMemberFavoriteStateToggleUseCaseRequestModel requestModel) {
        FavoriteableCastMember favoriteCastMember = requestModel.favoriteableCastMember;
        try {
            if (requestModel.toFavorite) {
                dependencies.favoriteStateModifier.favoriteCastMember(favoriteCastMember);
            } else {
                dependencies.favoriteStateModifier.unfavoriteCastMember(favoriteCastMember);
            }
        } catch (FavoriteStateModifierException favoriteStateModifierException) {
            ExceptionLogger.logException(favoriteStateModifierException);
        }
    }

    /**
     * Bundles the use case's collaborators so the provider can build them separately. The field is
     * private but still readable by the enclosing class, because this is a nested class.
     */
    public static class FavoriteStateToggleUseCaseImplDependencies {
        private final FavoriteStateModifier favoriteStateModifier;

        public FavoriteStateToggleUseCaseImplDependencies(FavoriteStateModifier favoriteStateModifier) {
            this.favoriteStateModifier = favoriteStateModifier;
        }
    }
}
