/*
 * The launch deep link, carrying only ExtraParams. accept dispatches to the visitor's
 * LaunchDeepLinkWithParams overload.
 */
package com.att.android.uverse.tablet.deep_link;

public class LaunchDeepLinkContentImpl extends ExtraParamsDeepLinkContent
        implements LaunchDeepLinkWithParams {

    public LaunchDeepLinkContentImpl(final ExtraParams extraParams) {
        super(extraParams);
    }

    @Override
    public <T> T accept(final DeepLinkVisitor<T> visitor) {
        return visitor.visit(this);
    }

}
