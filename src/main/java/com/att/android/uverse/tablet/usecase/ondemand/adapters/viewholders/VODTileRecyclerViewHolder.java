/*
 * A RecyclerView.ViewHolder that caches every view of an on-demand tile: image, title, episode
 * name, subtitle, new badge, edit icon, watched progress bar, lock image, and the favorite,
 * watched, notification and Spanish overlay icons. All lookups run once in the constructor, so
 * binding code reads fields instead of searching the view tree on each bind. Any field whose id is
 * absent from the inflated layout stays null, and binding code must check it before use.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;

public class VODTileRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ImageView tileImage;
    public TextView tileTitle;
    public TextView tileEpisodeName;
    public TextView tileSubtitle;
    public View tileNewBadge;
    public View tileEditIcon;
    /**
     * Null when the inflated layout has no progress bar with this id.
     */
    public ProgressBar tilePercentageWatched;
    public ImageView tileLockImage;
    public View favoriteIcon;
    public ImageView watchedIcon;
    public ImageView notificationIcon;
    public TextView espIcon;

    public VODTileRecyclerViewHolder(View itemView) {
        super(itemView);
        initializeViews(itemView);
    }

    private void initializeViews(View view) {
        tileImage = (ImageView) view.findViewById(R.id.vod_tile_image);
        tileTitle = (TextView) view.findViewById(R.id.vod_tile_title);
        tileEpisodeName = (TextView) view.findViewById(R.id.vod_tile_episodeName);
        tileSubtitle = (TextView) view.findViewById(R.id.vod_tile_subtitle);
        tileNewBadge = (View) view.findViewById(R.id.vod_tile_newBadge);
        tileEditIcon = (View) view.findViewById(R.id.vod_tile_edit);
        tilePercentageWatched = (ProgressBar) view.findViewById(R.id.vod_tile_percentageWatched);
        tileLockImage = (ImageView) view.findViewById(R.id.vod_tile_lock_image);
        favoriteIcon= view.findViewById(R.id.fav_icon);
        watchedIcon = (ImageView) view.findViewById(R.id.watched_icon);
        notificationIcon = (ImageView) view.findViewById(R.id.notification_icon);
        espIcon = (TextView) view.findViewById(R.id.spanishTextView);
    }
}
