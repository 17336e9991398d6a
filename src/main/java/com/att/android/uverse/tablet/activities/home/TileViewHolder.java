/*
 * Lists the tile views a binder fills, so binding code can work with any holder that exposes them.
 */
package com.att.android.uverse.tablet.activities.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.tablet.widget.TileFavoriteToggleButtonFavorite;

public interface TileViewHolder {
    View getTileView();
    /**
     * The numbered text views carry no fixed meaning here; TileRecyclerViewHolder maps first,
     * second and third to title, subtitle and episode name.
     */
    TextView getFirstTextView();
    ImageView getImageView();
    ProgressBar getPercentageWatchedProgressBar();
    TextView getSecondTextView();
    TextView getThirdTextView();
    View getNewBadgeView();
    ImageView getLiveBadgeImageView();
    TileFavoriteToggleButtonFavorite getFavoriteToggle();
    ImageView getFavoriteIcon();
    ImageView getWatchedIcon();
    ImageView getNotificationIcon();
    TextView getEspIcon();
    TextView getAirTimeView();
}
