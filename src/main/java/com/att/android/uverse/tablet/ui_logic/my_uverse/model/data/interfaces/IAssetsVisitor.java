/*
 * Visitor over the asset kinds, with one visit overload for each asset interface plus the null
 * asset, each returning a result of type T.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

public interface IAssetsVisitor<T> {

    T visit(IEPGAsset epgAsset);

    T visit(IVODAsset vodAsset);

    T visit(IMobileCustomAsset mobileCustomAsset);

    T visit(ITVAppAsset tvAppAsset);

    T visit(IVisitableAsset.NullVisitableAsset nullVisitableAsset);

}
