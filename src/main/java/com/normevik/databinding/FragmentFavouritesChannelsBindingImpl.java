/*
 * Concrete binding for the favourites channels layout: the ScrollView root is in slot 0 and the
 * RecyclerView in slot 1. It accepts an AppResource through variable id 1 but only stores it, and
 * its binding pass only clears the dirty flags.
 */
package com.normevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentFavouritesChannelsBindingImpl extends FragmentFavouritesChannelsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.normevik.R.id.favourite_channels_container, 1);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollRoot;

    public FragmentFavouritesChannelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 for the root and slot 1 for favourite_channels_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentFavouritesChannelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        // The mapping tag on the root is cleared now that the field refers to it.
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit listed as "null" in the flag mapping, and invalidation sets only
                // that bit.
                mDirtyFlags = 0x2L;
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
        // Variable id 1 is cast to AppResource, so a value of the wrong type throws
        // ClassCastException. Other ids return false.
        if (1 == variableId) {
            setAppResource((com.galnevex.common.domain.styles.AppResource) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppResource(@Nullable com.galnevex.common.domain.styles.AppResource AppResource) {
        // Only the field is updated. No flag is set, no rebind is requested and executeBindings
        // never reads the value, so nothing on screen changes.
        this.mAppResource = AppResource;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only clears the flags, because no view here depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appResource
        flag 1 (0x2L): null
    flag mapping end*/
}
