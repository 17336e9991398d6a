/*
 * Copies the current row of a database cursor into VOD model objects. populateCategory and
 * populateContentItem fill caller-supplied objects in place, while the generate methods return new
 * ones: they collect values in an entity builder and then call build(). Every read follows the
 * same guard: getColumnIndex returns -1 when the query did not select that column, and isNull
 * skips SQL NULLs, so a query may select any subset of columns. None of the methods moves the
 * cursor, so the caller must first position it on a row. generateVODSeries and generateVODShow
 * share their common columns through populateShowAdditionalData.
 */
package com.att.android.uverse.database.cursor.util;

import android.database.Cursor;

import com.att.android.uverse.Category;
import com.att.android.uverse.ContentItem;
import com.att.android.uverse.VODCatalogEntity;
import com.att.android.uverse.database.cursor.VODCategoryResultsCursor;
import com.att.android.uverse.database.cursor.VODNetworksResultsCursor;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODCategoryEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODItemEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODSeriesEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODShowEntity;

public class VODContentPopulator {

	/**
	 * Fills a category from a row of the phone's VOD catalog (Category table, with the parent's
	 * path as ParentPath). A missing column or NULL value leaves the field unset.
	 */
	public static void populateCategory(Cursor cursor, Category category) {
		// Category IDs are read as long here, whereas generateVODCategory reads CategoryID as int.
		int i = cursor.getColumnIndex("qpCategoryId");
		if (i != -1 && !cursor.isNull(i)) category.setCategoryID(cursor.getLong(i));
		i = cursor.getColumnIndex("Name");
		if (i != -1 && !cursor.isNull(i)) category.setName(cursor.getString(i));
		i = cursor.getColumnIndex("Path");
		if (i != -1 && !cursor.isNull(i)) category.setPath(cursor.getString(i));
		i = cursor.getColumnIndex("SeriesId");
		// SeriesId is stored as an int, unlike the two category IDs in this method, which are
		// longs.
		if (i != -1 && !cursor.isNull(i)) category.setSeriesID(cursor.getInt(i));
		i = cursor.getColumnIndex("qpParentCategoryId");
		if (i != -1 && !cursor.isNull(i)) category.setParentCategoryID(cursor.getLong(i));
		i = cursor.getColumnIndex("ParentPath");
		if (i != -1 && !cursor.isNull(i)) category.setParentPath(cursor.getString(i));
		i = cursor.getColumnIndex("ParentName");
		// The parent is built from the ID and path already copied into category by the lines
		// above, so moving this block above them would give the parent whatever values category
		// held before this call.
		if (i != -1 && !cursor.isNull(i)) {
			// the network's category, which the library shows beside the series
			Category parent = new Category();
			parent.setCategoryID(category.getParentCategoryID());
			parent.setName(cursor.getString(i));
			parent.setPath(category.getParentPath());
			category.setParentCategory(parent);
		}
		// The flag columns are copied as raw ints; no bits are interpreted here.
		i = cursor.getColumnIndex("WatchFlags");
		if (i != -1 && !cursor.isNull(i)) category.setWatchFlags(cursor.getInt(i));
		i = cursor.getColumnIndex("StreamNetworkFlags");
		if (i != -1 && !cursor.isNull(i)) category.setStreamNetworkFlags(cursor.getInt(i));
		i = cursor.getColumnIndex("DownloadNetworkFlags");
		if (i != -1 && !cursor.isNull(i)) category.setDownloadNetworkFlags(cursor.getInt(i));
		i = cursor.getColumnIndex("StrBasicPkgFlags");
		if (i != -1 && !cursor.isNull(i)) category.setStreamBasicPackageFlags(cursor.getInt(i));
		i = cursor.getColumnIndex("StrGenrePkgFlags");
		if (i != -1 && !cursor.isNull(i)) category.setStreamGenrePackageFlags(cursor.getInt(i));
		i = cursor.getColumnIndex("DlBasicPkgFlags");
		if (i != -1 && !cursor.isNull(i)) category.setDownloadBasicPackageFlags(cursor.getInt(i));
		i = cursor.getColumnIndex("DlGenrePkgFlags");
		if (i != -1 && !cursor.isNull(i)) category.setDownloadGenrePackageFlags(cursor.getInt(i));
	}

	/**
	 * Fills a content item (an episode) from a row of the phone's VOD catalog (Content table).
	 */
	public static void populateContentItem(Cursor cursor, ContentItem item) {
		int i = cursor.getColumnIndex("qpContentId");
		if (i != -1 && !cursor.isNull(i)) item.setContentID(cursor.getLong(i));
		i = cursor.getColumnIndex("qpCategoryId");
		if (i != -1 && !cursor.isNull(i)) item.setCategoryID(cursor.getLong(i));
		i = cursor.getColumnIndex("ShowId");
		if (i != -1 && !cursor.isNull(i)) item.setShowID(cursor.getInt(i));
		i = cursor.getColumnIndex("ShowSeason");
		if (i != -1 && !cursor.isNull(i)) item.setShowSeason(cursor.getInt(i));
		i = cursor.getColumnIndex("EpisodeNumber");
		if (i != -1 && !cursor.isNull(i)) item.setEpisodeNumber(cursor.getInt(i));
		i = cursor.getColumnIndex("Name");
		// The Name column fills the item's series name; there is no separate title setter in this
		// method.
		if (i != -1 && !cursor.isNull(i)) item.setSeriesName(cursor.getString(i));
		i = cursor.getColumnIndex("qpSubTitle");
		if (i != -1 && !cursor.isNull(i)) item.setSubTitle(cursor.getString(i));
		i = cursor.getColumnIndex("qpDescription");
		if (i != -1 && !cursor.isNull(i)) item.setDescription(cursor.getString(i));
		// Date and retention columns are read as long, and Duration and SortOrder as int; the
		// values are stored as found, with no unit conversion.
		i = cursor.getColumnIndex("PublicationDate");
		if (i != -1 && !cursor.isNull(i)) item.setPublicationDate(cursor.getLong(i));
		i = cursor.getColumnIndex("ExpiryDate");
		if (i != -1 && !cursor.isNull(i)) item.setExpiryDate(cursor.getLong(i));
		i = cursor.getColumnIndex("RetentionTime");
		if (i != -1 && !cursor.isNull(i)) item.setRetentionTime(cursor.getLong(i));
		i = cursor.getColumnIndex("AiringDate");
		if (i != -1 && !cursor.isNull(i)) item.setAiringDate(cursor.getLong(i));
		i = cursor.getColumnIndex("Duration");
		if (i != -1 && !cursor.isNull(i)) item.setDuration(cursor.getInt(i));
		i = cursor.getColumnIndex("SortOrder");
		if (i != -1 && !cursor.isNull(i)) item.setSortOrder(cursor.getInt(i));
		i = cursor.getColumnIndex("ShowFlags");
		if (i != -1 && !cursor.isNull(i)) item.setShowFlags(cursor.getInt(i));
	}

	public static VODCatalogEntity generateVODCatalog(Cursor cursor) {
		// A missing or NULL column gives 0L, so a cursor without VODCatLastUpdated still yields an
		// entity, for example new VODCatalogEntity(0L).
		int columnIndex=cursor.getColumnIndex("VODCatLastUpdated");
		// This final local is assigned exactly once on each branch, which the compiler checks.
		final long vodCatalogLastUpdated;
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			vodCatalogLastUpdated = cursor.getLong(columnIndex);
		else vodCatalogLastUpdated=0L;
		
		return new VODCatalogEntity(vodCatalogLastUpdated);
	}

	public static VODSeriesEntity generateVODSeries(Cursor cursor) {
		// Fields that no column sets keep the builder's own defaults when build() runs.
		VODSeriesEntity.VODSeriesEntityBuilder builder = new VODSeriesEntity.VODSeriesEntityBuilder();
		
		int columnIndex=cursor.getColumnIndex("VODSeriesID");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setVodSeriesId(cursor.getString(columnIndex));
    	columnIndex=cursor.getColumnIndex("SeriesTitle");
    	if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setSeriesTitle(cursor.getString(columnIndex));
    
    	// Because the helper takes a VODItemEntity.VODItemEntityBuilder, both the series builder
    	// and the show builder must be of that type.
    	populateShowAdditionalData(cursor, builder);
    	
    	// build() runs only after every setter, so all available columns are included.
    	return builder.build();
	}

	public static VODShowEntity generateVODShow(Cursor cursor) {
		VODShowEntity.VODShowEntityBuilder builder = new VODShowEntity.VODShowEntityBuilder();
		
		// The show ID is read as a string here, unlike the numeric IDs in populateContentItem.
		int columnIndex=cursor.getColumnIndex("VODShowID");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setVodShowId(cursor.getString(columnIndex));
    	columnIndex=cursor.getColumnIndex("ShowTitle");
    	if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setShowTitle(cursor.getString(columnIndex));
    
    	populateShowAdditionalData(cursor, builder);
    	
    	return builder.build();
	}
	
	/**
	 * Copies the columns that series and shows share. It is private, so the only callers are the
	 * two generate methods above.
	 */
	private static void populateShowAdditionalData(Cursor cursor, VODItemEntity.VODItemEntityBuilder builder) {
		int columnIndex=cursor.getColumnIndex("ShowFlags");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setShowFlags(cursor.getInt(columnIndex));
		
		columnIndex=cursor.getColumnIndex("ShowFlags2");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setShowFlags2(cursor.getInt(columnIndex));
		
		columnIndex=cursor.getColumnIndex("ShowCardURL");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setShowCardURL(cursor.getString(columnIndex));
		
		// Popularity is the one column read as a float.
		columnIndex=cursor.getColumnIndex("Popularity");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setPopularity(cursor.getFloat(columnIndex));
		
		columnIndex=cursor.getColumnIndex("NetworkID");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setNetworkID(cursor.getInt(columnIndex));
		
		columnIndex=cursor.getColumnIndex("PublicationDate");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setPublicationDate(cursor.getLong(columnIndex));

		// The lowercase name must match the column name in the query exactly as written here.
		columnIndex=cursor.getColumnIndex("releaseYear");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setReleaseYear(cursor.getInt(columnIndex));
		
		columnIndex=cursor.getColumnIndex("NetworkName");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setNetworkName(cursor.getString(columnIndex));
		
		columnIndex=cursor.getColumnIndex("ProviderFlags");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setProviderFlags(cursor.getInt(columnIndex));
	}
	
	/**
	 * The parameter is typed as VODNetworksResultsCursor, but only the standard Cursor accessors
	 * are called.
	 */
	public static VODNetworkEntity generateVODNetwork(VODNetworksResultsCursor cursor) {
		VODNetworkEntity.VODNetworkEntityBuilder builder = new VODNetworkEntity.VODNetworkEntityBuilder();
		
		int columnIndex = cursor.getColumnIndex("NetworkID");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setNetworkId(cursor.getInt(columnIndex));
		
		columnIndex = cursor.getColumnIndex("NetworkName");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setNetworkName(cursor.getString(columnIndex));
		
		columnIndex = cursor.getColumnIndex("ProviderFlags");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setProviderFlags(cursor.getInt(columnIndex));
		
		columnIndex = cursor.getColumnIndex("NetworkFlags");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setNetworkFlags(cursor.getInt(columnIndex));
		
		// The count becomes a flag. For example, 3 gives true and 0 gives false, while a missing
		// or NULL column leaves the builder's default.
		columnIndex = cursor.getColumnIndex("CategoriesCount");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setHasCategories(cursor.getInt(columnIndex) != 0);
		
		columnIndex = cursor.getColumnIndex("LogoID");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setNetworkLogoId(cursor.getInt(columnIndex));
		
		// ExtNetworkID is read as a string, unlike the integer NetworkID above.
		columnIndex = cursor.getColumnIndex("ExtNetworkID");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setExtNetworkId(cursor.getString(columnIndex));
		
		return builder.build();
	}
	
	public static VODCategoryEntity generateVODCategory(VODCategoryResultsCursor cursor) {
		VODCategoryEntity.VODCategoryEntityBuilder builder = new VODCategoryEntity.VODCategoryEntityBuilder();
		
		// The IDs are read as int, not as the long used for qpCategoryId in populateCategory.
		int columnIndex = cursor.getColumnIndex("CategoryID");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setCategoryId(cursor.getInt(columnIndex));
		
		columnIndex = cursor.getColumnIndex("ParentCategoryID");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setParentCategoryId(cursor.getInt(columnIndex));
		
		columnIndex = cursor.getColumnIndex("CategoryName");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setCategoryName(cursor.getString(columnIndex));
		
		columnIndex = cursor.getColumnIndex("NetworkID");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setNetworkId(cursor.getInt(columnIndex));
		
		columnIndex = cursor.getColumnIndex("SortOrder");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setSortOrder(cursor.getInt(columnIndex));
		
		// Any non-zero count marks the category as having subcategories. For example, 2 gives true
		// and 0 gives false.
		columnIndex = cursor.getColumnIndex("SubCategoriesCount");
		if (columnIndex != -1 && !cursor.isNull(columnIndex))
			builder.setHasSubCategories(cursor.getInt(columnIndex) != 0);
		 
		return builder.build();
	}
	
}
