/*
 * Requests the details of one catalog category or content item and hands the result to a listener.
 * The constructor stores the item and listener; getActionSpecificParameters turns the item's first
 * context path into the query. Each of the two handle methods builds exactly one
 * OpenVideoCategoryItemDetailsResponse and passes it to the listener. Each response carries either
 * a parsed CatalogItem or an ErrorInfo, depending on whether the reply was successful and
 * parseable.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.catalog;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryItemDetailsAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import java.util.HashMap;
import java.util.Map;

public class OpenVideoCategoryItemDetailsAction extends AbstractOpenVideoNetworkRequestAction implements CategoryItemDetailsAction {
	// -------------------------------------------------------------------------------------------------
	// Private Fields
	// -------------------------------------------------------------------------------------------------

	private CategoryItem categoryItem;
	/**
	 * Must be non-null, since both handlers call onComplete on it directly.
	 */
	private ActionResponseListener<CategoryItemDetailsActionResponse> responseListener;

	// -------------------------------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------------------------------

	/**
	 * Constructs an instance of {@link OpenVideoCategoryItemDetailsAction}.
	 * 
	 * @param categoryItem
	 *            The category item for which to fetch details
	 * @param responseListener
	 *            The listener to notify when the action is complete
	 */
	public OpenVideoCategoryItemDetailsAction(CategoryItem categoryItem, ActionResponseListener<CategoryItemDetailsActionResponse> responseListener) {
		// Always passes 5 and a fixed label to the base class, whereas the listing action passes 3
		// or 4 depending on the root flag.
		super(5, "Category Item Details");
		this.categoryItem = categoryItem;
		this.responseListener = responseListener;
	}

	// -------------------------------------------------------------------------------------------------
	// Overridden Methods
	// -------------------------------------------------------------------------------------------------

	@Override
	@SuppressWarnings("unchecked")
	public void handleSuccessfulJsonResponse(OpenVideoObjectParser json) {
		CatalogItem catalogItem = null;
		ErrorInfo errorInfo = null;

		try {
			// The parser is chosen from the type of the requested item, not from the reply. A
			// CatalogItem request parses as a category, and anything else parses as a content
			// item. Only payload element 0 is read, so an empty payload throws and takes the catch
			// path.
			if (categoryItem instanceof CatalogItem) {
				catalogItem = CatalogObjectParser.getCategoryItem(json.getPayload().getJSONObject(0));
			} else {
				catalogItem = CatalogObjectParser.getContentItem(json.getPayload().getJSONObject(0));
			}
		} catch (Exception e) {
			// Any parse failure, including a missing payload, becomes a SERVER_ACTION_FAILED error
			// that wraps the server's error info. The listener still gets a response, with a null
			// item.
			CoreManager.aLog().e("Could not parse catalog item details: " + e);
			VSTBErrorInfo.Builder builder = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED);
			builder.setErrorDescription("Parsing Exception occurred handling successful response");
			builder.setInternalError(json.getServerErrorInfo());

			errorInfo = builder.build();
		}

		// Reached on both paths, so exactly one of catalogItem and errorInfo is set.
		OpenVideoCategoryItemDetailsResponse response = new OpenVideoCategoryItemDetailsResponse(this, json, errorInfo, catalogItem);
		responseListener.onComplete(response);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleFailedJsonResponse(OpenVideoObjectParser json, ErrorInfo errorInfo) {
		// A failed reply passes the given error through unchanged with no item. The listing
		// action, by contrast, wraps the error in SERVER_ACTION_FAILED.
		OpenVideoCategoryItemDetailsResponse response = new OpenVideoCategoryItemDetailsResponse(this, json, errorInfo, null);
		responseListener.onComplete(response);
	}

	@Override
	public Map<String, String> getActionSpecificParameters() {
		// Only contextPath is added, so an item with no context path yields an empty map.
		Map<String, String> properties = new HashMap<String, String>();

		// Configure context path
		String contextPath = categoryItem.getFirstContextPath();
		if (contextPath != null) {
			properties.put("contextPath", contextPath);
		}

		return properties;
	}
}
