package com.att.halox.common.base;

import com.dalvarel.YesHttp.core.ResponseCodeHandler;

/**
 * A response-code handler for calls answered by a redirect: 301, 302, 303 and 307 carry the
 * result in their Location header.
 */
public abstract class BaseResponseCodeHandler implements ResponseCodeHandler {

    protected boolean allowedCode(String code) {
        return "302".equals(code) || "301".equals(code) || "303".equals(code) || "307".equals(code);
    }
}
