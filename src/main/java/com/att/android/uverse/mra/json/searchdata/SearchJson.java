/*
 * Gson model of the popular-searches reply: a status code and description, plus the list of search
 * strings.
 */
package com.att.android.uverse.mra.json.searchdata;

import com.att.android.uverse.mra.json.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SearchJson  implements JsonResponse {

	public int getCode() {
		return mSCode;
	}

	public String getDesc() {
		return mSDesc;
	}

	@SuppressWarnings("unused")
	@SerializedName("SCode")
	private int mSCode;

	@SerializedName("SDesc")
	private String mSDesc = "";

	public List<String> getSearchStrings() {
		return SearchStrings;
	}

	/**
	 * An absent key leaves this immutable empty list, not null. An explicit JSON null still
	 * replaces it.
	 */
	@SerializedName("SearchStrings")
	private List<String> SearchStrings = Collections.emptyList();
}
