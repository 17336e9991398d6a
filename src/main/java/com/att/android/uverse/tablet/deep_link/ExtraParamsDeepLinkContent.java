/*
 * Base for the concrete deep-link contents. It implements ExtraParams by delegating each getter to
 * the object passed in, and leaves accept to its subclasses.
 */
package com.att.android.uverse.tablet.deep_link;

public abstract class ExtraParamsDeepLinkContent implements ExtraParams, DeepLinkContent {

    /**
     * Not null-checked: passing null here makes every getter throw NullPointerException.
     */
    private ExtraParams extraParams;

    public ExtraParamsDeepLinkContent(final ExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public String getAction() {
        return extraParams.getAction();
    }

    @Override
    public String getReferer() {
        return extraParams.getReferer();
    }

    @Override
    public String getUrlPath() {
        return extraParams.getUrlPath();
    }

    @Override
    public String getIsUserWasLoggedInWhileDeepLinkCalledStr() {
        return extraParams.getIsUserWasLoggedInWhileDeepLinkCalledStr();
    }
}
