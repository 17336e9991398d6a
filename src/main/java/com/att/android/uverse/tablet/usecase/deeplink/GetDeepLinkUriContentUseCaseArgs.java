/*
 * Deep link arguments carrying the launched URI and whether the user was logged in at launch.
 * accept sends them to the visitor's URI overload, where the use case reads both fields directly.
 */
package com.att.android.uverse.tablet.usecase.deeplink;

import android.net.Uri;

public class GetDeepLinkUriContentUseCaseArgs implements GetDeepLinkContentUseCaseArgs {
    protected Uri deepLink;
    protected boolean isUserWasLoggedInWhileDeepLinkCalled;

    public GetDeepLinkUriContentUseCaseArgs(
            final Uri deepLink,
            final boolean isUserWasLoggedInWhileDeepLinkCalled) {
        this.deepLink = deepLink;
        this.isUserWasLoggedInWhileDeepLinkCalled = isUserWasLoggedInWhileDeepLinkCalled;
    }

    public <T> T accept(final GetDeepLinkContentUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
