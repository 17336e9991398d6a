package com.att.android.uverse.activities.browse;

import com.att.android.uverse.ATTUverseApplication;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Represents an individual search query.
 * 
 */
public class SearchQuery implements Serializable
{
	// for serialization
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor.
	 */
	public SearchQuery()
	{
	}

	/**
	 * Ctor.
	 * @param searchString the text to search for
	 * @param searchCategory the category string, e.g. "100"
	 * @param hdShowsOnly whether to filter SD shows
	 * @param newShowsOnly whether to filter repeats
	 */
	public SearchQuery(String searchString, String searchCategory, boolean hdShowsOnly, boolean newShowsOnly)
	{
		// Only this constructor assigns an id. Queries from the default constructor all keep
		// instanceId 0.
		instanceId = currentInstanceId++;
		this.searchString = searchString;
		this.searchCategory = searchCategory;
		this.filterSdSearch = hdShowsOnly;
		this.filterRepeatSearch = newShowsOnly;
	}

	/**
	 * @return the searchString
	 */
	public String getSearchString()
	{
		return searchString;
	}

	/**
	 * @param searchString the searchString to set
	 */
	public void setSearchString(String searchString)
	{
		this.searchString = searchString;
	}

	/**
	 * @return the searchCategory
	 */
	public String getSearchCategory()
	{
		return searchCategory;
	}

	public boolean isTitle()
	{
		// Each category is one character: index 0 is title, 1 is channel, 2 is cast. A category
		// shorter than three characters throws here.
		return searchCategory.charAt(0) == '1' ? true :  false;
	}
	
	public boolean isChannel()
	{
		return searchCategory.charAt(1) == '1' ? true :  false;
	}

	public boolean isCast()
	{
		return searchCategory.charAt(2) == '1' ? true :  false;
	}
	/**
	 * @param searchCategory the searchCategory to set
	 */
	public void setSearchCategory(String searchCategory)
	{
		this.searchCategory = searchCategory;
	}

	/**
	 * @return the filterSdSearch
	 */
	public boolean isFilterSdSearch()
	{
		return filterSdSearch;
	}

	/**
	 * @param hdShowsOnly the hdShowsOnly to set
	 */
	public void setFilterSdSearch(boolean hdShowsOnly)
	{
		this.filterSdSearch = hdShowsOnly;
	}	

	/**
	 * @return the filterRepeatSearch
	 */
	public boolean isFilterRepeatSearch()
	{
		return filterRepeatSearch;
	}

	/**
	 * @param newShowsOnly the newShowsOnly to set
	 */
	public void setFilterRepeatSearch(boolean newShowsOnly)
	{
		this.filterRepeatSearch = newShowsOnly;
	}

	/**
	 * Remembers the particulars of this search run, including query and user filter.
	 */
	public void rememberSearchRun(ATTUverseApplication application)
	{
		this.lastRunSearchString = this.searchString;
		this.lastRunSearchCategory = this.searchCategory;		
		
		// Takes a snapshot of the user's filters at run time, so needsNewSearch can detect later
		// changes to them.
		this.lastRunFilterMatureContent = application.getUser_2().isFilterMatureContent();
		this.lastRunFilterSdSearch = application.getUser_2().isFilterSdSearch();
		this.lastRunFilterRepeatSearch = application.getUser_2().isFilterRepeatSearch();
	}

	/**
	 * Compares the previous run data with the current query and user filters.
	 * @return true if the last run matches the current query and filters, false otherwise
	 */
	public boolean needsNewSearch(ATTUverseApplication application)
	{
		// Returns true only after rememberSearchRun has been called and all five values still
		// match. Each null check comes before its Boolean is unboxed by ==, which would otherwise
		// throw NullPointerException.
		return this.lastRunSearchString != null && this.lastRunSearchString.equals(this.searchString)
			&& this.lastRunSearchCategory != null && this.lastRunSearchCategory.equals(this.searchCategory) 
			&& this.lastRunFilterMatureContent != null && this.lastRunFilterMatureContent == application.getUser_2().isFilterMatureContent()
			&& this.lastRunFilterSdSearch != null && this.lastRunFilterSdSearch == application.getUser_2().isFilterSdSearch()
			&& this.lastRunFilterRepeatSearch != null && this.lastRunFilterRepeatSearch == application.getUser_2().isFilterRepeatSearch();
	}

	// String and 3 booleans that make up a search
	String searchString;
	String searchCategory;
	boolean filterSdSearch;
	boolean filterRepeatSearch;

	// per-instance id, so that otherwise identical queries can be told apart
	public long instanceId;
	/**
	 * Static fields are not serialized, so the counter starts again at 0 in each process and is
	 * moved past the id of every query restored from serialized form.
	 */
	private static long currentInstanceId = 0;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		if (instanceId >= currentInstanceId)
		{
			currentInstanceId = instanceId + 1;
		}
	}

	// Factors in our previous search run
	String lastRunSearchString;
	String lastRunSearchCategory;
	Boolean lastRunFilterMatureContent;
	Boolean lastRunFilterSdSearch;
	Boolean lastRunFilterRepeatSearch;

	// strings that represent the search category and value portion of category query list
	public static final String SEARCH_CATEGORY_TITLE = "100";
	public static final String SEARCH_CATEGORY_CHANNEL = "010";
	public static final String SEARCH_CATEGORY_CAST = "001";
	
	private boolean equals(String string1, String string2)
	{
	    // Two nulls count as equal, and a null never equals a non-null string.
	    return string1 == string2|| (string1 != null && string2 != null && string1.equals(string2));
	}

	/**
	 * Compares the search text, category and both filters. It ignores instanceId and the last-run
	 * snapshot.
	 */
	@Override
	public boolean equals(Object o) 
	{
	    boolean returnValue = false;
	    if(o instanceof SearchQuery)
	    {
	    	SearchQuery q = (SearchQuery)o;

	    	returnValue = 
	        equals(this.searchString, q.getSearchString()) &&
	        equals(this.searchCategory, q.getSearchCategory()) &&
	        this.filterSdSearch == q.isFilterSdSearch() &&
	        this.filterRepeatSearch == q.isFilterRepeatSearch();
	    }
	    return returnValue;
	}

	@Override
	public int hashCode()
	{
	    int result = searchString == null ? 0 : searchString.hashCode();
	    result = 31 * result + (searchCategory == null ? 0 : searchCategory.hashCode());
	    result = 31 * result + (filterSdSearch ? 1 : 0);
	    result = 31 * result + (filterRepeatSearch ? 1 : 0);
	    return result;
	}
	
	/**
	 * Compares identity by id, not content, so two equal queries can still differ here.
	 */
	public boolean instanceIdEquals(SearchQuery q)
	{
		return this.instanceId == q.instanceId;
	}
}
