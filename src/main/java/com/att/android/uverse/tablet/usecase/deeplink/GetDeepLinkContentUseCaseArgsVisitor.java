/*
 * Visitor over the two deep link argument kinds: one carrying a URI, and the null object.
 */
package com.att.android.uverse.tablet.usecase.deeplink;

public interface GetDeepLinkContentUseCaseArgsVisitor<T> {

    T visit(GetDeepLinkUriContentUseCaseArgs getDeepLinkUrlsUseCaseArgsWithUri);

    T visit(GetDeepLinkContentUseCaseArgs.NullGetDeepLinkContentUseCaseArgs nullObject);
}
