/*
 * Builds the streaming-token renewal request on top of the shared rights request base class,
 * passing its action type, code 103 and display name once at construction. When a reply arrives,
 * the base class calls one of two handlers. Both handlers wrap the outcome in an
 * OpenVideoRightsTokenRequestResponse and hand it on through notifySuccess. On success the
 * response carries a TokenRightsObject; on failure it carries the ErrorInfo and no rights.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.TokenRightsObject;

import java.util.Map;

public class OpenVideoRightsTokenRequestAction extends AbstractOpenVideoRightsRequestAction {

    /**
     * Factory method for creating Token Request Action instances
     *
     * @param requestItem
     *            The {@link RightsItem} that is required for initializing the rights request
     */
    public static OpenVideoRightsTokenRequestAction newRightsTokenRequest(final RightsItem requestItem) {
        // Instances can only come from this factory, because the constructor is private.
        return new OpenVideoRightsTokenRequestAction(requestItem);
    }

    /**
     * Constructor for the OpenVideoRightsTokenRequestAction object
     *
     * @param requestItem
     *            The {@link RightsItem} that is required for initializing the rights request
     */
    private OpenVideoRightsTokenRequestAction(final RightsItem requestItem) {
        // Fixes the action type to STREAMING_TOKEN_RENEWAL, so error responses built from this
        // action's type are the token response kind.
        super(requestItem, RightsRequestActionType.STREAMING_TOKEN_RENEWAL, 103, "Token Validation");
    }

    @Override
    public void initiateRequest() {
        super.initiateRequest();
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        return null;
    }

    @Override
    public void handleSuccessfulJsonResponse(final OpenVideoObjectParser parser) {
        // The rights object is read from the whole JSON object that the parser holds, not from a
        // payload section.
        final TokenRightsObject tokenRights = new TokenRightsObject(parser.getJSONObject());
        final OpenVideoRightsTokenRequestResponse response = new OpenVideoRightsTokenRequestResponse(this, parser, null, tokenRights);
        notifySuccess(response);
    }

    @Override
    public void handleFailedJsonResponse(final OpenVideoObjectParser parser, final ErrorInfo errorInfo) {
        final OpenVideoRightsTokenRequestResponse response = new OpenVideoRightsTokenRequestResponse(this, parser, errorInfo, null);
        // Failures also go out through notifySuccess; the ErrorInfo inside the response, with null
        // rights, is what marks the failure.
        notifySuccess(response);

    }

    /**
     * Both cache setters are empty, so cache flags set on this action have no effect.
     */
    @Override
    public void setIgnoreCache(boolean ignoreCache) {}

    @Override
    public void setUpdateCache(boolean updateCache) {}

}
