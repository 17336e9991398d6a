/*
 * Carries a content item details result. The base response keeps the action, parser and error
 * info. This class adds the parsed ContentItem, which getContentItem returns. The item is null on
 * a failed response, and also on a successful one whose payload failed to parse.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.content;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * The Class OpenVideoContentItemDetailsActionResponse.
 */
public class OpenVideoContentItemDetailsActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements
        ContentItemDetailsActionResponse {

    /** The contentItem. */
    private ContentItem contentItem;

    /**
     * Takes the concrete details action type, so only that action can build this response.
     */
    public OpenVideoContentItemDetailsActionResponse(OpenVideoContentItemDetailsAction networkAction,
            OpenVideoObjectParser responseParser, ErrorInfo errorInfo, ContentItem contentItem) {
        super(networkAction, responseParser, errorInfo);

        this.contentItem = contentItem;
    }

    @Override
    public ContentItem getContentItem() {
        return this.contentItem;
    }
}
