/*
 * Arguments for the deep link use case, read through a visitor so that each kind reaches its own
 * overload. NULL is a shared null object, and its private constructor keeps it the only instance
 * of its class. Its equals holds only for that same instance.
 */
package com.att.android.uverse.tablet.usecase.deeplink;

public interface GetDeepLinkContentUseCaseArgs {

    <T> T accept(GetDeepLinkContentUseCaseArgsVisitor<T> getDeepLinksVisitor);

    boolean equals(Object obj);

    int hashCode();

    final class NullGetDeepLinkContentUseCaseArgs implements GetDeepLinkContentUseCaseArgs {
        private NullGetDeepLinkContentUseCaseArgs() {
        }

        @Override
        public <T> T accept(final GetDeepLinkContentUseCaseArgsVisitor<T> visitor) {
            return visitor.visit(this);
        }

        @Override
        public boolean equals(final Object obj) {
            return NULL == obj;
        }

        @Override
        public int hashCode() {
            // Identity hash, consistent with the identity-based equals
            return System.identityHashCode(this);
        }
    }

    public static GetDeepLinkContentUseCaseArgs NULL = new NullGetDeepLinkContentUseCaseArgs();
}
