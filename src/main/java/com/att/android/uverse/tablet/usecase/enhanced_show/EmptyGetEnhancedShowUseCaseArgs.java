/*
 * Argument with no fields for the enhanced-show use case. Every instance of this exact class
 * equals every other and hashes to 0, and accept calls the visitor overload for this type.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

final class EmptyGetEnhancedShowUseCaseArgs extends GetEnhancedShowUseCaseArgs {

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        return obj.getClass() == this.getClass();
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
