/*
 * Result of a content details request: the content item, the raw parser result, and the error when
 * the request failed.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

public interface ContentItemDetailsActionResponse {

    ErrorInfo getError();

    OpenVideoObjectParser getResult();

    ContentItem getContentItem();
}
