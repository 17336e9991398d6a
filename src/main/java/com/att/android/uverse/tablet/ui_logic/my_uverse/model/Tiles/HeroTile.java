/*
 * Base for hero featured tiles, holding the image URL provider and three badge flags. All four are
 * fixed at construction and read back through the badge and image accessors. The nested generic
 * builder collects the flags through chainable setters, and each concrete subclass builder reads
 * them in its build method to call the package-private constructor.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

public abstract class HeroTile implements HomePageFeaturedTile, TileBadgeProperties {

    private final boolean isNew;
    private final boolean isLive;
    private final boolean isWatch;
    private final TileImageUrlProvider tileImageUrlProvider;

    /**
     * Package-private, so hero tiles can be created only from this package, such as through the
     * subclass builders.
     */
    HeroTile(TileImageUrlProvider tileImageUrlProvider, boolean isNew, boolean isLive, boolean isWatch) {
        this.isNew = isNew;
        this.isLive = isLive;
        this.isWatch = isWatch;
        this.tileImageUrlProvider = tileImageUrlProvider;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }
    @Override
    public boolean isLive() {
        return isLive;
    }

    @Override
    public boolean isWatch()
    {return isWatch;}

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return this.tileImageUrlProvider;
    }

    /**
     * T is the concrete builder type, so each setter returns T and a chain like new
     * Builder().setIsNew(true).setShowTitle(...) keeps access to the subclass setters.
     */
    public static abstract class HeroTileBuilder<K extends HeroTile, T extends HeroTileBuilder> extends TileImageUrlProviderBuilder<K, T> {

        /**
         * Flags left unset keep Java's default of false and reach the tile as false.
         */
        protected boolean isNew;
        protected boolean isLive;
        protected boolean isWatch;

        protected HeroTileBuilder() {
        }

        public T setIsNew(boolean isNew) {
            this.isNew = isNew;
            //noinspection unchecked
            return (T) this;
        }

        public T setIsLive(boolean isLive) {
            this.isLive = isLive;
            //noinspection unchecked
            return (T) this;
        }

        public T setIsWatch(boolean isWatch) {
            this.isWatch = isWatch;
            //noinspection unchecked
            return (T) this;
        }
    }
}
