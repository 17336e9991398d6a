/*
 * Fills a reused tile view holder from a home-page tile model. populateViewHolderFromTile resets
 * per-call state and every optional view to defaults, then dispatches through tile.accept to the
 * visit overload for the concrete tile type. That overload sets the image, badges, text lines,
 * overlay icons and air time. While they run, the helpers append spoken text to the shared
 * description builder and record the favorite, watched and notification flags.
 * setTileViewContentDescription reads all of these last to build the tile's accessibility text, so
 * one instance serves one populate call at a time and the description is complete only after the
 * visit returns.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedCustomTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedHeroTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageExplorableCustomTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageExplorableHeroTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedVODSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedVODShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEpisodeNameProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileNotificationProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TilePercentageWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.HomeItemType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.ParseUtils;
import com.att.android.uverse.views.explore.population.helper.PercentageWatchedLoader;
import com.google.inject.Inject;

import java.util.Date;

import roboguice.RoboGuice;

/**
 * Visitor returning Void, since its work is all side effects on the current view holder; the same
 * instance can be reused for many tiles because every populate call first resets its per-tile
 * fields.
 */
public class HomePageFeaturedTileViewPopulaterImpl implements HomePageFeaturedTileVisitor<Void>, HomePageFeaturedTileViewPopulater {

    /**
     * These injected collaborators are filled by RoboGuice.injectMembers in the constructor, so
     * they are set before any populate call and are shared by every tile this instance fills.
     */
    @Inject
    private FavoriteStateProvider _favoriteStateProvider;

    @Inject
    private NotificationStateManager _notificationStateManager;

    @Inject
    private VODWatchedManager _vodWatchedManager;

    @Inject
    private ImageViewLoader imageViewLoader;

    @Inject
    private PercentageWatchedLoader percentageWatchedLoader;

    /**
     * Replaced at the start of each populate call; every helper reads its views from here, so the
     * helpers only work while a populate call is running.
     */
    private TileViewHolder tileViewHolder;

    /**
     * Only chooses the placeholder drawable for custom tiles, through
     * getPlaceHolderAccordingToItemDisplayType.
     */
    private final ItemDisplayType tileDisplayType;
    /**
     * Drives the air-time format in setAirTime; the three-argument constructor may set it to null,
     * which makes the air-time view invisible, while Default leaves the view visible with empty
     * text.
     */
    private HomeItemType homeItemType = HomeItemType.Default;

    /**
     * Accumulates the tile's spoken description in the order the visit calls its helpers, so a
     * badge tag comes before the title, which comes before rating and episode text.
     */
    private StringBuilder description = new StringBuilder();

    /**
     * Overlay-icon flags, kept only so setTileViewContentDescription can describe the icons after
     * the visit has finished.
     */
    private boolean isFavorite = false;
    private boolean isNotificationEnabled = false;
    private boolean isWatched = false;

    /**
     * Injection runs first, so the injected fields are usable as soon as the object exists.
     */
    public HomePageFeaturedTileViewPopulaterImpl(Context context, ItemDisplayType tileDisplayType) {
        RoboGuice.injectMembers(context, this);
        this.tileDisplayType = tileDisplayType;
    }

    /**
     * Delegates first so injection and the display type are set, then overrides the default home
     * item type, which may be null.
     */
    public HomePageFeaturedTileViewPopulaterImpl(Context context, ItemDisplayType tileDisplayType, HomeItemType homeItemType) {
        this(context, tileDisplayType);
        this.homeItemType = homeItemType;

    }

    @Override
    public final void populateViewHolderFromTile(HomePageFeaturedTile tile, TileViewHolder tileViewHolder) {
        // The holder has to be assigned before setDefaultViewValues, which reads its views from
        // this field.
        this.tileViewHolder = tileViewHolder;
        // A fresh builder and cleared flags keep the previous tile's text and icon state out of
        // this tile's description.
        description = new StringBuilder();
        isFavorite = false;
        isNotificationEnabled = false;
        isWatched = false;
        // Defaults are applied even for a null tile; in that case the views stay blank and no
        // content description is written.
        setDefaultViewValues();
        if(tile != null) {
            populateAllViews(tile);
            setTileViewContentDescription();
        }

    }

    /**
     * Each view is optional in the holder, so a missing view is skipped rather than failing; the
     * visible views are hidden and the text lines cleared, so a recycled holder shows nothing from
     * its previous tile.
     */
    private void setDefaultViewValues(){

        ImageView imageView = tileViewHolder.getImageView();
        if (imageView != null) {
            imageView.setImageResource(R.drawable.default_tile_placeholder);
        }

        View newBadgeView = tileViewHolder.getNewBadgeView();
        if (newBadgeView != null) {
            newBadgeView.setVisibility(View.GONE);
        }

        ImageView liveBadgeImageView = tileViewHolder.getLiveBadgeImageView();
        if (liveBadgeImageView != null) {
            liveBadgeImageView.setVisibility(View.GONE);
        }

        ProgressBar percentageWatchedProgressBar = tileViewHolder.getPercentageWatchedProgressBar();
        if (percentageWatchedProgressBar != null) {
            percentageWatchedProgressBar.setVisibility(View.GONE);
        }

        TextView firstTextView = tileViewHolder.getFirstTextView();
        if (firstTextView != null) {
            firstTextView.setVisibility(View.GONE);
            firstTextView.setText("");
        }

        TextView secondTextView = tileViewHolder.getSecondTextView();
        if (secondTextView != null) {
            secondTextView.setVisibility(View.GONE);
            secondTextView.setText("");
        }

        TextView thirdTextView = tileViewHolder.getThirdTextView();
        if (thirdTextView != null) {
            thirdTextView.setVisibility(View.GONE);
        }

        FavoriteProgressToggleButton favoriteToggle = tileViewHolder.getFavoriteToggle();
        if (favoriteToggle != null){
            favoriteToggle.setVisibility(View.GONE);
            // Resetting the toggle state as well as hiding it means a later reveal does not show a
            // stale favorite.
            favoriteToggle.setFavoriteState(FavoriteStatus.NOT_FAVORITE);
        }

    }

    /**
     * Double dispatch: the tile's accept calls back the visit overload matching its runtime type.
     */
    private void populateAllViews(HomePageFeaturedTile tile){
        tile.accept(this);
    }

    @Override
    public Void visit(HomePageFeaturedShowTile tile) {
        setTileImageUrlProvider(tile, R.drawable.default_image_tv_epg);
        setTileBadge(tile);
        setTileTitleProperty(tile);
        setTileRatingAndChannelProperty(tile);
        // The null check short-circuits, so the provider is never asked about a missing item and
        // the favorite icon stays hidden.
        setFavoriteState(tile.getFavoritableItem() != null &&
                FavoriteStatus.FAVORITE == _favoriteStateProvider.getShowFavoriteState(
                        (FavoriteableShow) tile.getFavoritableItem()));
        setNotificationState(tile);
        setWatchedState(tile);
        setIsSpanish(tile);
        // Air time is shown only when the explore arguments carry start and end times; for other
        // argument types the air-time view is left as it was.
        if (tile.getDecentralizeExploreUseCaseArgs() instanceof DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs) {
            DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs useCaseArgs = (DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs) tile.getDecentralizeExploreUseCaseArgs();
            setAirTime(useCaseArgs.getStartTime(), useCaseArgs.getEndTime());
        }
        return null;
    }

    @Override
    public Void visit(HomePageFeaturedSeriesEpisodeTile tile) {
        setTileImageUrlProvider(tile, R.drawable.default_image_on_demand);
        setTileBadge(tile);
        setTileTitleProperty(tile);
        setTileEpisodeNameProperty(tile);
        setTileRatingAndChannelProperty(tile);
        setFavoriteState(
                FavoriteStatus.FAVORITE == _favoriteStateProvider.getSeriesFavoriteState(
                        (FavoriteableSeries) tile.getFavoritableItem()));
        setNotificationState(tile);
        setWatchedState(tile);
        setIsSpanish(tile);
        if (tile.getDecentralizeExploreUseCaseArgs() instanceof DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs) {
            DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs useCaseArgs = (DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs) tile.getDecentralizeExploreUseCaseArgs();
            setAirTime(useCaseArgs.getStartTime(), useCaseArgs.getEndTime());
        }
        return null;
    }

    @Override
    public Void visit(HomePageFeaturedVODShowTile tile) {
        setTileImageUrlProvider(tile, R.drawable.default_image_on_demand);
        setTileBadge(tile);
        setPercentageWatchedView(tile);
        setTileTitleProperty(tile);
        setTileRatingAndChannelProperty(tile);
        setFavoriteState(
                FavoriteStatus.FAVORITE == _favoriteStateProvider.getShowFavoriteState(
                        (FavoriteableShow) tile.getFavoritableItem()));
        setNotificationState(tile);
        setWatchedState(tile);
        setIsSpanish(tile);
        return null;
    }

    @Override
    public Void visit(HomePageFeaturedVODSeriesEpisodeTile tile) {
        setTileImageUrlProvider(tile, R.drawable.default_image_on_demand);
        setTileBadge(tile);
        setPercentageWatchedView(tile);
        setTileTitleProperty(tile);
        setTileEpisodeNameProperty(tile);
        setTileRatingAndChannelProperty(tile);
        setFavoriteState(
                FavoriteStatus.FAVORITE == _favoriteStateProvider.getSeriesFavoriteState(
                        (FavoriteableSeries) tile.getFavoritableItem()));
        setNotificationState(tile);
        setWatchedState(tile);
        setIsSpanish(tile);
        return null;
    }

    @Override
    public Void visit(HomePageEnhancedCustomTile tile) {
        setTileImageUrlProvider(tile, getPlaceHolderAccordingToItemDisplayType());
        setImageContentDescription(tile.getShowTitle());
        description.append(tile.getShowTitle());
        return null;
    }

    @Override
    public Void visit(HomePageExplorableCustomTile tile) {
        setTileImageUrlProvider(tile, getPlaceHolderAccordingToItemDisplayType());
        // Only series metadata adds text; for any other metadata nothing is appended, so the
        // tile's content description is set only if the overlay text is non-empty.
        if (tile.getExploreShowMetaData() instanceof SeriesExploreMetaData) {
            description.append(((SeriesExploreMetaData) tile.getExploreShowMetaData()).getSeriesName());
        }
        return null;
    }

    @Override
    public Void visit(HomePageEnhancedHeroTile tile) {
        setTileImageUrlProvider(tile, R.drawable.default_tile_placeholder);
        setTileBadge(tile);
        setImageContentDescription(tile.getTitle());
        return null;
    }

    @Override
    public Void visit(HomePageExplorableHeroTile tile) {
        setTileImageUrlProvider(tile, R.drawable.default_tile_placeholder);
        setTileBadge(tile);
        setImageContentDescription(tile.getTitle());
        return null;
    }

    /**
     * Example: a MiniBanner tile gets the mini-banner drawable, a FullBanner tile gets the
     * full-banner one, and every other display type gets the generic placeholder.
     */
    private int getPlaceHolderAccordingToItemDisplayType() {
        switch (tileDisplayType) {
            case MiniBanner:
                return R.drawable.default_image_mini_banner;
            case FullBanner:
                return R.drawable.default_image_full_banner;
            default:
                return R.drawable.default_tile_placeholder;
        }
    }

    /**
     * Does nothing without an image view; a null provider or the NULL sentinel shows the
     * placeholder directly instead of starting a load.
     */
    private void setTileImageUrlProvider(HomePageFeaturedTile tile, int placeHolderResId) {
        
        TileImageUrlProvider tileImageUrlProvider = tile.getTileImageUrlProvider();
        ImageView tileImageView = tileViewHolder.getImageView();

        if (tileImageView == null) {
            return;
        }

        if (tileImageUrlProvider != null && tileImageUrlProvider != TileImageUrlProvider.NULL) {
            populateTileImage(tileImageUrlProvider, tileImageView, placeHolderResId);
        } else {
            tileImageView.setImageResource(placeHolderResId);
        }
    }

    /**
     * The URL is chosen for the view's current height; before layout Android reports 0, so the
     * provider then receives 0. The placeholder shows until the loader fills the view.
     */
    protected void populateTileImage(TileImageUrlProvider tileImageUrlProvider, ImageView tileImageView, int placeHolderResId) {
        String imagePath = tileImageUrlProvider.provideImageUrlForTileWithHeight(tileImageView.getHeight());
        imageViewLoader.load(imagePath).placeholder(placeHolderResId).into(tileImageView);
    }

    /**
     * Both badge views must exist; if either is missing, no badge is shown and no tag text is
     * added to the description.
     */
    private void setTileBadge(TileBadgeProperties tile) {
        View newBadgeView = tileViewHolder.getNewBadgeView();
        ImageView liveBadgeImageView = tileViewHolder.getLiveBadgeImageView();
        if (newBadgeView != null && liveBadgeImageView != null) {
            populateTileBadge(tile.isNew(), tile.isLive(), tile.isWatch(), newBadgeView, liveBadgeImageView);
        }
    }

    /**
     * The new badge takes precedence: a tile both new and live shows only the new badge and adds
     * only the new tag. Neither flag simply keeps the new badge hidden; the live badge stays
     * hidden from setDefaultViewValues.
     */
    private void populateTileBadge(boolean isNew, boolean isLive, boolean isWatch, View newBadgeView, ImageView liveBadgeImageView) {
        if (isNew) {
            newBadgeView.setVisibility(View.VISIBLE);
            description.append(ContextUtils
                    .getAppContext()
                    .getString(R.string.new_tag));
        } else if (isLive) {
            liveBadgeImageView.setImageResource(R.drawable.live_badge);
            liveBadgeImageView.setVisibility(View.VISIBLE);
            description.append(ContextUtils
                    .getAppContext()
                    .getString(R.string.live_tag));
        } else {
            newBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a progress bar the load is skipped; otherwise the loader is given the tile's
     * use-case arguments and binds its result to the bar.
     */
    private void setPercentageWatchedView(TilePercentageWatchedProperty tile) {
        ProgressBar progressBar = tileViewHolder.getPercentageWatchedProgressBar();

        if (progressBar == null) {
            return;
        }

        percentageWatchedLoader.load(tile.getGetShowPercentageWatchedUseCaseArgs()).into(progressBar);
    }

    /**
     * The title goes on the first line and, when shown, adds "title, " to the description.
     */
    private void setTileTitleProperty(TileTitleProperty tile) {
        setTextViewSpannableTextIfValid(tileViewHolder.getFirstTextView(), tile.getTitle());
    }


    private void setImageContentDescription(String contentDescription) {
        ImageView tileImageView = tileViewHolder.getImageView();
        if (tileImageView != null) {
            tileImageView.setContentDescription(contentDescription);
        }
    }

    /**
     * The episode name goes on the third line, which this helper hides again when the name is null
     * or empty.
     */
    private void setTileEpisodeNameProperty(TileEpisodeNameProperty tile) {
        setTextViewTextIfValid(tileViewHolder.getThirdTextView(), tile.getEpisodeName());
    }

    /**
     * The rating and channel text goes on the second line, through the same path as the title.
     */
    private void setTileRatingAndChannelProperty(TileRatingAndChannelInfoProperty tile) {
        setTextViewSpannableTextIfValid(tileViewHolder.getSecondTextView(), tile.getRatingAndChannelInfo());
    }

    private void setTextViewSpannableTextIfValid(TextView textView, String text) {    // leave textview untouched if it is missing or text is null or empty, else show and set it

        if (textView == null || TextUtils.isEmpty(text)) return;
        final SpannableString champString;

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            champString = new SpannableString("");
        } else {
            textView.setVisibility(View.VISIBLE);
            champString = new SpannableString(text);
            // Example: a title of "News" makes the description "News, " before later helpers
            // append more.
            description.append(text + ", ");
        }

        textView.setText(champString);
    }

    private void setTextViewTextIfValid(TextView textView, String text) {    // hide textview and don't set it if text is null or empty, else put it there

        // This helper hides the view on empty text instead of leaving it untouched; an episode
        // name of "Pilot" adds "Pilot," to the description.
        if (text == null || TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            description.append(text + ",");
        }
    }

    /**
     * Show favorites results in Tiles.
     * <br/>Adds or removes, a corresponding visual icon, when a piece of content has been marked as a favorite.
     */
    private void setFavoriteState(boolean isFav) {
        // The flag is stored as well, so the icon state can be spoken in the content description.
        tileViewHolder.getFavoriteIcon().setVisibility(isFav ? View.VISIBLE : View.GONE);
        isFavorite = isFav;
    }

    /**
     * Render Notifications icons in Tiles.
     */
    public void setNotificationState(TileNotificationProperty tile) {

        boolean setNotificationIcon;

        NotificationableItem item = tile.getNotificationableItem();
        if (item != null) {
            if (tile.getNotificationableItem().getSeriesId() > 0) {
                setNotificationIcon = _notificationStateManager.isSubscribedToEpgNotifications(tile.getNotificationableItem().getSeriesId());
            } else if (tile.getNotificationableItem().getVodSeriesId() != null
                    && tile.getNotificationableItem().getNetworkId() > 0) {
                setNotificationIcon = _notificationStateManager.isSubscribedToVodNotifications(tile.getNotificationableItem().getVodSeriesId(),
                        tile.getNotificationableItem().getNetworkId());
            } else {
                setNotificationIcon = false;
            }
        } else {
            setNotificationIcon = false;
        }

        tileViewHolder.getNotificationIcon().setVisibility(setNotificationIcon ? View.VISIBLE : View.GONE);
        isNotificationEnabled = setNotificationIcon;
    }

    /**
     * A null VOD identifier hides the icon without asking the watched manager.
     */
    public void setWatchedState(TileWatchedProperty tile) {

        boolean setWatchedIcon = tile.getVODIdentifier() != null
                && _vodWatchedManager.isWatched(tile.getVODIdentifier());

        tileViewHolder.getWatchedIcon().setVisibility(setWatchedIcon ? View.VISIBLE : View.GONE);
        isWatched = setWatchedIcon;
    }

    /**
     * Shows the Spanish-language icon from the tile's flag; nothing is added to the description.
     */
    public void setIsSpanish(TileSpanishProperty tile) {
        tileViewHolder.getEspIcon().setVisibility(tile.isSpanish() ? View.VISIBLE : View.GONE);
    }

    private void setAirTime(long startTime, long endTime) {

        // INVISIBLE rather than GONE keeps the view's space in the layout when there is no home
        // item type.
        tileViewHolder.getAirTimeView().setVisibility( homeItemType == null ? View.INVISIBLE : View.VISIBLE);

        if (homeItemType == null) return;
        // start and end times are given in seconds
        Date startDate = new Date(startTime * 1000), endDate = new Date(endTime * 1000);
        String timeText = "";
        switch (homeItemType) {
            case OnNow:
            case OnNext:
                // On-now and on-next tiles show times only: the view gets "start-end" and the
                // description gets "start to end, ".
                timeText = FormatDateUtils.getFormattedTime(startDate) + "-" + FormatDateUtils.getFormattedTime(endDate);
                description.append(FormatDateUtils.getFormattedTime(startDate) + " to " + FormatDateUtils.getFormattedTime(endDate) + ", ");
                break;
            case OnThisWeek:
                // For this-week tiles the weekday of now is compared with the weekday of the
                // start; when they match only the times are shown, otherwise the start also
                // carries its day, in short form on screen and in full form in the description.
                if (FormatDateUtils.getDayOfWeek(new Date()).compareTo(FormatDateUtils.getDayOfWeek(startDate)) == 0) {
                    timeText = FormatDateUtils.getFormattedTime(startDate) + "-" + FormatDateUtils.getFormattedTime(endDate);
                    description.append(FormatDateUtils.getFormattedTime(startDate) + " to " + FormatDateUtils.getFormattedTime(endDate) + ", ");
                } else {
                    timeText = FormatDateUtils.getFormattedDayTime(startDate) + "-" + FormatDateUtils.getFormattedTime(endDate);
                    description.append(FormatDateUtils.getFormattedFullDayTime(startDate) + " to " + FormatDateUtils.getFormattedTime(endDate) + ", ");
                }
                break;
            // Any other item type, including Default, leaves timeText empty, so the view is
            // visible but blank.
            default:
                break;
        }
        tileViewHolder.getAirTimeView().setText(timeText);
    }

    /**
     * Runs last, after the visit has set the three flags, so their overlay description is appended
     * after all tile text. The tile view's content description is changed only when some text was
     * gathered.
     */
    private void setTileViewContentDescription() {
        String notificationText = ParseUtils.getFormattedOverlayIconsDescription(isFavorite, isWatched, isNotificationEnabled);
        if (notificationText != null && notificationText.length() > 0) {
            description.append(notificationText);
        }
        if (description.length() > 0) {
            tileViewHolder.getTileView().setContentDescription(description.toString());
        }
    }

}
