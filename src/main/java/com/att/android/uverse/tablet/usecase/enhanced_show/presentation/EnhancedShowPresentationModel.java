/*
 * Holds everything a detailed show screen displays as one object, which only the nested fluent
 * builder creates from outside this package. The builder starts every reference field except
 * castAndCrew at an empty string, an empty list or a type's NULL object, so a caller sets only the
 * values it has. build() then passes all values in order to the package-private constructor. The
 * model offers getters only and never reassigns a field after construction. Three of its getters
 * and flags serve the badge, rating and genre interfaces, and EnhancedShowPresenter receives the
 * finished model.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.notification.GetEnhancedShowNotificationButtonUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.GetRecordingDetailsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.GetShowRecordingDetailsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;

import java.util.Collections;
import java.util.List;

/**
 * Implementing the three property interfaces lets code that needs only the badge flags, the rating
 * or the genre accept those narrow types instead of this whole model.
 */
public class EnhancedShowPresentationModel implements PresentationModelBadgeProperties, PresentationModelRatingProperties, PresentationModelGenreProperties {

    private String title;
    private String description;
    private TileImageUrlProvider tileImageUrlProvider;
    private GetRecordingDetailsUseCaseArgs getRecordingDetailsUseCaseArgs;
    /**
     * Holds the whole list of watch button models despite the singular name; when built through
     * the builder it is never null, because the builder defaults it to an empty list and ignores a
     * null argument.
     */
    private List<WatchButtonPresentationModel> watchButtonPresentationModel;
    private String channelName;
    private String airingTime;
    private String subtitle;
    private String rating;
    private String duration;
    private String releaseYear;
    private String genre;
    private GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs;
    private String copyright;
    private boolean isMovie;
    private boolean isNew;
    private boolean isCC;
    private boolean isHD;
    private boolean isSpanish;
    private GetEnhancedShowNotificationButtonUseCaseArgs getEnhancedShowNotificationButtonUseCaseArgs;
    private GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel;
    private ExploreButtonPresentationModel exploreButtonPresentationModel;
    private String castDetails;
    /**
     * This is the only final field, and the builder gives it no default, so it is null whenever
     * setCastAndCrew was not called.
     */
    private final BaseShowInfoVM castAndCrew;

    /**
     * The arguments are positional and mostly adjacent Strings, so swapping two of them still
     * compiles and silently shows the wrong text. Note that isMovie comes after genre and before
     * the percentage-watched args, which is not the order of the fields. Any change here must be
     * mirrored exactly in the build() call.
     */
    EnhancedShowPresentationModel(
            String title,
            String description,
            TileImageUrlProvider tileImageUrlProvider,
            GetRecordingDetailsUseCaseArgs getRecordingDetailsUseCaseArgs,
            List<WatchButtonPresentationModel> watchButtonPresentationModel,
            String channelName,
            String airingTime,
            String subtitle,
            String rating,
            String duration,
            String releaseYear,
            String genre,
            boolean isMovie,
            GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs,
            String copyright,
            boolean isNew,
            boolean isCC,
            boolean isHD,
            boolean isSpanish,
            GetEnhancedShowNotificationButtonUseCaseArgs getEnhancedShowNotificationButtonUseCaseArgs,
            GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel,
            ExploreButtonPresentationModel exploreButtonPresentationModel,
            String castDetails,
            BaseShowInfoVM castAndCrew
    ) {
        this.title = title;
        this.description = description;
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.getRecordingDetailsUseCaseArgs = getRecordingDetailsUseCaseArgs;
        this.watchButtonPresentationModel = watchButtonPresentationModel;
        this.channelName = channelName;
        this.airingTime = airingTime;
        this.subtitle = subtitle;
        this.rating = rating;
        this.duration = duration;
        this.releaseYear = releaseYear;
        this.genre = genre;
        this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
        this.copyright = copyright;
        this.isMovie = isMovie;
        this.isNew = isNew;
        this.isCC = isCC;
        this.isHD = isHD;
        this.isSpanish = isSpanish;
        this.getEnhancedShowNotificationButtonUseCaseArgs = getEnhancedShowNotificationButtonUseCaseArgs;
        this.getFavoriteStateUseCaseRequestModel = getFavoriteStateUseCaseRequestModel;
        this.exploreButtonPresentationModel = exploreButtonPresentationModel;
        this.castDetails = castDetails;
        this.castAndCrew = castAndCrew;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public GetRecordingDetailsUseCaseArgs getGetRecordingDetailsUseCaseArgs() {
        return getRecordingDetailsUseCaseArgs;
    }

    /**
     * Returns the stored list itself, so a caller sees any later change made through the list the
     * builder was given. The default Collections.emptyList() is immutable, so adding to it throws
     * UnsupportedOperationException.
     */
    public List<WatchButtonPresentationModel> getWatchButtonPresentationModels() {
        return watchButtonPresentationModel;
    }

    public GetShowPercentageWatchedUseCaseArgs getGetShowPercentageWatchedUseCaseArgs() {
        return getShowPercentageWatchedUseCaseArgs;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAiringTime() {
        return airingTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getRating() {
        return rating;
    }

    public String getDuration() {
        return duration;
    }

    public TileImageUrlProvider getTileImageUrlProvider() {
        return tileImageUrlProvider;
    }

    @Override
    public String getGenre() {
        return genre;
    }

    /**
     * Like the other String getters, this returns "" when the builder never set it, but returns
     * null if null was passed to the setter.
     */
    public String getCopyright() { return copyright; }

    public String getReleaseYear() { return releaseYear; }

    public boolean isMovie() { return isMovie; }

    @Override
    public boolean isNew() { return isNew; }

    @Override
    public boolean isCC() { return isCC; }

    @Override
    public boolean isHD() { return isHD; }

    public boolean isSpanish() { return isSpanish; }

    public GetEnhancedShowNotificationButtonUseCaseArgs getGetEnhancedShowNotificationButtonUseCaseArgs() {
        return getEnhancedShowNotificationButtonUseCaseArgs;
    }

    public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() { return getFavoriteStateUseCaseRequestModel; }

    public ExploreButtonPresentationModel getExploreButtonPresentationModel() {
        return exploreButtonPresentationModel;
    }

    public String getCastDetails() {
        return castDetails;
    }

    public BaseShowInfoVM getCastAndCrew() {
        return castAndCrew;
    }

    /**
     * Each setter stores its value and returns this same builder so calls can be chained. build()
     * does not reset the builder, so calling it twice yields two models with equal values that
     * share the same list and object references.
     */
    public static class EnhancedShowPresentationModelBuilder {

        /**
         * These defaults mean a model built without any setter holds no null except castAndCrew.
         * Every setter except setWatchButtonPresentationModel stores its argument as given, so
         * passing null replaces the default with null.
         */
        private String title = "";
        private String description = "";
        private List<WatchButtonPresentationModel> watchButtonPresentationModel = Collections.emptyList();
        private GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs = GetShowPercentageWatchedUseCaseArgs.NULL;
        private String channelName = "";
        private String airingTime = "";
        private String subtitle = "";
        private String rating = "";
        private String duration = "";
        private TileImageUrlProvider tileImageUrlProvider = TileImageUrlProvider.NULL;
        private String genre = "";
        private String copyright = "";
        private String releaseYear = "";
        /**
         * Each flag defaults to false, so a show carries no movie, new, CC, HD or Spanish marker
         * unless the matching setter is called with true.
         */
        private boolean isMovie;
        private boolean isNew;
        private boolean isCC;
        private boolean isHD;
        private boolean isSpanish;
        private GetEnhancedShowNotificationButtonUseCaseArgs getEnhancedShowNotificationButtonUseCaseArgs = GetEnhancedShowNotificationButtonUseCaseArgs.NULL;
        private GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel = GetFavoriteStateUseCaseRequestModel.NULL;
        private GetRecordingDetailsUseCaseArgs getRecordingDetailsUseCaseArgs = GetRecordingDetailsUseCaseArgs.NULL;
        /**
         * The explore button defaults to the shared ExploreButtonPresentationModel.NULL, whose
         * title is empty. A visitor therefore still gets a visit call, through the null overload,
         * when no explore button was set.
         */
        private ExploreButtonPresentationModel exploreButtonPresentationModel = ExploreButtonPresentationModel.NULL;
        private String castDetails = "";
        private BaseShowInfoVM castAndCrew;

        public EnhancedShowPresentationModelBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setWatchButtonPresentationModel(List<WatchButtonPresentationModel> watchButtonPresentationModel) {
            // A null argument is skipped and the previous value is kept. For example,
            // setWatchButtonPresentationModel(null) on a fresh builder leaves the empty list, so
            // getWatchButtonPresentationModels never returns null for a built model.
            if(watchButtonPresentationModel != null) this.watchButtonPresentationModel = watchButtonPresentationModel;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setGetShowPercentageWatchedUseCaseArgs(GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs) {
            this.getShowPercentageWatchedUseCaseArgs = getShowPercentageWatchedUseCaseArgs;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setAiringTime(String airingTime) {
            this.airingTime = airingTime;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setRating(String rating) {
            this.rating = rating;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setTileImageUrlProvider(TileImageUrlProvider tileImageUrlProvider) {
            this.tileImageUrlProvider = tileImageUrlProvider;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setGenre(String genre){
            this.genre = genre;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setIsSpanish(boolean isSpanish){
            this.isSpanish = isSpanish;
            return this;
        }

        /**
         * Any value not set keeps its default. For example, new
         * EnhancedShowPresentationModelBuilder().setTitle("X").build() gives title "X",
         * description "", an empty watch list, the NULL explore button, all flags false and
         * castAndCrew null.
         */
        public EnhancedShowPresentationModel build() {
            return new EnhancedShowPresentationModel(
                    title,
                    description,
                    tileImageUrlProvider,
                    getRecordingDetailsUseCaseArgs,
                    watchButtonPresentationModel,
                    channelName,
                    airingTime,
                    subtitle,
                    rating,
                    duration,
                    releaseYear,
                    genre,
                    isMovie,
                    getShowPercentageWatchedUseCaseArgs,
                    copyright,
                    isNew,
                    isCC,
                    isHD,
                    isSpanish,
                    getEnhancedShowNotificationButtonUseCaseArgs,
                    getFavoriteStateUseCaseRequestModel,
                    exploreButtonPresentationModel,
                    castDetails,
                    castAndCrew
            );
        }

        public EnhancedShowPresentationModelBuilder setCopyright(String copyright) {
            this.copyright = copyright;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setReleaseYear(String releaseYear) {
            this.releaseYear = releaseYear;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setIsMovie(boolean isMovie) {
            this.isMovie = isMovie;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setIsNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setIsCC(boolean isCC) {
            this.isCC = isCC;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setIsHD(boolean isHD) {
            this.isHD = isHD;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setGetEnhancedShowNotificationButtonUseCaseArgs(GetEnhancedShowNotificationButtonUseCaseArgs getEnhancedShowNotificationButtonUseCaseArgs) {
            this.getEnhancedShowNotificationButtonUseCaseArgs = getEnhancedShowNotificationButtonUseCaseArgs;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setGetFavoriteStateUseCaseRequestModel(GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel) {
            this.getFavoriteStateUseCaseRequestModel = getFavoriteStateUseCaseRequestModel;
            return this;
        }

        /**
         * The parameter is the narrower GetShowRecordingDetailsUseCaseArgs while the field is
         * GetRecordingDetailsUseCaseArgs. Through this builder the field therefore holds either
         * GetRecordingDetailsUseCaseArgs.NULL or a value of the narrower type.
         */
        public EnhancedShowPresentationModelBuilder setGetRecordingDetailsUseCaseArgs(GetShowRecordingDetailsUseCaseArgs getRecordingDetailsUseCaseArgs) {
            this.getRecordingDetailsUseCaseArgs = getRecordingDetailsUseCaseArgs;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setExploreButtonPresentationModel(ExploreButtonPresentationModel exploreButtonPresentationModel) {
            this.exploreButtonPresentationModel = exploreButtonPresentationModel;
            return this;
        }

        public EnhancedShowPresentationModelBuilder setCastDetails(String castDetails) {
            this.castDetails = castDetails;
            return this;
        }

        /**
         * Skipping this call leaves the model's castAndCrew null. Code reading getCastAndCrew()
         * must handle that, unlike the other reference getters, which have non-null defaults.
         */
        public EnhancedShowPresentationModelBuilder setCastAndCrew(BaseShowInfoVM castAndCrew) {
            this.castAndCrew = castAndCrew;
            return this;
        }
    }
}
