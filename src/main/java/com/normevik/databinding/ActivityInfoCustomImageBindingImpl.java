/*
 * Binds the custom-image info layout: the constructor maps the view tree once, hands the pager and
 * two included toolbar bindings to the parent class, registers both includes as children and
 * requests a full rebind. Invalidation, pending checks, the lifecycle owner and binding passes all
 * fan out to the two includes in the same order, info page first. mDirtyFlags, guarded by
 * synchronizing on this, holds one bit per include plus a full-rebind bit.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ActivityInfoCustomImageBindingImpl extends ActivityInfoCustomImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 and 2 the two includes in the order listed below, 3 the
        // pager.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Both includes sit directly in the root (index 0) and fill slots 1 and 2 in array order,
        // so reordering these arrays swaps which binding each field receives.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_collapsing_custom_info_page", "toolbar_back_button"},
            new int[] {1, 2},
            new int[] {com.normevik.R.layout.toolbar_collapsing_custom_info_page, com.normevik.R.layout.toolbar_back_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 3);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityInfoCustomImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityInfoCustomImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: 0 is toolbarInfoPageLayout and 1 is toolbarLayout, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.normevik.databinding.ToolbarCollapsingCustomInfoPageBinding) bindings[1]
            , (com.normevik.databinding.ToolbarBackButtonBinding) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both includes are registered so their changes reach onFieldChange on this binding.
        setContainedBinding(this.toolbarInfoPageLayout);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit; 0x1 and 0x2 belong to the includes, so only the
                // full bit is left set here.
                mDirtyFlags = 0x4L;
        }
        toolbarInfoPageLayout.invalidateAll();
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then each include in turn; the first with pending work ends
        // the check.
        if (toolbarInfoPageLayout.hasPendingBindings()) {
            return true;
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist here, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes follow the same lifecycle owner as this binding.
        toolbarInfoPageLayout.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInfoPageLayout((com.normevik.databinding.ToolbarCollapsingCustomInfoPageBinding) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((com.normevik.databinding.ToolbarBackButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarInfoPageLayout(com.normevik.databinding.ToolbarCollapsingCustomInfoPageBinding ToolbarInfoPageLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // If both includes report BR._all before a pass, the flags become 0x1 | 0x2 =
                    // 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.normevik.databinding.ToolbarBackButtonBinding ToolbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together keeps a change made during the pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(toolbarInfoPageLayout);
        // Runs after the info-page include, so the back-button toolbar always binds second.
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarInfoPageLayout
        flag 1 (0x2L): toolbarLayout
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
