/*
 * Builds the SetUserDetails POST request, whose XML body carries three filter flags and a
 * search-category string. The constructor turns each Boolean into 1 or 0 and stores the values,
 * then calls buildEntity(). buildXmlChildren() writes the child elements inside the
 * SetUserDetailsReq element.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class SetUserDetailsRequest extends XmlMRAPostRequest {
	private static final String ELEM_FILTER_MATURE_CONTENT = "FilterMatureContent";
	private static final String ELEM_FILTER_REPEATS_SEARCH = "FilterRepeatsSearch";
	private static final String ELEM_FILTER_SD_SEARCH = "FilterSDSearch";
	private static final String ELEM_SEARCH_CATEGORIES = "SearchCategories";
	private static final String ELEM_SET_USER_DETAILS_REQ = "SetUserDetailsReq";

	Integer filterMatureContent;
	Integer filterSDSearch;
	Integer filterRepeatsSearch;
	String searchCategories;

	public SetUserDetailsRequest(final String baseUrl, final String udid,
			final Boolean filterMatureContent, final Boolean filterSDSearch,
			final Boolean filterRepeatsSearch, final String searchCategories)
			throws IOException {
		super(baseUrl + "/" + "SetUserDetails", udid,
				ELEM_SET_USER_DETAILS_REQ, false);
		// Unboxing a null Boolean argument throws NullPointerException here, so each flag ends up
		// 1 or 0, and true becomes the element text "1".
		this.filterMatureContent = filterMatureContent ? 1 : 0;
		this.filterSDSearch = filterSDSearch ? 1 : 0;
		this.filterRepeatsSearch = filterRepeatsSearch ? 1 : 0;
		this.searchCategories = searchCategories;
		// Called after every field is assigned, so anything it serializes sees the final values.
		buildEntity();
	}

	/**
	 * Writes the children in a fixed order: mature, repeats, SD, then categories. This differs
	 * from the constructor's argument order, and a null value leaves its element out.
	 */
	@Override
	protected void buildXmlChildren(XmlSerializer serializer)
			throws IOException {
		if (filterMatureContent != null) {
			serializer.startTag(null, ELEM_FILTER_MATURE_CONTENT);
			serializer.text(filterMatureContent.toString());
			serializer.endTag(null, ELEM_FILTER_MATURE_CONTENT);
		}
		if (filterRepeatsSearch != null) {
			serializer.startTag(null, ELEM_FILTER_REPEATS_SEARCH);
			serializer.text(filterRepeatsSearch.toString());
			serializer.endTag(null, ELEM_FILTER_REPEATS_SEARCH);
		}
		if (filterSDSearch != null) {
			serializer.startTag(null, ELEM_FILTER_SD_SEARCH);
			serializer.text(filterSDSearch.toString());
			serializer.endTag(null, ELEM_FILTER_SD_SEARCH);
		}
		if (searchCategories != null) {
			serializer.startTag(null, ELEM_SEARCH_CATEGORIES);
			serializer.text(searchCategories.toString());
			serializer.endTag(null, ELEM_SEARCH_CATEGORIES);
		}
	}

	@Override
	public String getApiRequestName() {
		return "SetUserDetails";
	}

}
