/*
 * Shows a fixed array of search-result tiles in a RecyclerView. Every row inflates the same
 * horizontal list-item layout. Binding a row fills its views through the supplied populater and
 * gives the tile a 1-based position. It then gets a click listener by letting the tile accept
 * SearchResultsOnClickListenerProvider, and finally sizes the tile view and its image from
 * dimension resources. A null array is shown as zero items.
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
import com.att.android.uverse.tablet.activities.search.DisplayType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;

public class SearchResultsRecyclerViewAdapter extends
                                              RecyclerView.Adapter<TileRecyclerViewHolder> {
  FragmentActivity activity;
  /**
   * Starts as FilmStrip and is not reassigned in this class, so the sizing methods take the
   * FilmStrip branch.
   */
  private ItemDisplayType itemDisplayType = ItemDisplayType.FilmStrip;
  private SearchResultTile[]                searchResultTiles;
  /**
   * Created once in the constructor and reused on every bind; each bind still yields a new
   * listener object.
   */
  private final SearchResultTileVisitor<View.OnClickListener> searchResultsOnClickListenerProvider;
  private SearchResultTileViewPopulater searchResultTileViewPopulater;
  private   GetTileEnhancedDetails getTileEnhancedDetails;
  private   DisplayType _displayType;

  public SearchResultsRecyclerViewAdapter(FragmentActivity activity,
                                          GetTileEnhancedDetails getTileEnhancedDetails,
                                           SearchResultTile[] searchResultTiles,
                                           DisplayType displayType,
                                           SearchResultTileViewPopulater searchResultTileViewPopulater) {
    this.getTileEnhancedDetails = getTileEnhancedDetails;
    this.searchResultTiles = searchResultTiles;
    _displayType = displayType;
    this.activity = activity;
    this.searchResultTileViewPopulater = searchResultTileViewPopulater;
    
    searchResultsOnClickListenerProvider = 
        new SearchResultsOnClickListenerProvider(getTileEnhancedDetails, _displayType);
  }

  @Override
  public TileRecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
    // attachToRoot is false because RecyclerView adds the view itself. Attaching it here would
    // give it a parent twice.
    View v = LayoutInflater.from(parent.getContext())
                           .inflate(R.layout.home_page_horizontal_show_list_item_layout,
                                    parent,
                                    false);
    return new TileRecyclerViewHolder(v, parent);
  }

  @Override
  public void onBindViewHolder(TileRecyclerViewHolder holder, int position) {
    // RecyclerView only binds indexes below getItemCount(), which is the array length, so this
    // index stays in range.
    SearchResultTile tile = searchResultTiles[position];
    searchResultTileViewPopulater.populateViewHolderFromTile(tile, holder);
    // A new listener is set on each bind because a recycled holder may now show a different tile;
    // keeping the old listener would open the wrong item.
    View.OnClickListener onClickListener = getOnClickListener(tile, position);
    holder.getTileView().setOnClickListener(onClickListener);
    // Sizing is reapplied on every bind, since recycled holders keep whatever layout params were
    // set earlier.
    setTileWidthAccordingToItemDisplayType(holder);
  }

  protected View.OnClickListener getOnClickListener(SearchResultTile tile,
                                                    int position) {
    // Adapter index 0 becomes position 1. This must run before accept(), because the provider
    // reads getPosition() while building the listener.
    tile.setPosition(position+1);
    // Double dispatch: the tile calls the provider's visit overload for its own concrete type,
    // which picks the listener kind.
    return tile.accept(searchResultsOnClickListenerProvider);
  }

  private void setTileWidthAccordingToItemDisplayType(TileRecyclerViewHolder holder) {
    // The tile view and image share width tileSize.x; the image height is tileSize.y.
    Point tileSize = getTileSize(itemDisplayType, activity);

    int minimumHeight = getMinimumHeight(itemDisplayType);
    holder.getTileView().setMinimumHeight(minimumHeight);
    holder.getTileView().getLayoutParams().width = tileSize.x;
    holder.getImageView().getLayoutParams().width = tileSize.x;
    holder.getImageView().getLayoutParams().height = tileSize.y;
  }

  @Override
  public int getItemCount() {
    // A null array reports zero items, so onBindViewHolder is never called and never indexes into
    // null.
    return searchResultTiles == null ? 0 : searchResultTiles.length;
  }

  // ---------------------------------------------------------------------------
  // SIZE
  // -------------------------------------------------------------------------
  private Point getTileSize(ItemDisplayType itemDisplayType, Context context) {
    Resources resources = context.getResources();
    Point size = new Point();
    switch (itemDisplayType) {
    case FilmStrip:
      size.set(resources.getDimensionPixelSize(R.dimen.homePage_tile_width),
               resources.getDimensionPixelSize(R.dimen.homePage_tile_height));
      break;
    case MiniBanner:
      // The width is 1.83 times the tile width, truncated: for example, 200 px becomes 366 px. The
      // height stays the plain tile height.
      int miniWidth = (int) ((double)context.getResources().getDimensionPixelSize(R.dimen.homePage_tile_width) * 1.83);
      size.set(miniWidth, resources.getDimensionPixelSize(R.dimen.homePage_tile_height));
      break;
    case FullBanner:
      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = windowManager.getDefaultDisplay();
      // getSize writes the display's pixel width and height into size.
      display.getSize(size);
      // This replaces the width with the display height when the configuration is landscape, and
      // keeps the display width otherwise.
      size.x = defineWidthAccordingOrientation(context, size);

      TypedValue typedValue = new TypedValue();
      // resolveRefs is true and the factor is read as a raw float. For example, a 300 px tile
      // height times a factor of 1.5 gives 450 px.
      context.getResources().getValue(R.dimen.homePage_full_banner_height_factor, typedValue, true);
      float heightFactor = typedValue.getFloat();

      size.y = (int) (resources.getDimensionPixelSize(R.dimen.homePage_tile_height) * heightFactor);
      break;
    // Other types leave size at (0, 0), the initial value of a new Point.
    default:
      break;
    }
    return size;
  }

  /**
   * Returns size.y when the configuration orientation is landscape and size.x in every other
   * orientation.
   */
  private int defineWidthAccordingOrientation(Context context, Point size) {
    boolean isPortraitMode = context.getResources()
                                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    if (isPortraitMode) {
      return size.y;
    }

    return size.x;
  }

  private int getMinimumHeight(ItemDisplayType itemDisplayType){
    // Types other than FilmStrip return 0, which sets no minimum height.
    int tileHeight = 0;
    switch (itemDisplayType) {
    case FilmStrip:
      // getDimension returns float pixels; the cast truncates the fraction.
      tileHeight = (int) activity.getResources().getDimension(R.dimen.homePage_filmstrip_minHeight);
      break;
    default:
      break;
    }
    return tileHeight;
  }

  public interface OnTileClickedListener {
    void onTileClicked(SearchResultTile tile);
  }
}
