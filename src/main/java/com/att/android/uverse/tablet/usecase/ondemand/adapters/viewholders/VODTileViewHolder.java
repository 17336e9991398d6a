/*
 * Base for on-demand tile holders that are not RecyclerView view holders. It keeps the tile root
 * view, looks up the shared tile views once, and leaves filling them to each subclass's populate.
 * Besides the ids used by the recycler tile, it also finds the release year, publication date and
 * popularity labels. RoboGuice injection runs in the constructor before the view lookups, so
 * imageViewLoader is ready for any subclass's populate.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public abstract class VODTileViewHolder<T> {
    protected View itemView;

    /**
     * Called with the model the tile should show; implementations fill the cached view fields set
     * up by this class.
     */
    public abstract void populate(final T presentationModel);

    @Inject protected ImageViewLoader imageViewLoader;

    protected ImageView tileImage;
    protected TextView tileTitle;
    protected TextView tileSubtitle;
    protected TextView tileEpisodeName;
    protected View tileNewBadge;
    protected View tileEditIcon;
    protected ProgressBar tilePercentageWatched;
    protected ImageView tileLockImage;
    protected TextView releaseYear;
    protected TextView publicationDate;
    protected TextView popularityForSort;
    protected final Context context;
    protected View favoriteIcon;
    protected View watchedIcon;
    protected View notificationIcon;
    protected View espIcon;

    public VODTileViewHolder(Context context, View itemView) {
        this.context = context;

        // Injects the annotated fields, including imageViewLoader, from the injector tied to this
        // context.
        RoboGuice.getInjector(context).injectMembers(this);

        initializeViews(itemView);
        // Kept as the whole-tile view, which subclasses use, for example, to set the content
        // description.
        this.itemView = itemView;
    }

    private void initializeViews(View view) {
        tileImage = (ImageView) view.findViewById(R.id.vod_tile_image);
        tileTitle = (TextView) view.findViewById(R.id.vod_tile_title);
        tileEpisodeName = (TextView) view.findViewById(R.id.vod_tile_episodeName);
        tileSubtitle = (TextView) view.findViewById(R.id.vod_tile_subtitle);
        tileNewBadge = view.findViewById(R.id.vod_tile_newBadge);
        tileEditIcon = view.findViewById(R.id.vod_tile_edit);
        tilePercentageWatched = (ProgressBar) view.findViewById(R.id.vod_tile_percentageWatched);
        tileLockImage = (ImageView) view.findViewById(R.id.vod_tile_lock_image);
        releaseYear = (TextView) view.findViewById(R.id.release_year);
        publicationDate = (TextView) view.findViewById(R.id.publication_date);
        popularityForSort = (TextView) view.findViewById(R.id.popularity_for_sort);
        favoriteIcon = view.findViewById(R.id.fav_icon);
        watchedIcon = view.findViewById(R.id.watched_icon);
        notificationIcon = view.findViewById(R.id.notification_icon);
        espIcon = view.findViewById(R.id.spanishTextView);
    }
}
