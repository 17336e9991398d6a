/*
 * Concrete binding for the sub-settings layout that, besides the navigation host, owns child
 * bindings for an included toolbar layout and an included loading layout. The static tables tell
 * mapBindings how to fill a four-slot array: slot 0 is the root, slots 1 and 2 the included
 * bindings, slot 3 the host. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings are each forwarded to both children, so the whole tree is marked dirty, reports
 * pending work and rebinds together.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public class ActivitySubSettingsBindingImpl extends ActivitySubSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized like the bindings array; setIncludes(0, ...) places both includes inside the
        // slot-0 view and gives, per include, its tag name, target slot and layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_back_button", "loading"},
            new int[] {1, 2},
            new int[] {com.normevik.R.layout.toolbar_back_button,
                com.normevik.R.layout.loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subsettings_nav_host, 3);
    }
    /**
     * Holds the root from slot 0; the toolbar binding lives in mboundView0, so the name suffixes
     * do not match the slots.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @Nullable
    private final com.normevik.databinding.LoadingBinding mboundView02;
    @Nullable
    private final com.normevik.databinding.ToolbarBackButtonBinding mboundView0;

    public ActivitySubSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySubSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            );
        this.mboundView0 = (com.normevik.databinding.ToolbarBackButtonBinding) bindings[1];
        // Registers the child with this binding so the child's rebind requests are routed through
        // it.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView02 = (com.normevik.databinding.LoadingBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: any earlier value is replaced by the single full-invalidate
                // bit.
                mDirtyFlags = 0x1L;
        }
        // Children are invalidated before requestRebind so the one scheduled pass finds them dirty
        // as well.
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding's flags or either child has work; the lock is released before
        // the children are asked.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner as this binding, so anything they observe follows one
        // lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first; executeBindingsOn then runs each child's pending bindings
            // in this same pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
