/*
 * Builds the toolbar binding and treats the included image_toolbar binding as a child of this one.
 * Invalidation, pending checks, the lifecycle owner and binding execution are all passed on to
 * imageToolbar. A change that the child reports sets bit 0x1 in mDirtyFlags.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ToolbarBindingImpl extends ToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has two slots: 0 for the root and 1 for the include. setIncludes(0, …) states
        // that the include sits inside the view in slot 0, is tagged image_toolbar, fills slot 1
        // and is inflated from R.layout.image_toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"image_toolbar"},
            new int[] {1},
            new int[] {com.normevik.R.layout.image_toolbar});
        sViewsWithIds = null;
    }

    public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.normevik.databinding.ImageToolbarBinding) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            );
        this.loginBarLayout.setTag(null);
        // Makes this binding the container of imageToolbar, so a rebind that the child requests is
        // handled through this binding.
        setContainedBinding(this.imageToolbar);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks everything stale, and the child is invalidated too, so both are
                // rebound together.
                mDirtyFlags = 0x2L;
        }
        imageToolbar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (imageToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imageToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageToolbar((com.normevik.databinding.ImageToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageToolbar(ImageToolbarBinding ImageToolbar, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets flag 0x1 and returns true. Any other field id leaves the flags
            // unchanged and returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The own flags are cleared before the child runs, so a change the child reports during
        // that run leaves a fresh flag instead of being wiped.
        executeBindingsOn(imageToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
