/*
 * Link metadata: the host as action, the referer, the full link text, and a "Y"/"N" login flag.
 */
package com.att.android.uverse.tablet.deep_link;

public interface ExtraParams {

    String getAction();

    String getReferer();

    String getUrlPath();

    String getIsUserWasLoggedInWhileDeepLinkCalledStr();
}
