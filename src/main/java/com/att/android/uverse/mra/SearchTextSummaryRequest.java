/*
 * Builds the POST request for a text search sent to the SearchTextSummary path. The constructor
 * turns each boolean option into a 0 or 1 field, then calls buildEntity. buildXmlChildren writes
 * three filter elements, a four-digit category string, a fixed flags value and the search text.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Example Payload:
 * <SearchTextSummaryReq>
 * <AccountInfo>ACCOUNT_INFO_PLACEHOLDER</AccountInfo>
 * <UserName>default</UserName>
 * <SearchCategories>1511</SearchCategories>
 * <SearchFlags>3</SearchFlags>
 * <SearchString>ESPN</SearchString>
 * <FilterLowestTuner>0</FilterLowestTuner>
 * <FilterRepeatsSearch>0</FilterRepeatsSearch>
 * <FilterSDSearch>0</FilterSDSearch>
 * </SearchTextSummaryReq>
 */
public class SearchTextSummaryRequest extends XmlMRAPostRequest
{

	private static final String ELEM_SEARCH_TEXT_SUMMARY_REQ = "SearchTextSummaryReq";
	private static final String ELEM_SEARCH_CATEGORIES = "SearchCategories";
	private static final String ELEM_SEARCH_FLAGS = "SearchFlags";
	private static final String ELEM_SEARCH_STRING = "SearchString";

	private static final String FILTER_LOWEST_TUNER = "FilterLowestTuner";
	private static final String FILTER_REPEAT_SEARCH = "FilterRepeatsSearch";
	private static final String FILTER_SD_SEARCH = "FilterSDSearch";

	/**
	 * The two flags are ORed in buildXmlChildren, so SearchFlags is always written as 1 | 2 = 3.
	 */
	private static final int SEARCH_FLAG_OMIT_DETAILS = 1;
	private static final int SEARCH_FLAG_ESPN_NLC = 2;

	// Param list
	private String searchString;
	/**
	 * Each of these ints is only ever 0 or 1, set from the constructor's booleans.
	 */
	private int searchTitle;
	private int searchChannel;
	private int searchCastCrew;
	private int searchVOD;
	private int filterRepeatSearch;
	private int filterSDSearch;
	private int filterLowestTuner;

	public SearchTextSummaryRequest(String url, String accountInfo, String searchStr, boolean title, boolean channel,
			boolean castCrew, boolean vod, boolean repeats, boolean sd, boolean lowest) throws IOException
	{

		super(url + "/SearchTextSummary", accountInfo, ELEM_SEARCH_TEXT_SUMMARY_REQ, false);

		// Digit flags for search categories (title,channel,cast/crew,vod)
		// 0 = false, 1 = true
		// e.g. 1000 = title only search
		// 0100 = channel only search
		// 0010 = cast/crew only search
		// 1010 = title & cast/crew search
		// 0001 = vod only
		// etc.

		searchString = searchStr;
		searchTitle = title ? 1 : 0;
		searchChannel = channel ? 1 : 0;
		searchCastCrew = castCrew ? 1 : 0;
		searchVOD = vod ? 1 : 0;
		filterRepeatSearch = repeats ? 1 : 0;
		filterSDSearch = sd ? 1 : 0;
		filterLowestTuner = lowest ? 1 : 0;

		// Called last, after every field that buildXmlChildren reads has been assigned.
		buildEntity();
	}

	@Override
	protected void buildXmlChildren(XmlSerializer serializer) throws IOException
	{
		// Starting the expression with a String makes + join the digits as text instead of adding
		// them. Channel and VOD only gives "0101", where numeric addition would give 2.
		String searchCategory = "" + searchTitle + searchChannel + searchCastCrew + searchVOD;

		// Each filter is written as the text "0" or "1".
		String filterLowest = filterLowestTuner + "";

		String filterRepeats = filterRepeatSearch + "";

		String filterSD = filterSDSearch + "";

		// Elements are written in this order: the three filters, then categories, flags and the
		// search string.
		serializer.startTag(null, FILTER_LOWEST_TUNER);
		serializer.text(filterLowest);
		serializer.endTag(null, FILTER_LOWEST_TUNER);

		serializer.startTag(null, FILTER_REPEAT_SEARCH);
		serializer.text(filterRepeats);
		serializer.endTag(null, FILTER_REPEAT_SEARCH);

		serializer.startTag(null, FILTER_SD_SEARCH);
		serializer.text(filterSD);
		serializer.endTag(null, FILTER_SD_SEARCH);

		serializer.startTag(null, ELEM_SEARCH_CATEGORIES);
		serializer.text(searchCategory);
		serializer.endTag(null, ELEM_SEARCH_CATEGORIES);

		serializer.startTag(null, ELEM_SEARCH_FLAGS);
		serializer.text(Integer.toString(SEARCH_FLAG_OMIT_DETAILS | SEARCH_FLAG_ESPN_NLC));
		serializer.endTag(null, ELEM_SEARCH_FLAGS);

		serializer.startTag(null, ELEM_SEARCH_STRING);
		serializer.text(searchString);
		serializer.endTag(null, ELEM_SEARCH_STRING);

	}

	@Override
	public String getApiRequestName()
	{
		return "SearchTextSummary";
	}
}
