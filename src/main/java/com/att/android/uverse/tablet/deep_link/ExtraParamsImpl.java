/*
 * A plain holder of the four ExtraParams strings, whose values are fixed at construction because
 * it has no setters. Its nested builder lets callers name each value, instead of passing four
 * positional Strings that would still compile if swapped.
 */
package com.att.android.uverse.tablet.deep_link;

public class ExtraParamsImpl implements ExtraParams {

    private String action;
    private String referer;
    private String urlPath;
    /**
     * Holds a string rather than a boolean. DeepLinkFactory sets it to "Y" or "N".
     */
    private String isUserWasLoggedInWhileDeepLinkCalledStr;

    /**
     * The argument order is action, referer, urlPath, flag. Every argument is a String, so the
     * compiler cannot catch a mix-up.
     */
    public ExtraParamsImpl(final String action,
                           final String referer,
                           final String urlPath,
                           final String isUserWasLoggedInWhileDeepLinkCalledStr) {
        this.action = action;
        this.referer = referer;
        this.urlPath = urlPath;
        this.isUserWasLoggedInWhileDeepLinkCalledStr = isUserWasLoggedInWhileDeepLinkCalledStr;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getReferer() {
        return referer;
    }

    @Override
    public String getUrlPath() {
        return urlPath;
    }

    @Override
    public String getIsUserWasLoggedInWhileDeepLinkCalledStr() {
        return isUserWasLoggedInWhileDeepLinkCalledStr;
    }

    /**
     * Every setter returns the builder itself so that calls can be chained. Any field left unset
     * stays null in the built object.
     */
    public static class ExtraParamsImplBuilder {
        private String action;
        private String referer;
        private String urlPath;
        private String isUserWasLoggedInWhileDeepLinkCalledStr;

        public ExtraParamsImplBuilder setAction(final String action) {
            this.action = action;
            return this;
        }

        public ExtraParamsImplBuilder setReferer(final String referer) {
            this.referer = referer;
            return this;
        }

        public ExtraParamsImplBuilder setUrlPath(final String urlPath) {
            this.urlPath = urlPath;
            return this;
        }

        public ExtraParamsImplBuilder setIsUserWasLoggedInWhileDeepLinkCalledStr(final String isUserWasLoggedInWhileDeepLinkCalledStr) {
            this.isUserWasLoggedInWhileDeepLinkCalledStr = isUserWasLoggedInWhileDeepLinkCalledStr;
            return this;
        }

        /**
         * The builder keeps its values after build, so each call returns a new ExtraParamsImpl
         * with the current values, and later setters do not affect objects already built.
         */
        public ExtraParamsImpl build() {
            return new ExtraParamsImpl(action, referer, urlPath, isUserWasLoggedInWhileDeepLinkCalledStr);
        }
    }

}
