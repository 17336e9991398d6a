/*
 * Custom RelativeLayout that inflates a tile layout chosen through XML attributes and exposes the
 * child views through the TileViewHolder getters. The constructor reads the layout resource id
 * using the styleable array and attribute from getTileViewStyle and getTileViewLayoutStyle. init
 * then injects RoboGuice members, inflates that layout into this view and caches each child by id.
 * Subclasses override those two methods and getDefaultImageResource, which run from this
 * constructor before any subclass field is set, so overrides must return values that do not depend
 * on subclass fields.
 */
package com.att.android.uverse.tablet.activities.home.tileview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.home.TileViewHolder;
import com.att.android.uverse.tablet.widget.TileFavoriteToggleButtonFavorite;

import roboguice.RoboGuice;

/**
 * This class is tile view for hero tiles in home screen
 *
 */
public class HeroTileView extends RelativeLayout implements TileViewHolder {

    private TextView titleTextView;
    private TextView subTitleTextView;
    private TextView episodeNameTextView;
    private TileFavoriteToggleButtonFavorite favoriteToggle;
    private ProgressBar percentageWatchedProgressBar;
    private ImageView cardImageView;
    private View newBadgeView;
    private ImageView liveBadgeImageView;
    private View view;
    private ImageView favoriteIcon;
    private ImageView watchedIcon;
    private ImageView notificationIcon;
    private TextView espIcon;


    /**
     * constructor
     */
    public HeroTileView(final Context context, final AttributeSet attrs) {
        // Delegates with defStyle 0, so no theme default style attribute is used when resolving
        // the layout attribute.
        this(context, attrs, 0);
    }

    /**
     * constructor
     * @param defStyle default style attribute
     */
    public HeroTileView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);

        // The styleable array comes from an overridable method, which lets a subclass read its own
        // attributes; defStyleRes 0 means only the XML attrs, the theme and defStyle supply
        // values.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                getTileViewStyle(), defStyle, 0);
        // Falls back to 0 when the attribute is absent; there is no fallback layout, so any XML
        // using this view must set the layout attribute.
        final int layoutId = a.getResourceId(getTileViewLayoutStyle(), 0);
        // The id is copied out before recycling, since the TypedArray must not be read after
        // recycle.
        a.recycle();

        init(layoutId);
    }

    protected int getTileViewLayoutStyle() {
        return R.styleable.HeroTileView_tileViewLayout;
    }

    protected int[] getTileViewStyle() {
        return R.styleable.HeroTileView;
    }

    /**
     * initialize dependencies of tile view
     * @param layout ID of layout
     */
    protected void init(int layout) {
        // Inject all of the members in the tile view.
        RoboGuice.injectMembers(getContext(), this);

        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot true the inflated views become children of this layout and the call
        // returns this view itself, so the cached view field refers to the tile.
        final View layoutView = layoutInflater.inflate(layout, this, true);

        initMembersFromView(layoutView);
    }

    private void initMembersFromView(final View layoutView) {
        this.view = layoutView;
        titleTextView = (TextView) layoutView
                .findViewById(R.id.show_title_text_view);
        cardImageView = (ImageView) layoutView
                .findViewById(R.id.show_image_view);
        final int defaultImage = getDefaultImageResource();
        // A zero id skips the placeholder, so a subclass can return 0 to leave the image view as
        // the layout defines it.
        if (defaultImage > 0) {
            cardImageView.setImageResource(defaultImage);
        }

        // findViewById returns null for ids the inflated layout lacks, so this and the following
        // fields, and their getters, may be null for layouts without that child.
        percentageWatchedProgressBar = (ProgressBar) layoutView
                .findViewById(R.id.percentage_watched_progress_bar);
        subTitleTextView = (TextView) layoutView
                .findViewById(R.id.show_subtitle_text_view);
        episodeNameTextView = (TextView) layoutView
                .findViewById(R.id.show_episode_name);
        newBadgeView = layoutView
                .findViewById(R.id.vod_tile_newBadge);
        liveBadgeImageView = (ImageView) layoutView
                .findViewById(R.id.show_live_badge_image_view);
        favoriteToggle = (TileFavoriteToggleButtonFavorite) layoutView.findViewById(R.id.show_favorite_toggle);

        favoriteIcon = (ImageView) layoutView.findViewById(R.id.fav_icon);
        watchedIcon = (ImageView) layoutView.findViewById(R.id.watched_icon);
        notificationIcon = (ImageView) layoutView.findViewById(R.id.notification_icon);
        espIcon = (TextView) layoutView.findViewById(R.id.spanishTextView);
    }

    protected int getDefaultImageResource() {
        return R.drawable.default_image_secondary_hero_tile;
    }

    /**
     * These getters return the views cached once by initMembersFromView; they do not search the
     * layout again.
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
        return newBadgeView;
    }

    @Override
    public ImageView getLiveBadgeImageView() {
        return liveBadgeImageView;
    }

    @Override
    public View getTileView() {
        return view;
    }

    @Override
    public TextView getAirTimeView() {
        //not in use for Hero Tile View so just return null
        return null;
    }

    @Override
    public TileFavoriteToggleButtonFavorite getFavoriteToggle() {
        return favoriteToggle;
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
}
