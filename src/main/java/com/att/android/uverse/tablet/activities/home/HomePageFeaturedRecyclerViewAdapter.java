/*
 * Binds an array of featured tiles to RecyclerView item views. On each bind the supplied populater
 * fills the holder, the tile is visited by a HomePageFeaturedOnClickListenerProvider to get its
 * click listener, and the tile and its image are then sized for the display type. Sizes come from
 * dimension resources, except in FullBanner mode, where the width comes from the screen and the
 * height scales the tile height by a resource factor. The first constructor sets the display type
 * and, for FullBanner, keeps only the first tile; the second keeps the FilmStrip default and
 * forwards a category name to the click provider.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;

public class HomePageFeaturedRecyclerViewAdapter extends RecyclerView.Adapter<TileRecyclerViewHolder>{
    private HomePageFeaturedTile[] homePageFeaturedTiles;
    FragmentActivity activity;
    private final HomePageFeaturedTileViewPopulater homePageFeaturedTileViewPopulater;
    /**
     * FilmStrip stays in effect when only the second constructor runs.
     */
    private ItemDisplayType displayType = ItemDisplayType.FilmStrip;
    private final HomePageFeaturedTileVisitor<View.OnClickListener> homePageFeaturedTileVisitor;
    String categoryName;

    public HomePageFeaturedRecyclerViewAdapter(FragmentActivity activity,
                                               GetTileEnhancedDetails getTileEnhancedDetailsUseCase,
                                               HomePageFeaturedTile[] homePageFeaturedTiles,
                                               ItemDisplayType displayType,
                                               HomePageFeaturedTileViewPopulater homePageFeaturedTileViewPopulater){
        // Delegates with a null category name, so listeners built by this adapter receive null
        // rather than the provider's empty-string default.
        this(activity,
                getTileEnhancedDetailsUseCase,
                homePageFeaturedTiles,
                homePageFeaturedTileViewPopulater,
                null);
        this.displayType = displayType;

        // FullBanner shows just one tile; for example, 5 tiles give a one-element array. An empty
        // input array is kept unchanged, so getItemCount returns 0.
        if(homePageFeaturedTiles.length > 0 && ItemDisplayType.FullBanner.equals(displayType)) {
            this.homePageFeaturedTiles = new HomePageFeaturedTile[1];
            this.homePageFeaturedTiles[0] = homePageFeaturedTiles[0];
        }

    }

    public HomePageFeaturedRecyclerViewAdapter(FragmentActivity activity,
                                               GetTileEnhancedDetails getTileEnhancedDetailsUseCase,
                                               HomePageFeaturedTile[] homePageFeaturedTiles,
                                               HomePageFeaturedTileViewPopulater homePageFeaturedTileViewPopulater,
                                               String categoryName){
        this.homePageFeaturedTiles = homePageFeaturedTiles;
        this.activity = activity;
        this.homePageFeaturedTileViewPopulater = homePageFeaturedTileViewPopulater;

        this.categoryName = categoryName;
        // A single listener provider is built per adapter and shared by every bind.
        homePageFeaturedTileVisitor = new HomePageFeaturedOnClickListenerProvider(activity, getTileEnhancedDetailsUseCase,categoryName);
    }

    @Override
    public TileRecyclerViewHolder onCreateViewHolder( final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_page_horizontal_show_list_item_layout, parent, false);
        return new TileRecyclerViewHolder(view, parent);
    }

    @Override
    public void onBindViewHolder( final TileRecyclerViewHolder holder, int position) {
        HomePageFeaturedTile tile = homePageFeaturedTiles[position];
        homePageFeaturedTileViewPopulater.populateViewHolderFromTile(tile, holder);
        // The listener is rebuilt on every bind, so a recycled view always opens the tile it
        // currently shows.
        holder.getTileView().setOnClickListener(getTileViewClickListener(tile));
        // Runs after the populater, so the sizes set here override any layout params the populater
        // may set.
        setTileWidthAccordingToItemDisplayType(holder);
    }

    protected View.OnClickListener getTileViewClickListener(HomePageFeaturedTile tile) {
        return tile.accept(homePageFeaturedTileVisitor);
    }

    private void setTileWidthAccordingToItemDisplayType(TileRecyclerViewHolder holder){
        // Recomputed on every bind. In FullBanner mode that means the current display size and
        // orientation are read each time.
        Point tileSize = getTileSize(displayType, activity);
        int minHeight = getMinimumHeight(displayType);
        holder.getTileView().setMinimumHeight(minHeight);
        holder.getTileView().getLayoutParams().width = tileSize.x;
        holder.getImageView().getLayoutParams().width = tileSize.x;
        holder.getImageView().getLayoutParams().height = tileSize.y;
    }

    @Override
    public int getItemCount() {
        return homePageFeaturedTiles.length;
    }

    private Point getTileSize(ItemDisplayType displayType, Context context){
        Resources resources = context.getResources();
        Point point = new Point();
        switch (displayType){
            case FullBanner:
                Display display = ((WindowManager) context.getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay();
                display.getSize(point);
                // Takes the shorter screen side. For a 1920x1200 landscape display it returns y,
                // 1200; for a 1200x1920 portrait display it returns x, 1200.
                point.x =  defineWidthAccordingOrientation(context, point);
                TypedValue typedValue = new TypedValue();
                context.getResources().getValue(R.dimen.homePage_full_banner_height_factor, typedValue, true);
                // The banner height is the tile height times a float read from a dimen resource,
                // truncated to int. For example, 200 px × 1.5 gives 300.
                point.y = (int)(resources.getDimensionPixelSize(R.dimen.homePage_tile_height) * typedValue.getFloat());
                break;
            case FilmStrip:
                point.set(resources.getDimensionPixelSize(R.dimen.homePage_tile_width),
                                    resources.getDimensionPixelSize(R.dimen.homePage_tile_height));
                break;
            case MiniBanner:
                double factor = 1.83;
                int tileWidth = context.getResources().getDimensionPixelSize(R.dimen.homePage_tile_width);
                // Widens the tile width by the fixed factor, truncating the result: 150 px becomes
                // 274.
                tileWidth = (int)(tileWidth*factor);
                point.set(tileWidth, resources.getDimensionPixelSize(R.dimen.homePage_tile_height));
                break;
            case Grid:
                point.set(resources.getDimensionPixelSize(R.dimen.additionalPage_tile_width),
                          resources.getDimensionPixelSize(R.dimen.additionalPage_tile_height));
                break;
        }
        // Any display type not handled above returns a (0, 0) point.
        return point;
    }

    private int defineWidthAccordingOrientation(Context context, Point point){
        boolean isLandscape =
                context.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE;
        return isLandscape?point.y:point.x;
    }

    /**
     * Only FilmStrip gets a minimum height: the tile height plus the description height, each
     * truncated separately. For example, 200.6 and 40.6 give 240. Every other type returns 0.
     */
    private int getMinimumHeight(ItemDisplayType type){
        int minimumHeight = 0;
        switch(type){
            case FilmStrip:
                minimumHeight = (int) activity.getResources().getDimension(R.dimen.homePage_tile_height);
                minimumHeight+= (int) activity.getResources().getDimension(R.dimen.homePage_tile_descriptionHeight);
                break;
            default:
                break;
        }
        return minimumHeight;
    }
}
