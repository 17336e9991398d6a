/*
 * Serves as the base of every toggle request: it holds whether the item should become a favorite
 * and requires each subclass to dispatch itself to its own visitor overload. It is Serializable,
 * so requests can be passed in serialized form.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import java.io.Serializable;

public abstract class FavoriteStateToggleUseCaseRequestModel implements Serializable {
    final boolean toFavorite;

    protected FavoriteStateToggleUseCaseRequestModel(boolean toFavorite) {
        this.toFavorite = toFavorite;
    }

    abstract public <R> R accept(FavoriteStateToggleUseCaseRequestModelVisitor<R> visitor);
}
