/*
 * Declares the use case that retrieves the live channel list and reports it to a presenter. The
 * args bundle a genre with three boolean filters: out-of-home, favorites-only and HD-only. These
 * values are fixed at construction because the args class has no setters.
 */
package com.att.android.uverse.tablet.usecase.live;

import com.att.android.uverse.Genre;
import com.att.android.uverse.tablet.usecase.live.presentation.GetLiveChannelListPresenter;

public interface GetLiveChannelListUseCase {
    void retrieveLiveChannelsList(GetLiveChannelListUseCaseArgs args, GetLiveChannelListPresenter presenter);

    class GetLiveChannelListUseCaseArgs {
        private Genre genre;
        private boolean withOutOfHome;
        private boolean favoritesOnly;
        /**
         * Only hdOnly is declared final, but none of the four fields is reassigned after the
         * constructor.
         */
        private final boolean hdOnly;

        public GetLiveChannelListUseCaseArgs(Genre genre, boolean withOutOfHome, boolean favoritesOnly, boolean hdOnly) {
            this.genre = genre;
            this.withOutOfHome = withOutOfHome;
            this.favoritesOnly = favoritesOnly;
            this.hdOnly = hdOnly;
        }

        public Genre getGenre() {
            return genre;
        }

        public boolean isWithOutOfHome() {
            return withOutOfHome;
        }

        public boolean isFavoritesOnly() {
            return favoritesOnly;
        }

        public boolean isHdOnly() {
            return hdOnly;
        }
    }
}
