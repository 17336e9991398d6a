/*
 * Fills a recycled home-page favorite tile view from one favorite item. Each call to
 * populateViewHolderFromTile resets the holder's views to hidden defaults, then visits the tile so
 * the visit overload for its concrete type fills only the views that type uses. While views are
 * filled, shown texts are collected into one accessibility string, and flags record which overlay
 * icons (favorite, watched, notification) were turned on. Finally, the text and flags are combined
 * and set as the tile view's content description. The holder, text buffer and flags are instance
 * state that is rewritten on every populate call.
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
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesCastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesSeriesTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesTeamTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TilePercentageWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRoleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.FavoriteTeamTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.tablet.widget.TileFavoriteToggleButtonFavorite;
import com.att.android.uverse.util.ParseUtils;
import com.att.android.uverse.views.explore.population.helper.PercentageWatchedLoader;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class HomePageFavoriteTileViewPopulaterImpl implements
		HomePageFavoriteTileVisitor<Void>,
		HomePageFavoriteTileViewPopulater {

	/**
	 * The holder being filled by the current populate call; every helper reads its views from
	 * here.
	 */
	protected TileRecyclerViewHolder tileViewHolder;
	
    @Inject private ImageViewLoader imageViewLoader;
    @Inject private PercentageWatchedLoader percentageWatchedLoader;
    
    @Inject private NotificationStateManager _notificationStateManager;
    
    @Inject
    private VODWatchedManager _vodWatchedManager;
    
    private ItemDisplayType tileDisplayType;
    
    /**
     * Accessibility text for the current tile. Each shown value is appended with a trailing period
     * and no space, e.g. "News.TV-PG.".
     */
    private StringBuilder description;
    
    /**
     * Overlay flags set by the visit methods and read by setContentDescription to describe the
     * shown icons.
     */
    private boolean isFavorite = false;
	private boolean isWatchlist = false;
	private boolean isNotificationEnabled = false;

    public HomePageFavoriteTileViewPopulaterImpl(Context ctx, ItemDisplayType tileDisplayType) {
        // RoboGuice fills the @Inject fields here, so the loaders and managers are only usable
        // once construction has finished.
        RoboGuice.injectMembers(ctx, this);
		this.tileDisplayType = tileDisplayType;
    }

	@Override
	public final void populateViewHolderFromTile(HomePageFavoriteTile tile,
			TileRecyclerViewHolder tileViewHolder) {
		// Holder and description are replaced before anything else, because every later step
		// writes into them.
		this.tileViewHolder = tileViewHolder;
		this.description = new StringBuilder();
		// Defaults run before the visit so a recycled holder drops the previous tile's text, icons
		// and badges. The visit methods then show only what the new tile has.
		setDefaultViewValues();
		// A null tile leaves the holder in its default state, and no content description is set.
		if (tile != null) {
			populateAllViews(tile);
			setContentDescription();
		}
	}
	
	protected void populateAllViews(HomePageFavoriteTile tile) {
		// Double dispatch: the tile calls back the visit overload for its own type, which picks
		// the placeholder and property setters.
		tile.accept(this);
	}
	
    protected void populateTileImage(TileImageUrlProvider tileImageProvider, ImageView imageView, int placeHolder) {
        // The image URL is requested for the ImageView's current pixel height, so the provider can
        // choose a size that fits.
        String imgUrl = tileImageProvider.provideImageUrlForTileWithHeight(imageView.getHeight());
        imageViewLoader.
        	load(imgUrl).
        	placeholder(placeHolder).
        	into(imageView);
    }
    
    protected void populateTileBadge(boolean tileIsNew, boolean tileIsLive, ImageView newBadgeImageView, ImageView liveImageView)
    {
		// The new badge takes priority; a tile that is both new and live shows only the new badge.
		// In the final branch only the new badge is hidden, and the live badge keeps its
		// visibility.
		if(tileIsNew) {
			newBadgeImageView.setImageResource(R.drawable.new_badge);
			newBadgeImageView.setVisibility(View.VISIBLE);
		}
		else if(tileIsLive){
			liveImageView.setImageResource(R.drawable.live_badge);
			liveImageView.setVisibility(View.VISIBLE);
		} else {
			newBadgeImageView.setVisibility(View.GONE);
		}
    }
    
    /**
     * Every holder view is checked for null, so layouts that lack some views can still be reset.
     */
    protected void setDefaultViewValues() {
    	ImageView imageView = this.tileViewHolder.getImageView();
    	if (imageView != null) {
    		this.setTitleImageViewDefaultValue(imageView);
    	}
    	
    	TextView firstTextView = this.tileViewHolder.getFirstTextView();
    	if (firstTextView != null) {
    		this.setTitleDefaultValue(firstTextView);
    	}
    	
    	TextView thirdTextView = this.tileViewHolder.getThirdTextView();
    	if (thirdTextView != null) {
    		this.setEpisodeNameDefaultValue(thirdTextView);
    	}
    	
    	View newBadgeView = this.tileViewHolder.getNewBadgeView();
    	if (newBadgeView != null) {
    		this.setBageDefaultValue(newBadgeView);
    	}
    	
    	ImageView liveBadgeImageView = this.tileViewHolder.getLiveBadgeImageView();
    	if (liveBadgeImageView != null) {
    		this.setBageDefaultValue(liveBadgeImageView);
    	}
    	
    	TextView secondTextView = this.tileViewHolder.getSecondTextView();
    	if (secondTextView != null) {
    		this.setSubtitleDefaultValue(secondTextView);
    	}
    	
    	TileFavoriteToggleButtonFavorite favoriteToggle = this.tileViewHolder.getFavoriteToggle();
    	if (favoriteToggle != null) {
    		this.setFavoriteBadgeDefaultValue(favoriteToggle);
    	}
    	
    	ProgressBar percentageWatchedProgressBar = this.tileViewHolder.getPercentageWatchedProgressBar();
    	if (percentageWatchedProgressBar != null) {
    		this.setPercentageWatchedProgressBarDefaultValue(percentageWatchedProgressBar);
    	}
    	
    	TextView ratingTextView = this.tileViewHolder.getRatingTextView();
    	if (ratingTextView != null) {
    		ratingTextView.setVisibility(View.GONE);
    	}
    }
         

	protected void setPercentageWatchedProgressBarDefaultValue(ProgressBar progressBar) {
		progressBar.setVisibility(View.GONE);
	}
    
    protected void setEpisodeNameDefaultValue(TextView episodeNameTextView) {
    	episodeNameTextView.setVisibility(View.GONE);
    }
    
    protected void setFavoriteBadgeDefaultValue(FavoriteProgressToggleButton favoriteToggle) {
    	favoriteToggle.setVisibility(View.GONE);
    	// State is reset as well as visibility, so a hidden toggle never carries over an earlier
    	// tile's favorite state.
    	favoriteToggle.setFavoriteState(FavoriteStatus.NOT_FAVORITE);
    }
    
    protected void setSubtitleDefaultValue(TextView secondTextView) {
    	secondTextView.setVisibility(View.GONE);
    	secondTextView.setText("");
    }
    
    protected void setBageDefaultValue(View badgeView) {
    	badgeView.setVisibility(View.GONE);
    }
    
    protected void setTitleDefaultValue(TextView titleTextView) {
    	titleTextView.setVisibility(View.GONE);
    	titleTextView.setText("");
    }
    
    protected void setTitleImageViewDefaultValue(ImageView titleImageView) {
    	titleImageView.setImageResource(R.drawable.default_tile_placeholder);
    	// Clears any background resource, such as the channel border set in the channel visit,
    	// left over from a previous tile.
    	titleImageView.setBackgroundResource(0);
    }

    private int getPlaceHolderAccordingToItemDisplayType() {
        // MiniBanner and FullBanner get their own banner placeholders; every other display type
        // falls back to the generic tile placeholder.
        switch (tileDisplayType) {
            case MiniBanner:
                return R.drawable.default_image_mini_banner;
            case FullBanner:
                return R.drawable.default_image_full_banner;
            default:
                return R.drawable.default_tile_placeholder;
        }
    }

	@Override
	public Void visit(HomePageFavoritesShowTile tile) {
		setTileImageUrlProvider(tile, R.drawable.default_image_tv_epg);
		setTileTitleProperty(tile);
		setRatingProperty(tile);
		setTileFavoriteState(tile);
		setTileNotificationState(tile);
		setTileWatchedState(tile);
		setSpanishState(tile);
		return null;
	}

	@Override
	public Void visit(HomePageFavoritesSeriesTile tile) {
		setTileImageUrlProvider(tile, R.drawable.default_image_tv_epg);
		setTileTitleProperty(tile);
		setRatingProperty(tile);
		setTileFavoriteState(tile);
		setTileNotificationState(tile);
		setTileWatchedState(tile);
		setSpanishState(tile);
		return null;
	}

	@Override
	public Void visit(HomePageFavoritesCastMemberTile tile) {
		setTileImageUrlProvider(tile, R.drawable.cast_crew_placeholder);
		setTileTitleProperty(tile);
		setTileRoleProperty(tile);
		setTileFavoriteState(tile);
		setTileNotificationState(tile);
		setTileWatchedState(tile);
		setSpanishState(tile);
		return null;
	}

	@Override
	public Void visit(HomePageFavoritesTeamTile tile) {
		setTileImageUrlProvider(tile, R.drawable.default_tile_placeholder);
		setTileTitleProperty(tile);
		setTileFavoriteState(tile);
		setTeamTileNotificationState(tile);
		// Team tiles have no watched state, so the watched icon is hidden and the watched flag
		// cleared directly instead of looking up a VOD identifier.
		this.tileViewHolder.getWatchedIcon().setVisibility(View.GONE);
		isWatchlist = false;
		setSpanishState(tile);
		return null;
	}
	
	@Override
	public Void visit(HomePageFavoritesChannelTile tile) {
		setTileImageUrlProvider(tile, R.drawable.channel_placeholder);
		// The border is set as a background here and is cleared again by
		// setTitleImageViewDefaultValue on the next populate.
		setTileImageBackground(R.drawable.vod_network_card_border);
		setTileTitleProperty(tile);
		setTileRatingAndChannelProperty(tile);
		setTileFavoriteState(tile);
		setTileNotificationState(tile);
		setTileWatchedState(tile);
		setSpanishState(tile);
		return null;
	}

	private void setTileImageBackground(int vodNetworkCardBorder) {
		this.tileViewHolder.getImageView().setBackgroundResource(vodNetworkCardBorder);
	}

	/**
	 * The int parameter is the placeholder drawable for this tile type. It is used both while the
	 * remote image loads and when no provider exists.
	 */
	private void setTileImageUrlProvider(HomePageFavoriteTile tile, int defaultImageTvEpg) {
		TileImageUrlProvider tileImageUrlProvider = tile.getTileImageUrlProvider();
		
		ImageView imageView = this.tileViewHolder.getImageView();
		// Without an image view, no image or placeholder is set.
		if (imageView == null) return;
		
		// Either a null provider or the NULL constant means no remote image, so the static
		// placeholder is set at once.
		if (tileImageUrlProvider != null && tileImageUrlProvider != TileImageUrlProvider.NULL) {
			populateTileImage(tileImageUrlProvider, imageView, defaultImageTvEpg);
		}
		else 
		{
			imageView.setImageResource(defaultImageTvEpg);
		}
	}
	
	private void setTileTitleProperty(TileTitleProperty tile) {
		TextView itemTileFirstTextView = this.tileViewHolder.getFirstTextView();
		setTextViewSpannableTextIfValid(itemTileFirstTextView, tile.getTitle());
	}
	
	private void setTextViewSpannableTextIfValid(TextView textView, String text) {
		// Returns early on a null view or empty text. The view then keeps the hidden, blank state
		// set by the defaults, and nothing is added to the description.
		if (textView == null || TextUtils.isEmpty(text)) return;
		
		SpannableString spannableString = null;
		
		if (TextUtils.isEmpty(text)) {
			textView.setVisibility(View.GONE);
			spannableString = new SpannableString("");
		} else {
			textView.setVisibility(View.VISIBLE);
			spannableString = new SpannableString(text);
			description.append(text + ".");
		}
		
		textView.setText(spannableString);
	}
	
	private void setTileRatingAndChannelProperty(TileRatingAndChannelInfoProperty tile) {
		TextView itemTileSecondTextView = this.tileViewHolder.getSecondTextView();	
		setTextViewSpannableTextIfValid(itemTileSecondTextView, tile.getRatingAndChannelInfo());
	}
	
	private void setTileRoleProperty(TileRoleProperty tile) {
		setTextViewTextIfValid(this.tileViewHolder.getSecondTextView(), tile.getRole());
	}
	
	/**
	 * Unlike the spannable variant, this expects a non-null view: it shows the text and adds it to
	 * the description, or hides the view when the text is null or empty.
	 */
	private void setTextViewTextIfValid(TextView textView, String text) {
		if (text != null && !TextUtils.isEmpty(text)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
			description.append(text + ".");
		}
		else {
			textView.setVisibility(View.GONE);
		}
	}
	
	private void setPercentageWatchedView(TilePercentageWatchedProperty tile) {
    	
    	ProgressBar percentageWatchedProgressBar = this.tileViewHolder.getPercentageWatchedProgressBar();
    	if (percentageWatchedProgressBar == null) return;
    	
        // The loader gets the tile's use-case arguments and puts the percentage it finds into the
        // progress bar.
        this.percentageWatchedLoader.load(tile.getGetShowPercentageWatchedUseCaseArgs()).into(percentageWatchedProgressBar);
    }
	
	public void setRatingProperty(TileRatingProperty tile) {
		TextView ratingTextView = this.tileViewHolder.getRatingTextView();
		
		// The rating view is made visible even when the rating is null or empty; only a non-empty
		// rating is added to the description.
		ratingTextView.setText(tile.getRating());
		ratingTextView.setVisibility(View.VISIBLE);
		
		if (tile.getRating() != null && tile.getRating().length() > 0) {
			description.append(tile.getRating() + ".");
		}
	}
	
	private void setTileFavoriteState(HomePageFavoriteTile tile) {
		ImageView favoriteIcon = this.tileViewHolder.getFavoriteIcon();
		
		FavoriteStatus status = tile.getFavoriteStatus();
		// Only the FAVORITE status shows the icon; any other status, including null, hides it and
		// clears isFavorite.
		int visibility = status == FavoriteStatus.FAVORITE ? View.VISIBLE : View.GONE;
		favoriteIcon.setVisibility(visibility);
		isFavorite = status == FavoriteStatus.FAVORITE ? true : false;
	}
	
	private void setTileNotificationState(HomePageFavoriteTile tile) {
		ImageView notificationIcon = this.tileViewHolder.getNotificationIcon();

		boolean isSubscribedToNotifications = false;
		
		NotificationableItem notificationableItem = tile.getNotificationableItem();
		if(notificationableItem != null)
		{
			// A positive EPG series id takes precedence. Only without one is the VOD subscription
			// checked, and that needs a non-null VOD series id and a positive network id. An item
			// matching neither case counts as not subscribed.
			if (tile.getNotificationableItem().getSeriesId() > 0) {
				isSubscribedToNotifications = _notificationStateManager.isSubscribedToEpgNotifications(tile.getNotificationableItem().getSeriesId());
			}
			else if(tile.getNotificationableItem().getVodSeriesId() != null && tile.getNotificationableItem().getNetworkId() > 0){
				isSubscribedToNotifications = _notificationStateManager.isSubscribedToVodNotifications(tile.getNotificationableItem().getVodSeriesId(), tile.getNotificationableItem().getNetworkId());
			}
		}
		
		int visibility = isSubscribedToNotifications ? View.VISIBLE : View.GONE;
		notificationIcon.setVisibility(visibility);
		isNotificationEnabled = isSubscribedToNotifications;
	}
	
	private void setTeamTileNotificationState(HomePageFavoritesTeamTile tile) {
		ImageView notificationIcon = this.tileViewHolder.getNotificationIcon();
		// The details args are cast to the team type to reach the name id that team subscriptions
		// are keyed by.
		FavoriteTeamTileEnhancedDetailsArgs enhancedDetailsArgs = (FavoriteTeamTileEnhancedDetailsArgs) tile.getTileEnhancedDetailsArgs(); 
		
		boolean isSubscribedToNotifications = _notificationStateManager.isSubscribedToTeamNotifications(enhancedDetailsArgs._nameId);
		
		int visibility = isSubscribedToNotifications ? View.VISIBLE : View.GONE;
		notificationIcon.setVisibility(visibility);
		isNotificationEnabled = isSubscribedToNotifications;
	}

	private void setTileWatchedState(HomePageFavoriteTile tile) {
		ImageView watchIcon = this.tileViewHolder.getWatchedIcon();
		
		VODIdentifier id = tile.getVODIdentifier();
		// A null identifier means not watched, and the manager is not consulted. Otherwise the
		// tile counts as watched if the item itself or any of its episodes is watched.
		boolean isWatched = id != null && (_vodWatchedManager.isWatched(tile.getVODIdentifier()) || _vodWatchedManager.hasWatchedEpisode(tile.getVODIdentifier()));
		int visibility = isWatched ? View.VISIBLE : View.GONE;
		watchIcon.setVisibility(visibility);
		isWatchlist = isWatched ? true : false;
	}

	private void setSpanishState(HomePageFavoriteTile tile) {
		TextView espIcon = this.tileViewHolder.getEspIcon();
		int visibility = tile.isSpanish() ? View.VISIBLE : View.GONE ;
		espIcon.setVisibility(visibility);
	}
	
	private void setContentDescription() {
		// The overlay phrase is built from the three flags set during the visit and is appended
		// after the collected texts. For example, a favorited tile titled "News" with rating
		// "TV-PG" ends up with "News.TV-PG." followed by the favorite phrase.
		String overlay = ParseUtils.getFormattedOverlayIconsDescription(isFavorite, isWatchlist, isNotificationEnabled);
		if(overlay != null && overlay.length() > 0) {
			description.append(overlay);
		}
		
		// An empty description leaves the view's existing content description unchanged rather
		// than setting an empty one.
		if(description.length() > 0) {
			this.tileViewHolder.getTileView().setContentDescription(description.toString());
		}
	}
}
