/*
 * Extends the broadcast item contract with what an on-demand item exposes: an image URL provider,
 * a new flag, a network name, sorting arguments and arguments for a watched-percentage use case.
 * Two nested classes travel with it: an immutable holder of a network id and a show id, and an
 * abstract base for image URL providers that keeps a downloader and an occurrence id for
 * subclasses to build URLs from.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import androidx.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.quickplay.QPImageDownloader;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;

public interface OnDemandOccurrenceListItemVM<S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        extends BroadcastOccurrenceListItemVM<S, SA> {

    @NonNull
    TileImageUrlProvider getImageUrlProvider();

    boolean isNew();

    @NonNull
    String getNetworkName();

    @NonNull
    OnDemandOccurrenceSortingArguments getArguments();

    @NonNull
    GetShowPercentageWatchedUseCaseArgs getGetShowPercentageWatchedUseCaseArgs();

    /**
     * Immutable pair returned by getArguments; both values are fixed at construction.
     */
    class OnDemandOccurrenceSortingArguments {
        private final int vodNetworkId;
        private final String vodShowId;

        public OnDemandOccurrenceSortingArguments(int vodNetworkId, String vodShowId) {
            this.vodNetworkId = vodNetworkId;
            this.vodShowId = vodShowId;
        }

        public int getVODNetworkId() {
            return vodNetworkId;
        }

        @NonNull
        public String getVODShowId() {
            return vodShowId;
        }
    }

    /**
     * Nested in an interface, so it is implicitly public and static; its constructor is
     * package-private, so only classes in this package can subclass it.
     */
    abstract class ImageUrlProviderAbs {
        @NonNull
        private final QPImageDownloader qpImageDownloader;
        private final int showOccurrenceId;

        ImageUrlProviderAbs(@NonNull QPImageDownloader qpImageDownloader, int showOccurrenceId) {
            this.qpImageDownloader = qpImageDownloader;
            this.showOccurrenceId = showOccurrenceId;
        }

        @NonNull
        protected final QPImageDownloader getQpImageDownloader() {
            return qpImageDownloader;
        }

        protected final int getShowOccurrenceId() {
            return showOccurrenceId;
        }

        /**
         * Subclasses turn the screen value into a URL using the final getters above, which they
         * cannot override.
         */
        public abstract String provideImageUrl(int screen);
    }
}
