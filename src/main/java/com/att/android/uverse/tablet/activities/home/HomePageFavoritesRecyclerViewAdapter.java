/*
 * RecyclerView adapter that lays out a list of favorite tiles followed by one trailing
 * add-favorite item. Positions inside the list are bound from their tile: content through the view
 * populater, a delete icon, a click listener chosen through a tile visitor, and a fixed FilmStrip
 * size. The last position only gets the add listener. Edit mode and the delete listener are read
 * at bind time, so the owner sets them before attaching the adapter. swapTiles replaces the
 * contents in place.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * This class will used as an adapter for Home page number of favorite tiles and Add button
 */

public class HomePageFavoritesRecyclerViewAdapter extends RecyclerView.Adapter<TileRecyclerViewHolder> {

    private final HomePageFavoriteTileViewPopulater homePageFavoriteTileViewPopulater;
    /**
     * Each tile's accept call picks the visitor method for its own kind, which returns that tile's
     * click listener.
     */
    private final HomePageFavoriteTileVisitor<View.OnClickListener> homePageFavoriteTileVisitor;
    private final FavoriteStatePMsCache favoriteStatePMsCache;
    private final Handler mainThreadHandler;

    private static int VIEW_TYPE_FAVORITE_ITEM = 0;
    private static int VIEW_TYPE_ADD_FAVORITE_BUTTON = 1;

    /**
     * The list passed to the constructor is kept, not copied, and swapTiles changes it in place.
     */
    private List<HomePageFavoriteTile> homePageFavoriteTiles;
    private AnalyticsEngine analyticsEngine;
    private boolean editMode;
    /**
     * No setter assigns this, so every tile is sized as FilmStrip.
     */
    private ItemDisplayType displayType = ItemDisplayType.FilmStrip;
    private GetTileEnhancedDetails getTileEnhancedDetails;
    private final View.OnClickListener addFavoritesListener;

    FragmentActivity activity;

    interface OnDeleteButtonClickListener{
        void onClick(View view, int position);
    }

    /**
     * This field and _vodWatchedManager stay null until injectMembers runs at the end of the
     * constructor.
     */
    @Inject
    private NotificationStateManager _notificationStateManager;

    @Inject
    private VODWatchedManager _vodWatchedManager;

    private OnDeleteButtonClickListener deleteButtonClickListener;

    public HomePageFavoritesRecyclerViewAdapter(FragmentActivity activity, GetTileEnhancedDetails getTileEnhancedDetails,
                                                ArrayList<HomePageFavoriteTile> homePageFavoriteTiles,
                                                HomePageFavoriteTileViewPopulater homePageFavoriteTileViewPopulater,
                                                FavoriteStatePMsCache favoriteStatePMsCache, View.OnClickListener addFavoritesListener) {
        editMode=false;
        this.getTileEnhancedDetails = getTileEnhancedDetails;
        this.homePageFavoriteTiles = homePageFavoriteTiles;
        this.activity=activity;

        this.homePageFavoriteTileViewPopulater = homePageFavoriteTileViewPopulater;
        this.homePageFavoriteTileVisitor = new HomePageFavoriteOnClickListenerProvider(this.activity, getTileEnhancedDetails);

        this.favoriteStatePMsCache = favoriteStatePMsCache;

        mainThreadHandler = new Handler(Looper.getMainLooper());

        this.addFavoritesListener = addFavoritesListener;

        //necessary to make full injection
        Injector injector = RoboGuice.getInjector(ContextUtils.getAppContext());
        // Constructor-built objects are not injected automatically, so this call fills the @Inject
        // fields from the application injector.
        injector.injectMembers(this);
    }

    @Override
    public TileRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_FAVORITE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_horizontal_show_list_item_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_to_favorites_button_layout, parent, false);
        }

        TileRecyclerViewHolder tileRecyclerViewHolder = new TileRecyclerViewHolder(view, parent);
        return tileRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(TileRecyclerViewHolder holder, int position) {

        // Positions below the list size are tiles; the single position equal to the size is the
        // add button.
        if (position < homePageFavoriteTiles.size()) {
            HomePageFavoriteTile tile = homePageFavoriteTiles.get(position);

            //Populate the view with data associated with the tile
            homePageFavoriteTileViewPopulater.populateViewHolderFromTile(tile, holder);

            // The listener captures the position at bind time, and the owner uses that position as
            // an index into its tile array.
            setTileDeleteFavoriteClickListener(holder, position);
            holder.getTileView().setOnClickListener(getOnClickListener(tile, getTileEnhancedDetails));
            setTileWidthAccordingToItemDisplayType(holder);

            setEditState(holder);
        }else {
            // Only a click listener is set for the add item; its layout is fixed in
            // onCreateViewHolder.
            holder.itemView.setOnClickListener(addFavoritesListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 tiles, positions 0 to 2 are favorite items and position 3 is the add
        // button.
        if (position < homePageFavoriteTiles.size()) {
            return VIEW_TYPE_FAVORITE_ITEM;
        } else {
            return VIEW_TYPE_ADD_FAVORITE_BUTTON;
        }
    }

    private void setTileDeleteFavoriteClickListener(TileRecyclerViewHolder tileRecyclerViewHolder, final int position) {
        tileRecyclerViewHolder.getDeleteIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no delete listener set, a tap on the icon does nothing.
                if (deleteButtonClickListener != null) {
                    deleteButtonClickListener.onClick(v, position);
                }
            }
        });
    }

    private void setEditState(TileRecyclerViewHolder tileRecyclerViewHolder) {

        if(editMode){
            tileRecyclerViewHolder.getDeleteIcon().setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the icon's space in the layout, so tiles don't shift when edit mode
            // toggles.
            tileRecyclerViewHolder.getDeleteIcon().setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener getOnClickListener(final HomePageFavoriteTile homePageFavoriteTile, GetTileEnhancedDetails getTileEnhancedDetails) {
        // Double dispatch: the tile's concrete type decides which visitor method builds the
        // listener.
        return homePageFavoriteTile.accept(this.homePageFavoriteTileVisitor);
    }

    private void setTileWidthAccordingToItemDisplayType(TileRecyclerViewHolder holder) {
        Point tileSize = getTileSize(displayType, activity);
        // The layout params are modified without calling setLayoutParams; the new size applies
        // when the view is next laid out.
        holder.getTileView().getLayoutParams().width = tileSize.x;
        holder.getImageView().getLayoutParams().width = tileSize.x;
        holder.getImageView().getLayoutParams().height = tileSize.y;

    }

    @Override
    public int getItemCount() {
        // Adds one for the add button, so an empty list still shows a single add item.
        return homePageFavoriteTiles.size() + 1;
    }


    /**
     * Calculate the tile width in relation to the height of the screen
     * This is possible according ItemDisplayType
     *
     * @param itemDisplayType
     * @param context
     * @return corresponding size for ItemDisplayType
     */
    private Point getTileSize(ItemDisplayType itemDisplayType, Context context) {

        Resources resources = context.getResources();
        Point size = new Point();

        switch(itemDisplayType) {
            // Width is the FilmStrip width times 1.83, truncated, so a 200 px tile width gives 366
            // px; the height matches FilmStrip.
            case MiniBanner :
                //MiniBanner's width is defined in relation to the FilmStrip tile's width
                size.set(
                        (int)(resources.getDimensionPixelSize(R.dimen.homePage_tile_width)*1.83),
                        resources.getDimensionPixelSize(R.dimen.homePage_tile_height));
                break;

            case FilmStrip:
                size.set(
                        resources.getDimensionPixelSize(R.dimen.homePage_tile_width),
                        resources.getDimensionPixelSize(R.dimen.homePage_tile_height));
                break;

            case FullBanner:
                //FullBanner's width is defined in relation to the screen's height
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();

                // Fills size with the display's width and height in pixels.
                display.getSize(size);

                // In landscape the height is used as the width, so on a 1920 x 1200 landscape
                // display the banner is 1200 px wide.
                size.x = defineWidthAccordingOrientation(context, size);

                TypedValue typedValue = new TypedValue();
                context.getResources().getValue(R.dimen.homePage_full_banner_height_factor, typedValue, true);

                // Height is the tile height times a float resource, truncated; a 300 px height
                // with a factor of 1.5 gives 450 px.
                size.y = (int) (resources.getDimensionPixelSize(R.dimen.homePage_tile_height) * typedValue.getFloat());

                break;

            // Other display types fall through and return the new Point unchanged, that is 0 x 0.
            default:
        }

        return size;
    }

    private int defineWidthAccordingOrientation(Context context, Point size) {
        if( context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return size.y;
        }

        return size.x;
    }

    /**
     * Clears and refills the same list that was passed in, then signals a full data change so
     * every item is rebound.
     */
    public void swapTiles(HomePageFavoriteTile[] tiles) {
        homePageFavoriteTiles.clear();

        for(HomePageFavoriteTile tile: tiles){
            homePageFavoriteTiles.add(tile);
        }

        notifyDataSetChanged();
    }

    /**
     *
     * @param editMode is the switcher between
     *                 edit and normal mode
     *                 when user in edit mode
     *                 he can delete any favorites tile
     */
    public void setEditMode(boolean editMode) {
        // Does not notify the adapter, so views that are already bound keep their icon visibility
        // until they are rebound.
        this.editMode = editMode;
    }

    /**
     * May be left null, in which case taps on delete icons are ignored.
     */
    public void setDeleteButtonClickListener(OnDeleteButtonClickListener deleteButtonClickListener) {
        this.deleteButtonClickListener = deleteButtonClickListener;
    }
}
