/*
 * Caches the child views of one tile layout, so an adapter can bind data to a tile without
 * repeated lookups. The constructor looks up each view once by id and keeps the parent group. The
 * getters only return those cached references, most of them through the TileViewHolder interface.
 */
package com.att.android.uverse.tablet.activities.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.widget.TileFavoriteToggleButtonFavorite;

public class TileRecyclerViewHolder extends RecyclerView.ViewHolder implements TileViewHolder {
    /**
     * The same view passed to the RecyclerView.ViewHolder constructor as itemView.
     */
    private View view;
    /**
     * Assigned after the lookups; initMembersFromView does not use it.
     */
    public final ViewGroup parent;
    private TextView titleTextView;
    private ImageView cardImageView;
    private TextView subTitleTextView;
    private TextView episodeNameTextView;
    private ImageView liveBadgeImageView;
    private TextView newBadge;
    private TextView ratingTextView;
    private TileFavoriteToggleButtonFavorite favoriteToggle;
    private ProgressBar percentageWatchedProgressBar;
    private ImageView favoriteIcon;
    private ImageView watchedIcon;
    private ImageView notificationIcon;
    private TextView espIcon;
    private TextView airTime;
    private ImageView deleteIcon;
    private ImageView subscribedToNetworkIcon;

    public TileRecyclerViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
        initMembersFromView(itemView);
        this.parent = parent;
    }

    /**
     * findViewById returns null for an id absent from the inflated layout, so the matching getter
     * returns null for that tile layout.
     */
    private void initMembersFromView(View itemView){
        view = itemView;
        titleTextView = (TextView) view.findViewById(R.id.show_title_text_view);
        cardImageView = (ImageView) view.findViewById(R.id.show_image_view);
       	percentageWatchedProgressBar = (ProgressBar) view.findViewById(R.id.percentage_watched_progress_bar);
        subTitleTextView = (TextView) view.findViewById(R.id.show_subtitle_text_view);
        episodeNameTextView = (TextView) view.findViewById(R.id.show_episode_name);
        newBadge = (TextView) view.findViewById(R.id.vod_tile_newBadge);
        liveBadgeImageView = (ImageView) view.findViewById(R.id.show_live_badge_image_view);
        favoriteToggle = (TileFavoriteToggleButtonFavorite) view.findViewById(R.id.show_favorite_toggle);
        ratingTextView = (TextView) view.findViewById(R.id.show_rating_text_view);
        favoriteIcon = (ImageView) view.findViewById(R.id.fav_icon);
        watchedIcon = (ImageView) view.findViewById(R.id.watched_icon);
        notificationIcon = (ImageView) view.findViewById(R.id.notification_icon);
        espIcon = (TextView) view.findViewById(R.id.spanishTextView);
        airTime = (TextView) view.findViewById(R.id.air_time);
        deleteIcon = (ImageView) view.findViewById(R.id.favorite_tile_edit);
        subscribedToNetworkIcon = (ImageView) view.findViewById(R.id.tile_premiumLock_image);
    }

    /**
     * Not part of TileViewHolder, so callers need the concrete type to reach it.
     */
    public ImageView getSubscribedToNetworkIcon() {
        return subscribedToNetworkIcon;
    }

    @Override
    public View getTileView() {
        return view;
    }

    /**
     * The first text view is the title; the second and third are the subtitle and episode name.
     */
    @Override
    public TextView getFirstTextView() {
       return titleTextView;
    }

    @Override
    public ImageView getImageView() {
        return cardImageView;
    }

    @Override
    public ProgressBar getPercentageWatchedProgressBar() {
        return percentageWatchedProgressBar;
    }

    @Override
    public TextView getSecondTextView() {
        return subTitleTextView;
    }

    @Override
    public TextView getThirdTextView() {
        return episodeNameTextView;
    }

    @Override
    public View getNewBadgeView() {
        return newBadge;
    }

    @Override
    public ImageView getLiveBadgeImageView() {
        return liveBadgeImageView;
    }

    @Override
    public TileFavoriteToggleButtonFavorite getFavoriteToggle() {
        return favoriteToggle;
    }

    /**
     * Like getSubscribedToNetworkIcon and getDeleteIcon, this is reachable only through the
     * concrete class.
     */
    public TextView getRatingTextView() {
        return ratingTextView;
    }

    @Override
    public ImageView getFavoriteIcon() {
        return favoriteIcon;
    }

    @Override
    public ImageView getWatchedIcon() {
        return watchedIcon;
    }

    @Override
    public ImageView getNotificationIcon() {
        return notificationIcon;
    }

    @Override
    public TextView getEspIcon() {
        return espIcon;
    }

    @Override
    public TextView getAirTimeView() {
        return airTime;
    }

    public ImageView getDeleteIcon() {
        return deleteIcon;
    }

}
