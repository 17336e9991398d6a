package com.ixletor.vstb.openvideoservice.obfuscated.network.action.catalog;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.CategoryItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * Result of a category item details request: the shared response data plus the parsed CatalogItem.
 */
public class OpenVideoCategoryItemDetailsResponse extends AbstractOpenVideoNetworkRequestActionResponse implements CategoryItemDetailsActionResponse {
	// -------------------------------------------------------------------------------------------------
	// Private Fields
	// -------------------------------------------------------------------------------------------------

	private CatalogItem catalogItem;

	// -------------------------------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------------------------------

	/**
	 * Constructs an instance of {@link OpenVideoCategoryItemDetailsResponse}.
	 * 
	 * @param request
	 *            The original action
	 * @param response
	 *            The JSON server response
	 * @param error
	 *            An error caused either by the server response or JSON processing
	 * @param contentDetails
	 *            The parsed {@link CatalogItem}
	 */
	public OpenVideoCategoryItemDetailsResponse(OpenVideoCategoryItemDetailsAction request, OpenVideoObjectParser response, ErrorInfo error,
			CatalogItem contentDetails) {
		// OpenVideoCategoryItemDetailsAction passes a null item whenever it passes an error. A
		// non-null item may be either a category or a content item.
		super(request, response, error);
		this.catalogItem = contentDetails;
	}

	// -------------------------------------------------------------------------------------------------
	// Overridden Methods
	// -------------------------------------------------------------------------------------------------

	@Override
	public CatalogItem getCatalogItem() {
		// May return null, so check the response's error before use.
		return catalogItem;
	}

}
