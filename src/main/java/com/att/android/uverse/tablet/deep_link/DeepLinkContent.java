/*
 * Root of the deep-link visitor scheme: each content type passes itself to the matching
 * DeepLinkVisitor overload through accept. NULL is the shared result for links that cannot be
 * resolved.
 */
package com.att.android.uverse.tablet.deep_link;

public interface DeepLinkContent {

    <T> T accept(final DeepLinkVisitor<T> visitor);

    DeepLinkContent NULL = new NullDeepLinkContent();

    final class NullDeepLinkContent implements DeepLinkContent {

        @Override
        public <T> T accept(final DeepLinkVisitor<T> visitor) {
            return visitor.visit(this);
        }
    }
}
