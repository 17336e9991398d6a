/*
 * The home deep link, carrying only ExtraParams. accept dispatches to the visitor's
 * HomeDeepLinkWithParams overload.
 */
package com.att.android.uverse.tablet.deep_link;

public class HomeDeepLinkContentImpl extends ExtraParamsDeepLinkContent
        implements HomeDeepLinkWithParams {

    public HomeDeepLinkContentImpl(final ExtraParams extraParams) {
        super(extraParams);
    }

    @Override
    public <T> T accept(final DeepLinkVisitor<T> visitor) {
        return visitor.visit(this);
    }

}
