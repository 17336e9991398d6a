/*
 * Caches the child views of one watched-item tile in a RecyclerView list so an adapter can bind
 * data to them without repeated lookups. The constructor hands the item view to the superclass and
 * then resolves every child view once by resource id. All fields are public, filled only during
 * construction and read directly by whoever binds the holder.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;

public class VODWatchedViewHolder extends RecyclerView.ViewHolder {

    public TextView tileTitle;
    public TextView tileEpisodeName;
    public TextView tileSubtitle;
    public View tileNewBadge;
    public View tileEditIcon;
    public ProgressBar tilePercentageWatched;
    public ImageView tileImage;
    public ImageView resumeButton;

    public View overlayIconsLayout;
    public ImageView favoriteIcon;
    public ImageView watchedIcon;
    public ImageView notificationIcon;
    public TextView espIcon;

    public VODWatchedViewHolder(View itemView) {
        super(itemView);
        initializeViews(itemView);
    }

    /**
     * Runs once per holder. findViewById returns null when the inflated layout lacks an id, so any
     * field whose id is absent stays null. A cast throws ClassCastException if the view with that
     * id is not of the expected type.
     */
    private void initializeViews(View itemView) {
        tileImage = (ImageView) itemView.findViewById(R.id.vod_tile_image);
        tileTitle = (TextView) itemView.findViewById(R.id.vod_tile_title);
        tileEpisodeName = (TextView) itemView.findViewById(R.id.vod_tile_episodeName);
        tileSubtitle = (TextView) itemView.findViewById(R.id.vod_tile_subtitle);
        tileNewBadge = itemView.findViewById(R.id.vod_tile_newBadge);
        tileEditIcon = itemView.findViewById(R.id.vod_tile_edit);
        tilePercentageWatched = (ProgressBar) itemView.findViewById(R.id.vod_tile_percentageWatched);
        resumeButton = (ImageView) itemView.findViewById(R.id.resume_button);

        // These lookups fill the icon group shown over the tile image, plus a text view kept as
        // espIcon.
        overlayIconsLayout = itemView.findViewById(R.id.overlay_icons);
        favoriteIcon = (ImageView) itemView.findViewById(R.id.fav_icon);
        watchedIcon = (ImageView) itemView.findViewById(R.id.watched_icon);
        notificationIcon = (ImageView) itemView.findViewById(R.id.notification_icon);
        espIcon = (TextView) itemView.findViewById(R.id.spanishTextView);
    }
}
