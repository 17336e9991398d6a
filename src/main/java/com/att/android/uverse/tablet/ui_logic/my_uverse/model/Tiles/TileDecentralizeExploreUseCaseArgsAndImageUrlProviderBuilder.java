/*
 * Adds an explore-args field and its chained setter to the image-URL builder base, so subclasses
 * such as SearchResultVODShowTile.Builder inherit both. The field starts as
 * DecentralizeExploreUseCaseArgs.NULL, so it reaches build as null only if null is set explicitly.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;

public abstract class TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<K, T extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder> extends TileImageUrlProviderBuilder<K,T> {

    protected DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = DecentralizeExploreUseCaseArgs.NULL;


    public T setDecentralizeExploreUseCaseArgs(final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        return (T)this;
    }

    @Override
    public abstract K build();
}
