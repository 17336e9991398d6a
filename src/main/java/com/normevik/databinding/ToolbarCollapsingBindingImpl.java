/*
 * Builds the collapsing toolbar binding by walking the inflated tree once and casting each found
 * view into the base class fields. With no layout variables, mDirtyFlags is the only state. The
 * constructor's invalidateAll sets bit 0x1 and asks for a rebind, and executeBindings clears it
 * without touching any view. So hasPendingBindings is true only until that first execution, or
 * after a later invalidateAll.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public class ToolbarCollapsingBindingImpl extends ToolbarCollapsingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a slot from 1 to 12 in the array mapBindings fills. Slot 0 is the root
        // AppBarLayout, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_toolbar, 1);
        sViewsWithIds.put(R.id.carouselView, 2);
        sViewsWithIds.put(R.id.topbar_secondary_gradient, 3);
        sViewsWithIds.put(R.id.topbar_primary_gradient, 4);
        sViewsWithIds.put(R.id.home_toolbar, 5);
        sViewsWithIds.put(R.id.backButton, 6);
        sViewsWithIds.put(R.id.home_search_button, 7);
        sViewsWithIds.put(R.id.home_remote_control, 8);
        sViewsWithIds.put(R.id.home_filter_button, 9);
        sViewsWithIds.put(R.id.cast_button, 10);
        sViewsWithIds.put(R.id.toolbar_logo, 11);
        sViewsWithIds.put(R.id.hub_title, 12);
    }

    public ToolbarCollapsingBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 13 slots: the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ToolbarCollapsingBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 0 means no observable fields are registered. If the view at a
        // slot has a different type, its cast throws a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (you.thiago.carouselview.CarouselView) bindings[2]
            , (com.normevik.chromecast.CastButton) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the tag on the root view, then setRootTag stores this binding there so later
        // lookups from the view find it.
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to the views; running only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
