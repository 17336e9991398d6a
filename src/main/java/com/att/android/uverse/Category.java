/*
 * Holds one catalog category row as a serializable bean: its ID and path, an optional series ID,
 * the parent's ID, path and object, its content items, and its watch, network and package flag
 * sets. The four package flag fields keep null apart from zero. Their getters hand back 0 for
 * null, so only arePackageFlagsNull can tell an absent value from a zero one. getQPCategory turns
 * the ID and path into the VOD library's own category type.
 */
package com.att.android.uverse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A VOD category of the catalog database: a series, or the channel (network) above it, with its
 * content items and the flags that say where it may be streamed or downloaded.
 */
public class Category implements Serializable {
	/**
	 * Fixed at 1, so a serialized Category reads back across builds while the fields stay
	 * compatible; changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private long categoryID;
	private String name;
	private String path;
	/**
	 * Boxed so a category without a series can hold null; the catalog queries treat only rows with
	 * a series ID as series.
	 */
	private Integer seriesID;
	private long parentCategoryID;
	private String parentPath;
	private Category parentCategory;
	/**
	 * Starts empty, so the getter returns a list unless setContentItems is given null; the getter
	 * hands out the field itself, so a caller's changes show here.
	 */
	private ArrayList<ContentItem> contentItems = new ArrayList<ContentItem>();
	private int watchFlags;
	private int streamNetworkFlags;
	private int downloadNetworkFlags;
	/**
	 * Null means the catalog gave no value, which arePackageFlagsNull can only see because these
	 * four are boxed.
	 */
	private Integer streamBasicPackageFlags;
	private Integer streamGenrePackageFlags;
	private Integer downloadBasicPackageFlags;
	private Integer downloadGenrePackageFlags;

	public long getCategoryID() { return categoryID; }
	public void setCategoryID(long categoryID) { this.categoryID = categoryID; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public Integer getSeriesID() { return seriesID; }
	public void setSeriesID(Integer seriesID) { this.seriesID = seriesID; }
	public long getParentCategoryID() { return parentCategoryID; }
	public void setParentCategoryID(long parentCategoryID) { this.parentCategoryID = parentCategoryID; }
	public String getParentPath() { return parentPath; }
	public void setParentPath(String parentPath) { this.parentPath = parentPath; }
	public Category getParentCategory() { return parentCategory; }
	public void setParentCategory(Category parentCategory) { this.parentCategory = parentCategory; }
	public ArrayList<ContentItem> getContentItems() { return contentItems; }
	public void setContentItems(ArrayList<ContentItem> contentItems) { this.contentItems = contentItems; }
	public int getWatchFlags() { return watchFlags; }
	public void setWatchFlags(int watchFlags) { this.watchFlags = watchFlags; }
	public int getStreamNetworkFlags() { return streamNetworkFlags; }
	public void setStreamNetworkFlags(int streamNetworkFlags) { this.streamNetworkFlags = streamNetworkFlags; }
	public int getDownloadNetworkFlags() { return downloadNetworkFlags; }
	public void setDownloadNetworkFlags(int downloadNetworkFlags) { this.downloadNetworkFlags = downloadNetworkFlags; }

	/**
	 * Null reads as 0, so a bit test against an absent value fails: a null field tested against
	 * mask 4 gives 0 & 4 = 0.
	 */
	public int getStreamBasicPackageFlags() { return streamBasicPackageFlags == null ? 0 : streamBasicPackageFlags; }
	public void setStreamBasicPackageFlags(Integer flags) { this.streamBasicPackageFlags = flags; }
	public int getStreamGenrePackageFlags() { return streamGenrePackageFlags == null ? 0 : streamGenrePackageFlags; }
	public void setStreamGenrePackageFlags(Integer flags) { this.streamGenrePackageFlags = flags; }
	public int getDownloadBasicPackageFlags() { return downloadBasicPackageFlags == null ? 0 : downloadBasicPackageFlags; }
	public void setDownloadBasicPackageFlags(Integer flags) { this.downloadBasicPackageFlags = flags; }
	public int getDownloadGenrePackageFlags() { return downloadGenrePackageFlags == null ? 0 : downloadGenrePackageFlags; }
	public void setDownloadGenrePackageFlags(Integer flags) { this.downloadGenrePackageFlags = flags; }

	/** True when the catalog gave no package flags for this category. */
	public boolean arePackageFlagsNull() {
		return streamBasicPackageFlags == null && streamGenrePackageFlags == null
				&& downloadBasicPackageFlags == null && downloadGenrePackageFlags == null;
	}

	/** This category in the VOD library's terms. */
	public mstblib.Category getQPCategory() {
		// Only the ID and path go across; the name, flags and items stay behind.
		return new mstblib.Category(categoryID, path);
	}
}
