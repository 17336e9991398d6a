/*
 * Fills a recycled search-result tile view holder from one SearchResultTile by double dispatch.
 * populateViewHolderFromTile resets the holder's views to hidden or placeholder states, then
 * tile.accept(this) calls the visit overload for the tile's runtime type, which runs a fixed
 * sequence of property setters for that kind of tile. The setters write into the holder kept in a
 * field, append spoken text to a shared description builder, and record favorite, watched and
 * notification flags in fields. After the visit, those flags become an overlay-icon phrase, and
 * the whole text becomes the tile view's content description. Because this state lives in fields
 * and is reset on each call, one instance should populate one holder at a time.
 */
package com.att.android.uverse.tablet.activities.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.model.favorite.FavoriteableTeam;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.activities.home.SearchResultTileViewPopulater;
import com.att.android.uverse.tablet.activities.home.TileRecyclerViewHolder;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultCastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultSeriesOrSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultTeamTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODSeriesTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileDateAndTimeProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEpisodeNameProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileFavoriteProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileHasWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileNotificationProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TilePercentageWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRoleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTeamNameProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileWatchedProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.util.ParseUtils;
import com.att.android.uverse.views.explore.population.helper.PercentageWatchedLoader;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class SearchResultTileViewPopulaterImpl implements SearchResultTileVisitor<Void>, SearchResultTileViewPopulater
{

	/**
	 * Accessibility text for the current tile, recreated on every populate call. Badge words are
	 * inserted at the front, and each shown text value is appended with a trailing period.
	 */
	private StringBuilder description;
	/**
	 * Holder for the current populate call; it is assigned before any setter runs, because every
	 * setter reads it.
	 */
	private TileRecyclerViewHolder tileViewHolder;
	private ItemDisplayType tileDisplayType;

	/**
	 * These three flags are turned into the overlay phrase in setTileViewContentDescription.
	 * isFavorite is not reset per call, but every visit overload calls setIsFavorite, so it is
	 * overwritten for each tile.
	 */
	private boolean isFavorite = false;
	private boolean isNotificationEnabled = false;
	private boolean isWatched = false;

	/**
	 * The injected fields stay null until RoboGuice.injectMembers runs in the constructor.
	 */
	@Inject
	private VODWatchedManager _watchedManager;

	@Inject
	private PercentageWatchedLoader percentageWatchedLoader;

	@Inject
	private FavoriteStateProvider _favoriteStateProvider;

	@Inject
	private NotificationStateManager _notificationStateManager;

	@Inject
	private ImageViewLoader imageViewLoader;

	@Inject
	private SubscribedVODNetworksCache subscribedVODNetworksCache;


	/**
	 * Injection has to happen before populateViewHolderFromTile is used, because the visit methods
	 * call the loaders and managers directly.
	 */
	public SearchResultTileViewPopulaterImpl(Context context, ItemDisplayType tileType)
	{
		RoboGuice.injectMembers(context, this);
		this.tileDisplayType = tileType;
	}


	/**
	 * The order matters: reset the per-call state, reset the views, visit the tile, then build the
	 * description from what the visit collected. A null tile leaves the views in their reset state
	 * and does not write the content description.
	 */
	@Override
	public final void populateViewHolderFromTile(SearchResultTile tile, TileRecyclerViewHolder tileViewHolder)
	{
		description = new StringBuilder();
		isWatched = false;
		isNotificationEnabled = false;
		this.tileViewHolder = tileViewHolder;
		// Holders are recycled, and each visit only touches the views relevant to its tile kind,
		// so this reset keeps stale values from a previous tile off the screen.
		setDefaultViewValues();

		if (tile != null)
		{
			populateAllViews(tile);
			setTileViewContentDescription();
		}
	}


	/**
	 * Each view is null-checked because a holder may not supply every view. The first and second
	 * text views also get empty text, the third is only hidden, and the favorite toggle goes back
	 * to NOT_FAVORITE.
	 */
	private void setDefaultViewValues()
	{

		ImageView image = tileViewHolder.getImageView();

		if (image != null)
		{
			image.setImageResource(R.drawable.default_tile_placeholder);
		}

		View newIcon = tileViewHolder.getNewBadgeView();

		if (newIcon != null)
		{
			newIcon.setVisibility(View.GONE);
		}

		ImageView liveBadgeImageView = tileViewHolder.getLiveBadgeImageView();

		if (liveBadgeImageView != null)
		{

			liveBadgeImageView.setVisibility(View.GONE);
		}

		ProgressBar timeWatchedBar = tileViewHolder.getPercentageWatchedProgressBar();

		if (timeWatchedBar != null)
		{
			timeWatchedBar.setVisibility(View.GONE);
		}

		TextView textView1 = tileViewHolder.getFirstTextView();

		if (textView1 != null)
		{
			textView1.setVisibility(View.GONE);
			textView1.setText("");
		}

		TextView textView2 = tileViewHolder.getSecondTextView();

		if (textView2 != null)
		{
			textView2.setVisibility(View.GONE);
			textView2.setText("");
		}

		TextView textView3 = tileViewHolder.getThirdTextView();

		if (textView3 != null)
		{
			textView3.setVisibility(View.GONE);
		}

		FavoriteProgressToggleButton favorite = tileViewHolder.getFavoriteToggle();

		if (favorite != null)
		{
			favorite.setVisibility(View.GONE);
			favorite.setFavoriteState(FavoriteStatus.NOT_FAVORITE);
		}

		ImageView watchedIcon = tileViewHolder.getWatchedIcon();

		if (watchedIcon != null)
		{
			watchedIcon.setVisibility(View.GONE);
		}

		ImageView notificationIcon = tileViewHolder.getNotificationIcon();

		if (notificationIcon != null)
		{
			notificationIcon.setVisibility(View.GONE);
		}
	}


	/**
	 * accept calls back into the visit overload that matches the tile's runtime type.
	 */
	private void populateAllViews(SearchResultTile tile)
	{
		tile.accept(this);
	}


	/**
	 * Team tiles get no badge or rating line. The team name goes in the second text view, and
	 * notification state is looked up by team rather than by series.
	 */
	@Override
	public Void visit(SearchResultTeamTile tile)
	{
		setTileImageUrlProvider(tile, R.drawable.default_image_tv_epg);
		setTileTitleProperty(tile);
		setTileTeamNameProperty(tile);
		setIsFavorite(tile);
		setTeamTileNotificationState(tile);
		setIsSpanish(tile);
		return null;
	}


	/**
	 * Linear show tiles show a badge, with the date and time in the third text view and the rating
	 * and channel in the second.
	 */
	@Override
	public Void visit(SearchResultShowTile tile)
	{

		setTileImageUrlProvider(tile, R.drawable.default_image_tv_epg);
		setTileBadge(tile);
		setTileTitleProperty(tile);
		setDateAndTimeProperty(tile);
		setTileRatingAndChannelProperty(tile);
		setIsFavorite(tile);
		setNotificationSubscriptionState(tile);
		setIsSpanish(tile);

		return null;
	}


	@Override
	public Void visit(SearchResultSeriesOrSeriesEpisodeTile tile)
	{

		setTileImageUrlProvider(tile, R.drawable.default_image_tv_epg);
		setTileBadge(tile);
		setTileTitleProperty(tile);
		setDateAndTimeProperty(tile);
		setTileRatingAndChannelProperty(tile);
		setIsFavorite(tile);
		setNotificationSubscriptionState(tile);
		setIsSpanish(tile);

		return null;
	}


	/**
	 * On-demand shows use the on-demand default image, add a progress bar and a watched icon, and
	 * show the network overlay only when the user is not subscribed to the network.
	 */
	@Override
	public Void visit(SearchResultVODShowTile tile)
	{
		setTileImageUrlProvider(tile, R.drawable.default_image_on_demand);
		setTileBadge(tile);
		setPercentageWatchedView(tile);
		setTileTitleProperty(tile);
		setTileRatingAndChannelProperty(tile);
		setIsFavorite(tile);
		setWatched(tile);
		setNotificationSubscriptionState(tile);
		setIsSpanish(tile);
		setIsSubscribedToNetwork(tile.isSubscribedToNetwork());
		return null;
	}


	/**
	 * Series tiles use setHasWatched, so the watched icon means that some episode was watched.
	 * They have no progress bar.
	 */
	@Override
	public Void visit(SearchResultVODSeriesTile tile)
	{
		setTileImageUrlProvider(tile, R.drawable.default_image_on_demand);
		setTileBadge(tile);
		setTileTitleProperty(tile);
		setTileRatingAndChannelProperty(tile);
		setIsFavorite(tile);
		setHasWatched(tile);
		setNotificationSubscriptionState(tile);
		setIsSpanish(tile);
		setIsSubscribedToNetwork(tile.isSubscribedToNetwork());
		return null;
	}


	/**
	 * Episodes use the EPG default image, and the episode name takes the third text view.
	 */
	@Override
	public Void visit(SearchResultVODSeriesEpisodeTile tile)
	{
		setTileImageUrlProvider(tile, R.drawable.default_image_tv_epg);
		setTileBadge(tile);
		setPercentageWatchedView(tile);
		setTileTitleProperty(tile);
		setTileEpisodeNameProperty(tile);
		setTileRatingAndChannelProperty(tile);
		setIsFavorite(tile);
		setWatched(tile);
		setNotificationSubscriptionState(tile);
		setIsSpanish(tile);
		setIsSubscribedToNetwork(tile.isSubscribedToNetwork());
		return null;
	}


	/**
	 * The cast member's role takes the third text view.
	 */
	@Override
	public Void visit(SearchResultCastMemberTile tile)
	{

		setTileImageUrlProvider(tile, R.drawable.default_image_tv_epg);
		setTileTitleProperty(tile);
		setTileRoleProperty(tile);
		setIsFavorite(tile);
		setIsSpanish(tile);

		return null;
	}


	@Override
	public Void visit(SearchResultChannelTile tile)
	{
		setTileImageUrlProvider(tile, R.drawable.default_image_tv_epg);
		setTileTitleProperty(tile);
		setTileRatingAndChannelProperty(tile);
		setIsFavorite(tile);
		setIsSpanish(tile);
		return null;
	}


	/**
	 * setDefaultViewValues does not reset this icon, but every visit overload calls this method,
	 * so the icon always matches the current tile.
	 */
	public void setIsSpanish(TileSpanishProperty tile)
	{
		tileViewHolder.getEspIcon().setVisibility(tile.isSpanish() ? View.VISIBLE : View.GONE);
	}


	/**
	 * When the holder has no image view, nothing is changed. When there is no provider, or it is
	 * the NULL sentinel, the default drawable is shown without loading anything.
	 */
	private void setTileImageUrlProvider(SearchResultTile tile, int defaultImageId)
	{
		TileImageUrlProvider tileImageUrlProvider = tile.getTileImageUrlProvider();
		ImageView imageView = tileViewHolder.getImageView();

		if (imageView == null)
		{
			return;
		}

		if (tileImageUrlProvider == null || tileImageUrlProvider == TileImageUrlProvider.NULL)
		{
			imageView.setImageResource(defaultImageId);
		}
		else
		{
			populateTileImage(tileImageUrlProvider, imageView, defaultImageId);
		}
	}


	/**
	 * The URL is requested for the view's current height, and getHeight() returns 0 if the view
	 * has not been laid out yet. defaultImageId is passed as the placeholder for the load.
	 */
	private void populateTileImage(TileImageUrlProvider imageURLProvider,
	                               ImageView imageView,
	                               int defaultImageId)
	{

		String imageURLString = imageURLProvider.provideImageUrlForTileWithHeight(imageView.getHeight());

		imageViewLoader.load(imageURLString)
				.placeholder(defaultImageId)
				.into(imageView);
	}


	/**
	 * The badge is only set when both the new-badge view and the live-badge view exist.
	 */
	private void setTileBadge(TileBadgeProperties tileBadgeProperties)
	{

		View newIcon = tileViewHolder.getNewBadgeView();

		ImageView liveIcon = tileViewHolder.getLiveBadgeImageView();

		if ((newIcon == null) || (liveIcon == null))
		{
			return;
		}

		populateTileBadge(tileBadgeProperties.isNew(),
				tileBadgeProperties.isLive(),
				tileBadgeProperties.isWatch(),
				newIcon,
				liveIcon);
	}


	/**
	 * New takes precedence over live: with isNew=true and isLive=true, only the new badge shows
	 * and the description starts with "New,". Inserting at index 0 keeps the badge word first. The
	 * else branch hides only the new badge, because the live badge was already hidden by the
	 * reset.
	 */
	private void populateTileBadge(boolean isNew,
	                               boolean isLive,
	                               boolean isWatch,
	                               View tileBadgeParent,
	                               ImageView liveBadgeImageView)
	{
		if (isNew)
		{
			tileBadgeParent.setVisibility(View.VISIBLE);
			description.insert(0, "New,");
		}
		else if (isLive)
		{
			liveBadgeImageView.setImageResource(R.drawable.live_badge);
			liveBadgeImageView.setVisibility(View.VISIBLE);
			description.insert(0, "Live,");
		}
		else
		{
			tileBadgeParent.setVisibility(View.GONE);
		}
	}


	/**
	 * Does nothing when the holder has no progress bar. Otherwise the loader is given the tile's
	 * use-case arguments and binds the result into the bar.
	 */
	private void setPercentageWatchedView(TilePercentageWatchedProperty tileProgressBarProperty)
	{
		ProgressBar progressBar = tileViewHolder.getPercentageWatchedProgressBar();
		if (progressBar == null)
		{
			return;
		}

		percentageWatchedLoader.load(tileProgressBarProperty.getGetShowPercentageWatchedUseCaseArgs())
				.into(progressBar);
	}


	/**
	 * The title always goes to the first text view.
	 */
	private void setTileTitleProperty(TileTitleProperty tileTitleProperty)
	{
		TextView textView = tileViewHolder.getFirstTextView();
		setTextViewSpannableTextIfValid(textView, tileTitleProperty.getTitle());
	}


	/**
	 * Uses the plain-text setter, which actively hides the view when the name is empty.
	 */
	private void setTileTeamNameProperty(TileTeamNameProperty tileTeamNameProperty)
	{

		TextView textView = tileViewHolder.getSecondTextView();

		setTextViewTextIfValid(textView, tileTeamNameProperty.getTeamName());
	}


	private void setTileEpisodeNameProperty(TileEpisodeNameProperty tileEpisodeNameProperty)
	{

		TextView textView = tileViewHolder.getThirdTextView();

		setTextViewTextIfValid(textView, tileEpisodeNameProperty.getEpisodeName());
	}


	/**
	 * Shares the third text view with episode name and role; each tile kind fills it with only one
	 * of these.
	 */
	private void setDateAndTimeProperty(TileDateAndTimeProperty tileDateAndTimeProperty)
	{

		TextView textView = tileViewHolder.getThirdTextView();

		setTextViewSpannableTextIfValid(textView, tileDateAndTimeProperty.getDateAndTime());
	}


	private void setTileRatingAndChannelProperty(TileRatingAndChannelInfoProperty tileRatingAndChannelInfoProperty)
	{
		TextView textView = tileViewHolder.getSecondTextView();
		setTextViewSpannableTextIfValid(textView, tileRatingAndChannelInfoProperty.getRatingAndChannelInfo());
	}


	/**
	 * A positive EPG series id takes precedence. Otherwise a VOD subscription is checked only when
	 * the network id is positive and the VOD series id is non-empty. For example, seriesId 0,
	 * networkId 5 and vodSeriesId "" give false. With no notificationable item the result is also
	 * false, and the icon is hidden.
	 */
	private void setNotificationSubscriptionState(TileNotificationProperty tileNotificationProperty)
	{
		final ImageView notificationIcon = tileViewHolder.getNotificationIcon();
		boolean isNotificationEnabled = false;
		if (tileNotificationProperty.getNotificationableItem() != null)
		{
			if (tileNotificationProperty.getNotificationableItem().getSeriesId() > 0)
			{
				isNotificationEnabled = _notificationStateManager.isSubscribedToEpgNotifications(
						tileNotificationProperty.getNotificationableItem().getSeriesId());
			}
			else if (tileNotificationProperty.getNotificationableItem().getNetworkId() > 0 &&
					tileNotificationProperty.getNotificationableItem().getVodSeriesId() != null &&
					!tileNotificationProperty.getNotificationableItem().getVodSeriesId().isEmpty())
			{
				isNotificationEnabled =
						_notificationStateManager.isSubscribedToVodNotifications(
								tileNotificationProperty.getNotificationableItem().getVodSeriesId(),
								tileNotificationProperty.getNotificationableItem().getNetworkId());
			}
		}
		notificationIcon.setVisibility(isNotificationEnabled ? View.VISIBLE : View.GONE);
		this.isNotificationEnabled = isNotificationEnabled;
	}


	/**
	 * Notification state for teams is keyed only by the team name id. The result is kept in the
	 * field for the content description.
	 */
	private void setTeamTileNotificationState(SearchResultTeamTile tile)
	{

		final ImageView notificationIcon = tileViewHolder.getNotificationIcon();

		boolean isNotificationEnabled = _notificationStateManager.isSubscribedToTeamNotifications
				(tile.getTeamNameId());
		notificationIcon.setVisibility(isNotificationEnabled ? View.VISIBLE : View.GONE);

		this.isNotificationEnabled = isNotificationEnabled;
	}


	/**
	 * A null VOD identifier counts as not watched, and the manager is not asked.
	 */
	private void setWatched(TileWatchedProperty watchedProperty)
	{
		final ImageView watchedView = tileViewHolder.getWatchedIcon();

		boolean isWatched = watchedProperty.getVODIdentifier() != null &&
				_watchedManager.isWatched(watchedProperty.getVODIdentifier());

		watchedView.setVisibility(isWatched ? View.VISIBLE : View.GONE);

		this.isWatched = isWatched;
	}


	/**
	 * Asks whether any episode of the series was watched, not whether the item itself was.
	 */
	private void setHasWatched(TileHasWatchedProperty hasWatchedProperty)
	{
		final ImageView watchedView = tileViewHolder.getWatchedIcon();

		boolean isWatched = hasWatchedProperty.getVODIdentifier() != null &&
				_watchedManager.hasWatchedEpisode(hasWatchedProperty.getVODIdentifier());

		watchedView.setVisibility(isWatched ? View.VISIBLE : View.GONE);

		this.isWatched = isWatched;
	}


	/**
	 * Dispatches on the runtime class of the favoritable item and checks show, series, cast
	 * member, channel, then team, so the first matching type wins. A null item or an unmatched
	 * type gives false. The result drives the favorite icon, which is separate from the toggle
	 * reset in setDefaultViewValues.
	 */
	private void setIsFavorite(TileFavoriteProperty favoritableItemProperty)
	{
		final ImageView favoriteIcon = tileViewHolder.getFavoriteIcon();

		boolean state = false;
		if (favoritableItemProperty.getFavoritableItem() != null)
		{
			if (FavoriteableShow.class.isAssignableFrom(favoritableItemProperty.getFavoritableItem().getClass()))
			{
				state = FavoriteStatus.FAVORITE == _favoriteStateProvider.getShowFavoriteState(
						(FavoriteableShow) favoritableItemProperty.getFavoritableItem()
				);
			}
			else if (FavoriteableSeries.class.isAssignableFrom(favoritableItemProperty.getFavoritableItem()
					.getClass()))
			{
				state = FavoriteStatus.FAVORITE == _favoriteStateProvider.getSeriesFavoriteState(
						(FavoriteableSeries) favoritableItemProperty.getFavoritableItem()
				);
			}
			else if (FavoriteableCastMember.class.isAssignableFrom(favoritableItemProperty.getFavoritableItem()
					.getClass()))
			{
				state = FavoriteStatus.FAVORITE == _favoriteStateProvider.getCastMemberFavoriteState(
						(FavoriteableCastMember) favoritableItemProperty.getFavoritableItem()
				);
			}
			else if (FavoriteableChannel.class.isAssignableFrom(favoritableItemProperty.getFavoritableItem()
					.getClass()))
			{
				state = FavoriteStatus.FAVORITE ==
						_favoriteStateProvider.getChannelFavoriteState(
								(FavoriteableChannel) favoritableItemProperty.getFavoritableItem()
						);
			}
			else if (FavoriteableTeam.class.isAssignableFrom(favoritableItemProperty.getFavoritableItem()
					.getClass()))
			{
				state = FavoriteStatus.FAVORITE == _favoriteStateProvider.getTeamFavoriteState(
						(FavoriteTeam) favoritableItemProperty.getFavoritableItem()
				);
			}
		}
		favoriteIcon.setVisibility(state ? View.VISIBLE : View.GONE);
		this.isFavorite = state;
	}


	/**
	 * The role goes into the third text view.
	 */
	private void setTileRoleProperty(TileRoleProperty tileRoleProperty)
	{

		TextView textView = tileViewHolder.getThirdTextView();

		setTextViewSpannableTextIfValid(textView, tileRoleProperty.getRole());
	}


	/**
	 * A null view or empty text returns before anything changes, so the view keeps its hidden
	 * reset state and adds nothing to the description. Non-empty text is shown, and for example
	 * "Lost" adds "Lost." to the description.
	 */
	private void setTextViewSpannableTextIfValid(TextView textView, String textValue)
	{
		SpannableString spannableString;
		if (textView == null || TextUtils.isEmpty(textValue))
		{
			return;
		}
		if (TextUtils.isEmpty(textValue))
		{
			textView.setVisibility(View.GONE);
			spannableString = new SpannableString("");
		}
		else
		{
			textView.setVisibility(View.VISIBLE);
			spannableString = new SpannableString(textValue);
			description.append(textValue + ".");
		}

		textView.setText(spannableString);
	}


	/**
	 * Unlike the spannable variant, this requires a non-null textView, and it explicitly hides the
	 * view when the value is null or empty.
	 */
	private void setTextViewTextIfValid(TextView textView, String textValue)
	{
		if (textValue == null || TextUtils.isEmpty(textValue))
		{
			textView.setVisibility(View.GONE);
		}
		else
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText(textValue);
			description.append(textValue + ".");
		}
	}


	/**
	 * For example, "New,Lost.TV-14 CH 5." is followed directly by the overlay phrase for the three
	 * flags, with no separator. An empty total leaves the existing content description unchanged.
	 */
	private void setTileViewContentDescription()
	{
		String tileFoverlayIconsDescription = ParseUtils.getFormattedOverlayIconsDescription(
				isFavorite, isWatched, isNotificationEnabled
		);

		if (tileFoverlayIconsDescription != null && tileFoverlayIconsDescription.length() > 0)
		{
			description.append(tileFoverlayIconsDescription);
		}

		if (description.length() > 0)
		{
			tileViewHolder.getTileView().setContentDescription(description.toString());
		}
	}


	/**
	 * The overlay logic is inverted: it is shown when the user is not subscribed to the network
	 * and hidden when they are.
	 */
	private void setIsSubscribedToNetwork(boolean isSubscribedToNetwork){
		View subscriptionOverlay = tileViewHolder.getSubscribedToNetworkIcon();

		subscriptionOverlay.setVisibility(isSubscribedToNetwork ? View.GONE : View.VISIBLE);
	}
}
