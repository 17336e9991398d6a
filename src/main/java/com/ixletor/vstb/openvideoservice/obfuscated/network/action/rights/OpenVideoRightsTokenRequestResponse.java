/*
 * Response type for token renewal requests: it forwards the request action, parser, error and
 * token rights unchanged to the rights response base class, and adds no state of its own.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.TokenRightsObject;

public class OpenVideoRightsTokenRequestResponse extends AbstractOpenVideoRightsRequestResponse {

    /**
     * Exactly one of error and rights is non-null when this is built by
     * OpenVideoRightsTokenRequestAction.
     */
    public OpenVideoRightsTokenRequestResponse(final AbstractOpenVideoRightsRequestAction requestAction, final OpenVideoObjectParser parser, final ErrorInfo error, final TokenRightsObject rights) {
        super(requestAction, parser, error, rights);

    }

}
