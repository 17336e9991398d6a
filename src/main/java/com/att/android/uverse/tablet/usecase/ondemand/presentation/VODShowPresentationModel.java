/*
 * Describes one on-demand show tile: image provider, title, subtitle, new and Spanish flags,
 * favourite status, explore metadata, sort and filter values, and argument objects for
 * watched-state and series-notification requests. It satisfies TileMetaDataProperty by returning
 * its explore metadata. Instances come only from the nested builder, which starts the explore
 * metadata and the explore use-case args at their NULL constants rather than at null. getCategory
 * files the show under a letter A to Z from its title's first character, or under ELSE for any
 * other first character. The nested FilterSortParams, VODWatchedArgs with its show and series
 * subclasses, and VODSeriesNotificationArgs are small value holders that travel with the model.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.TileMetaDataProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;

public class VODShowPresentationModel implements TileMetaDataProperty
{
    private final TileImageUrlProvider imageURLProvider;
    private final String title;
    private final String subtitle;
    private final boolean isNew;
    private final ExploreShowMetaData exploreShowMetaData;
    private final FilterSortParams filterSortParams;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
    /**
     * Null when setFavoriteStatus was never called on the builder; isFavorite reads that as not a
     * favourite.
     */
    private FavoriteStatus favoriteStatus;
    /**
     * Holds an instance of either VODWatchedArgs subclass, or null if never set.
     */
    private VODWatchedArgs _watchedArgs;
    private VODSeriesNotificationArgs _notificationArgs;
    private final boolean isSpanish;

    public FavoriteStatus getFavoriteStatus()
    {
        return favoriteStatus;
    }

    public VODWatchedArgs getWatchedArgs()
    {
        return _watchedArgs;
    }

    /**
     * Private, so the only way to get an instance is VODShowPresentationModelBuilder.build. Values
     * are stored without checks, in the same positional order the builder passes them.
     */
    private VODShowPresentationModel(TileImageUrlProvider imageURLProvider, String title, String subtitle, boolean isNew,
                                     FavoriteStatus favoriteStatus, ExploreShowMetaData exploreShowMetaData,
                                     FilterSortParams filterSortParams,
                                     DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
                                     VODWatchedArgs watchedArgs, VODSeriesNotificationArgs notificationArgs,
                                     boolean isSpanish)
    {
        this.imageURLProvider = imageURLProvider;
        this.title = title;
        this.subtitle = subtitle;
        this.isNew = isNew;
        this.exploreShowMetaData = exploreShowMetaData;
        this.filterSortParams = filterSortParams;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
        this.favoriteStatus = favoriteStatus;
        this._watchedArgs = watchedArgs;
        this._notificationArgs = notificationArgs;
        this.isSpanish = isSpanish;
    }

    public boolean isSpanish()
    {
        return isSpanish;
    }

    public TileImageUrlProvider getImageURLProvider()
    {
        return imageURLProvider;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public boolean isNew()
    {
        return isNew;
    }

    public FilterSortParams getFilterSortParams()
    {
        return filterSortParams;
    }

    /**
     * True only for FavoriteStatus.FAVORITE; a null status or any other status gives false. The ==
     * comparison never dereferences the field, so a null status cannot throw here.
     */
    public boolean isFavorite()
    {
        return favoriteStatus == FavoriteStatus.FAVORITE;
    }

    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs()
    {
        return decentralizeExploreUseCaseArgs;
    }

    /**
     * Recomputed on every call from the title. A null title throws NullPointerException and an
     * empty title throws StringIndexOutOfBoundsException, so call this only on models built with a
     * non-empty title.
     */
    public Category getCategory()
    {
        return Category.getCategory(title);
    }

    @Override
    public ExploreShowMetaData getExploreShowMetaData() {
        return exploreShowMetaData;
    }

    public VODSeriesNotificationArgs getNotificationArgs()
    {
        return _notificationArgs;
    }

    /**
     * One constant per ASCII letter, plus ELSE for titles that start with anything else.
     */
    public enum Category
    {
        A,
        B,
        C,
        D,
        E,
        F,
        G,
        H,
        I,
        J,
        K,
        L,
        M,
        N,
        O,
        P,
        Q,
        R,
        S,
        T,
        U,
        V,
        W,
        X,
        Y,
        Z,
        ELSE("0-9");

        /**
         * Display label: the constant's own name for a letter, or "0-9" for ELSE.
         */
        String _name;

        Category(String name)
        {
            _name = name;
        }

        /**
         * Letter constants use this constructor, so A.getName() returns "A". name() is already set
         * when the enum constructor body runs.
         */
        Category()
        {
            _name = name();
        }

        public String getName()
        {
            return _name;
        }

        public static Category getCategory(String title)
        {
            // Autoboxes the first char; the cast below unboxes it to its UTF-16 code unit.
            Character c = title.charAt(0);

            int i = (int)c;

            // ASCII letters map to their upper-case category, everything else to ELSE
            if ((i >= 65 && i <= 90) || (i >= 97 && i <= 122))
            {
                // Upper-casing with Locale.ROOT keeps the mapping independent of the device
                // language. valueOf cannot fail here because every ASCII letter has a constant.
                // Example: "batman" starts with 'b' = 98, which is within 97..122, so the result
                // is "B" and then Category.B.
                return Enum.valueOf(Category.class, String.valueOf(c).toUpperCase(java.util.Locale.ROOT));
            }
            else
            {
                // Digits, punctuation, spaces and non-ASCII letters all end up here. For example,
                // "24" starts with '2' = 50 and "Émile" starts with 'É' = 201; both fall outside
                // the two ranges.
                return ELSE;
            }
        }
    }

    /**
     * A chainable builder. Setters may be called in any order, and build may be called repeatedly.
     * Unset fields stay null or false, except the explore metadata and the explore use-case args,
     * which start as their NULL constants.
     */
    public static class VODShowPresentationModelBuilder
    {
        private TileImageUrlProvider imageURLProvider;
        private String title;
        private String subtitle;
        private boolean isNew;
        /**
         * Defaults to the NULL constant, so a model built without explore args does not carry null
         * here unless null is passed to the setter. The same holds for exploreShowMetaData below.
         */
        private DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = DecentralizeExploreUseCaseArgs.NULL;
        private FilterSortParams filterSortParams;
        private FavoriteStatus favoriteStatus;
        private boolean isSpanish;
        private ExploreShowMetaData exploreShowMetaData = ExploreShowMetaData.NULL;
        private VODWatchedArgs _watchedArgs;
        private VODSeriesNotificationArgs _notificationArgs;

        public VODShowPresentationModelBuilder setExploreShowMetaData(ExploreShowMetaData exploreShowMetaData)
        {
            this.exploreShowMetaData = exploreShowMetaData;
            return this;
        }

        public VODShowPresentationModelBuilder setImageURLProvider(TileImageUrlProvider imageURLProvider)
        {
            this.imageURLProvider = imageURLProvider;
            return this;
        }

        public VODShowPresentationModelBuilder setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public VODShowPresentationModelBuilder setSubtitle(String subtitle)
        {
            this.subtitle = subtitle;
            return this;
        }

        public VODShowPresentationModelBuilder setIsNew(boolean isNew)
        {
            this.isNew = isNew;
            return this;
        }

        public VODShowPresentationModelBuilder setFilterSortParams(FilterSortParams filterSortParams)
        {
            this.filterSortParams = filterSortParams;
            return this;
        }

        public VODShowPresentationModelBuilder setDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs)
        {
            this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
            return this;
        }

        public VODShowPresentationModelBuilder setNotificationArgs(VODSeriesNotificationArgs notificationArgs)
        {
            _notificationArgs = notificationArgs;
            return this;
        }

        /**
         * Passes values positionally to the private constructor. Watched args and notification
         * args are independent of each other, and either may be null.
         */
        public VODShowPresentationModel build()
        {
            return new VODShowPresentationModel(imageURLProvider, title, subtitle, isNew, favoriteStatus,
                    exploreShowMetaData, filterSortParams, decentralizeExploreUseCaseArgs, _watchedArgs,
                    _notificationArgs, isSpanish);
        }

        public VODShowPresentationModelBuilder setFavoriteStatus(FavoriteStatus favoriteStatus)
        {
            this.favoriteStatus = favoriteStatus;
            return this;
        }

        public VODShowPresentationModelBuilder setWatchedArgs(VODWatchedArgs watchedArgs)
        {
            _watchedArgs = watchedArgs;
            return this;
        }

        public VODShowPresentationModelBuilder setSpanish(boolean isSpanish)
        {
            this.isSpanish = isSpanish;
            return this;
        }
    }


    /**
     * Common base for watched-state arguments, holding a network id and a show title. The
     * subclasses add either a show id or a series id, and code that receives one from
     * getWatchedArgs can tell which it is by its runtime type.
     */
    public static abstract class VODWatchedArgs
    {
        private int _networkId;
        private String _showTitle;

        public VODWatchedArgs(int networkId, String showTitle)
        {
            _networkId = networkId;
            _showTitle = showTitle;
        }

        public String getShowTitle()
        {
            return _showTitle;
        }

        public int getNetworkId()
        {
            return _networkId;
        }
    }

    /**
     * Watched-state arguments for a single show, keyed by vodShowId.
     */
    public static class VODShowWatchedArgs extends VODWatchedArgs
    {
        private String _vodShowId;

        /**
         * The id sits between networkId and showTitle here, while the superclass constructor takes
         * networkId and then showTitle.
         */
        public VODShowWatchedArgs(int networkId, String vodShowId, String showTitle)
        {
            super(networkId, showTitle);
            _vodShowId = vodShowId;
        }

        public String getVodShowId()
        {
            return _vodShowId;
        }
    }

    /**
     * Same shape as VODShowWatchedArgs but keyed by a series id.
     */
    public static class VODSeriesWatchedArgs extends VODWatchedArgs
    {
        private String _vodSeriesId;

        public VODSeriesWatchedArgs(int networkId, String vodSeriesId, String showTitle)
        {
            super(networkId, showTitle);
            _vodSeriesId = vodSeriesId;
        }

        public String getVodSeriesId()
        {
            return _vodSeriesId;
        }
    }

    /**
     * Network id and series id for series-notification requests. Unlike the watched args, it
     * carries no title and has no subclasses.
     */
    public static class VODSeriesNotificationArgs
    {
        private int _networkId;
        private String _vodSeriesId;

        public VODSeriesNotificationArgs(int networkId, String vodSeriesId)
        {
            _networkId = networkId;
            _vodSeriesId = vodSeriesId;
        }

        public int getNetworkId()
        {
            return _networkId;
        }

        public String getVodSeriesId()
        {
            return _vodSeriesId;
        }
    }


    /**
     * Sort and filter values. The constructor sets each of them once, except popularityForSort: it
     * stays 0.0f until setPopularityForSort is called and is the only value that can change
     * afterwards.
     */
    public static class FilterSortParams
    {
        /**
         * These zero initialisers are overwritten by the class's single constructor.
         */
        private int showFlags = 0;
        private int showFlags2 = 0;
        private long publicationDate = 0;
        private float popularity;
        private int releaseYear;
        private float popularityForSort;

        /**
         * Arguments run releaseYear and then popularity. An int passed in the popularity position
         * still compiles by widening to float, so check the argument order at each call site.
         */
        public FilterSortParams(int showFlags, int showFlags2, long publicationDate, int releaseYear,
                                float popularity)
        {
            this.showFlags = showFlags;
            this.showFlags2 = showFlags2;
            this.publicationDate = publicationDate;
            this.releaseYear = releaseYear;
            this.popularity = popularity;
        }

        public int getShowFlags()
        {
            return showFlags;
        }

        public int getShowFlags2()
        {
            return showFlags2;
        }

        public long getPublicationDate()
        {
            return publicationDate;
        }

        public float getPopularity()
        {
            return popularity;
        }

        public int getReleaseYear()
        {
            return releaseYear;
        }

        public float getPopularityForSort()
        {
            return popularityForSort;
        }

        /**
         * Updates this instance in place. The model holds a reference to it, so the new value
         * shows through getFilterSortParams.
         */
        public void setPopularityForSort(float popularityForSort)
        {
            this.popularityForSort = popularityForSort;
        }
    }


}
