package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;

/**
 * Response to a rights object request. The rights object is null when it reports an error.
 */
public class OpenVideoRightsObjectActionResponse extends AbstractOpenVideoRightsRequestResponse {

    public OpenVideoRightsObjectActionResponse(AbstractOpenVideoRightsRequestAction requestAction, OpenVideoObjectParser parser,
            ErrorInfo error, DrmRightsObject rightsObject) {
        super(requestAction, parser, error, rightsObject);
    }
}
