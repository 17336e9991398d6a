/*
 * Response to a rights request: the originating action, the parser and any error go to the
 * superclass, and this class adds the rights object that was obtained.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.BaseRightsObject;

public class AbstractOpenVideoRightsRequestResponse extends AbstractOpenVideoNetworkRequestActionResponse implements RightsRequestActionResponse {

    /**
     * Stored exactly as passed to the constructor, and getRightObject returns it unchanged,
     * including null when no rights object was supplied.
     */
    private BaseRightsObject rightObject;

    public AbstractOpenVideoRightsRequestResponse(AbstractOpenVideoRightsRequestAction requestAction, OpenVideoObjectParser jsonParser, ErrorInfo errorInfo, BaseRightsObject rightObject) {
        super(requestAction, jsonParser, errorInfo);

        this.rightObject = rightObject;
    }

    @Override
    public BaseRightsObject getRightObject() {
        return this.rightObject;
    }

}
