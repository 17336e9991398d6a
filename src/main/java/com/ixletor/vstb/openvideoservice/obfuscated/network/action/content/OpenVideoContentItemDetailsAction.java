/*
 * Requests the details of one catalog content item and reports them to a listener. The request
 * parameters come from the item given to the constructor: its id, its type and, when it has
 * encodings, a comma-separated list of their DRM server descriptions. On success the payload JSON
 * is parsed into a new ContentItem that travels in the response. On failure, or if parsing throws,
 * the response carries a null item.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.content;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class OpenVideoContentItemDetailsAction.
 */
public class OpenVideoContentItemDetailsAction extends AbstractOpenVideoNetworkRequestAction implements
        ContentItemDetailsAction {

    /** The content item. */
    private ContentItem contentItem;

    /** The response listener. */
    private ActionResponseListener<ContentItemDetailsActionResponse> responseListener;

    /**
     * Instantiates a new open video content item details action.
     * @param contenttem
     *            the content item
     * @param responseListener
     *            the response listener
     */
    public OpenVideoContentItemDetailsAction(ContentItem contenttem,
            ActionResponseListener<ContentItemDetailsActionResponse> responseListener) {
        super(6, "Content Item Details");
        this.contentItem = contenttem;
        this.responseListener = responseListener;

    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser objectParser) {
        // Stays null if parsing throws. The listener still receives a response, whose
        // getContentItem returns null and whose error info is null, instead of the exception
        // propagating.
        ContentItem contentItem = null;

        try {
            contentItem = ContentItem.fromJSON(objectParser.getPayloadJsonObject());

        }
        catch (Exception e) {
            // Only a fixed message is logged, and the exception itself is dropped.
            CoreManager.aLog().e("Exception while processing Payload");
        }

        OpenVideoContentItemDetailsActionResponse response = new OpenVideoContentItemDetailsActionResponse(this, objectParser,
                null, contentItem);

        this.responseListener.onComplete(response);
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser responseParser, ErrorInfo errorInfo) {
        OpenVideoContentItemDetailsActionResponse response = new OpenVideoContentItemDetailsActionResponse(this, responseParser,
                errorInfo, null);

        this.responseListener.onComplete(response);

    }

    @Override
    public Map<String, String> getActionSpecificParameters() {

        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("contentId", this.contentItem.getId());
        // The type is sent as its String.valueOf form.
        parameterMap.put("contentTypeId", String.valueOf(this.contentItem.getType()));

        List<ContentEncoding> encodings = this.contentItem.getEncodings();

        // preferredDRM is added only when there is at least one encoding. A null or empty list
        // leaves it out entirely.
        if (encodings != null && !encodings.isEmpty()) {

            String segmentList = "";

            for (ContentEncoding contentEncoding : encodings) {
                // The first entry goes in without a separator and each later entry is prefixed
                // with a comma, so descriptions A, B and C give "A,B,C". Because the test is on
                // the list's length, an empty first description keeps the list empty, and the next
                // entry then gets no leading comma.
                if (segmentList.length() == 0) {
                    segmentList = segmentList + contentEncoding.getDrmDescription().getServerDescription();
                }
                else {
                    segmentList = segmentList + "," + contentEncoding.getDrmDescription().getServerDescription();
                }

            }
            parameterMap.put("preferredDRM", segmentList);
        }

        return parameterMap;

    }

}
