/*
 * Fetches the children of a catalog category and hands them to a listener as a list of
 * CatalogItem. A root category passes 3 and the "(ROOT)" label to the base class, and other
 * categories pass 4. Non-root listings also raise the timeout to 120 seconds when their parameters
 * are built. Successful replies are parsed element by element, and entries that fail to parse or
 * can't be classified are skipped. A no-data status counts as success with an empty list, and
 * other failures are wrapped in SERVER_ACTION_FAILED.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.catalog;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryListingAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryListingActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Marks the class for the New Relic Android agent, matching the JSONObjectInstrumentation.toString
 * calls used when logging items.
 */
@Instrumented
public class OpenVideoCategoryListingAction extends AbstractOpenVideoNetworkRequestAction implements CategoryListingAction {
	// -------------------------------------------------------------------------------------------------
	// Private Fields
	// -------------------------------------------------------------------------------------------------

	private ActionResponseListener<CategoryListingActionResponse> responseListener;
	/**
	 * Its root flag is read both in the constructor and when parameters are built, and its first
	 * context path becomes the query parameter.
	 */
	private CategoryItem categoryItem;
	/**
	 * When true, the query gets delivery=1. When false, no delivery parameter is sent at all.
	 */
	private boolean downloadDelivery;

	// -------------------------------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------------------------------

	/**
	 * Constructs an instance of {@link OpenVideoCategoryListingAction}.
	 * 
	 * @param categoryItem
	 *            The category item for which to fetch details
	 * @param responseListener
	 *            The listener to notify when the action is complete
	 */
	public OpenVideoCategoryListingAction(CategoryItem categoryItem, boolean downloadDelivery, ActionResponseListener<CategoryListingActionResponse> responseListener) {
		// The root flag is evaluated twice inside the super call, because no statement can run
		// before super. The categoryItem argument must therefore be non-null.
		super((categoryItem.isRootOfCatalog() ? 3 : 4), (categoryItem.isRootOfCatalog() ? "Category Listing (ROOT)" : "Category Listing"));
		this.categoryItem = categoryItem;
		this.downloadDelivery = downloadDelivery;
		this.responseListener = responseListener;
	}

	// -------------------------------------------------------------------------------------------------
	// Overridden Methods
	// -------------------------------------------------------------------------------------------------

	@Override
	@SuppressWarnings("unchecked")
	public void handleSuccessfulJsonResponse(OpenVideoObjectParser json) {
		// Parsing never throws, so a malformed reply still arrives as a success with a null error
		// and an empty or partial list.
		ArrayList<CatalogItem> catalogItems = parseCatalogItems(json);
		OpenVideoCategoryActionResponse response = new OpenVideoCategoryActionResponse(this, json, null, catalogItems);
		responseListener.onComplete(response);
	}

	/**
	 * Parses categories and content items from objects returned in the server response
	 * 
	 * @param json
	 *            The parser which created the parsed response
	 * @return a List of all categories and content items found
	 */
	private static ArrayList<CatalogItem> parseCatalogItems(OpenVideoObjectParser json) {
		ArrayList<CatalogItem> catalogItems = new ArrayList<CatalogItem>();

		JSONObject responseJson = json.getJSONObject();
		try {
			JSONArray contextPaths = null;
			try {
				// The requested category's context paths come from the optional
				// requestedCategoryDetails object, and each content item is parsed with them. If
				// the object is absent or unreadable the paths stay null, and the listing
				// continues.
				JSONObject itemDetails = responseJson.optJSONObject("requestedCategoryDetails");
				if (itemDetails != null) {
					if (itemDetails.has("contextPaths")) {
						contextPaths = itemDetails.getJSONArray("contextPaths");
					}
				}
			} catch (Exception ex) {
				CoreManager.aLog().e("Could not extract context paths from itemDetails.", ex);
			}

			JSONArray jsonArray = json.getPayload();
			// Elements are handled independently. For example, a payload of 3 items with one that
			// fails to parse returns a list of 2.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemAsJson = jsonArray.getJSONObject(i);

				// categoryAttributes takes priority over contentAttributes, which takes priority
				// over a numeric type field mapped through CatalogItem.Type.getType. An element
				// with none of these stays Unknown, and optLong falls back to 0 when type is not a
				// number.
				CatalogItem.Type itemType = CatalogItem.Type.Unknown;
				if (itemAsJson.has("categoryAttributes")) {
					itemType = CatalogItem.Type.CatalogItem;
				} else if (itemAsJson.has("contentAttributes")) {
					itemType = CatalogItem.Type.ContentItem;
				} else if (itemAsJson.has("type")) {
					long t = itemAsJson.optLong("type", 0);
					itemType = CatalogItem.Type.getType((int) t);
				}

				if (itemType == CatalogItem.Type.CatalogItem) {
					try {
						catalogItems.add(CatalogObjectParser.getCategoryItem(itemAsJson));
					} catch (Exception e) {
						CoreManager.aLog().e("Could not parse category item: " + (itemAsJson instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) itemAsJson) : itemAsJson.toString()), e);
					}
				} else if (itemType == CatalogItem.Type.ContentItem) {
					try {
						catalogItems.add(CatalogObjectParser.getContentItem(itemAsJson, contextPaths));
					} catch (Exception e) {
						CoreManager.aLog().e("Could not parse content item: " + (itemAsJson instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) itemAsJson) : itemAsJson.toString()), e);
					}
				} else {
					// Unclassified entries are only warned about and are left out of the result.
					CoreManager.aLog().w("Could not identify catalog item: " + (itemAsJson instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) itemAsJson) : itemAsJson.toString()));
				}
			}
		} catch (Exception e) {
			// Catches failures outside a single element, such as a missing payload. Any items
			// collected before the failure are still returned.
			CoreManager.aLog().e("Could not parse catalog object array from response: " + responseJson, e);
		}
		return catalogItems;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleFailedJsonResponse(OpenVideoObjectParser json, ErrorInfo errorInfo) {
		ErrorInfo error = null;
		// A no-data status is not an error here: the listener gets an empty list and a null error,
		// the same as for an empty category. Any other status wraps the incoming error info inside
		// SERVER_ACTION_FAILED and delivers a null list.
		if (json.getStatus() == OpenVideoServerResponseCode.QPOV_RESPONSE_NO_DATA.getValue()) {
			OpenVideoCategoryActionResponse response = new OpenVideoCategoryActionResponse(this, json, null, new ArrayList<CatalogItem>());
			responseListener.onComplete(response);
		} else {
			VSTBErrorInfo.Builder builder = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED);
			builder.setErrorDescription("The action failed due to server response");
			builder.setInternalError(errorInfo);

			error = builder.build();

			OpenVideoCategoryActionResponse response = new OpenVideoCategoryActionResponse(this, json, error, null);
			responseListener.onComplete(response);
		}
	}

	@Override
	public Map<String, String> getActionSpecificParameters() {
		Map<String, String> properties = new HashMap<String, String>();

		String contextPath = categoryItem.getFirstContextPath();
		if (contextPath != null) {
			properties.put("contextPath", contextPath);
		}

		// Only the download case adds a delivery value. Without it, the server chooses the
		// delivery mode.
		if (downloadDelivery) {
			properties.put("delivery", "1");
		}

		// Non-root category listings use a long timeout of 120 seconds.
		if (!categoryItem.isRootOfCatalog()) {
			// TimeUnit converts 120 seconds to 120000 milliseconds, which fits in an int. Root
			// listings keep the base class timeout. The timeout is set as a side effect of
			// building the parameters, so it only applies if this method runs before the request
			// is sent.
			int timeoutInMilliseconds = (int) TimeUnit.MILLISECONDS.convert(120L, TimeUnit.SECONDS);
			setTimeout(timeoutInMilliseconds);
		}

		return properties;
	}

}
