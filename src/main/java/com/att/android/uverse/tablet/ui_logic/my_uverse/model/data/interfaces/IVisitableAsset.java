package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

public interface IVisitableAsset {

    <T> T accept(IAssetsVisitor<T> visitor);

    /**
     * Shared instance to use instead of null. accept() routes it to the NullVisitableAsset
     * overload.
     */
    final IVisitableAsset NULL = new NullVisitableAsset();

    /**
     * Null Object implementation of the IVisitableAsset interface,
     * used in place of null references to it.
     */
    public final class NullVisitableAsset implements IVisitableAsset {
        @Override
        public <T> T accept(IAssetsVisitor<T> visitor) {
            return visitor.visit(this);
        }
    }

}
