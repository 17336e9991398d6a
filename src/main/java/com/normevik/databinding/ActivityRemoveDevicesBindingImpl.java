/*
 * Binds the activity_remove_devices layout, which declares no variables, so its job is to drive
 * the included back-button toolbar and loading layouts. Construction maps the view tree into five
 * slots and passes the toolbar, RecyclerView and title to the base class. It then registers both
 * includes as contained bindings before a full invalidation. Later calls to invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings are forwarded to those two includes.
 * mDirtyFlags records a toolbar change as 0x1 and a full invalidation as 0x2.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public class ActivityRemoveDevicesBindingImpl extends ActivityRemoveDevicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root ConstraintLayout, 1 the toolbar_back_button include and 2 the
        // loading include, both under slot 0; 3 is titleDevices and 4 is layout_devices.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_back_button", "loading"}
            , new int[] {1, 2}
            , new int[] {R.layout.toolbar_back_button, R.layout.loading});
        // The two views with ids are placed by id: titleDevices in slot 3 and layout_devices in
        // slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleDevices, 3);
        sViewsWithIds.put(R.id.layout_devices, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.normevik.databinding.LoadingBinding mboundView01;

    public ActivityRemoveDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRemoveDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 makes backButtonLayout local field 0, the only field onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.normevik.databinding.ToolbarBackButtonBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        setContainedBinding(this.backButtonLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The loading include has no public field and is reached only through this private one.
        this.mboundView01 = (com.normevik.databinding.LoadingBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // mDirtyFlags starts as all ones; this call replaces it with 0x2 and queues the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind sets flag 1 (0x2) only; bit 0 can stay clear because the
                // back-button toolbar is invalidated directly below.
                mDirtyFlags = 0x2L;
        }
        backButtonLayout.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this binding too.
        if (backButtonLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        backButtonLayout.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBackButtonLayout((com.normevik.databinding.ToolbarBackButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackButtonLayout(com.normevik.databinding.ToolbarBackButtonBinding BackButtonLayout, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId == 0) {
            synchronized(this) {
                    // Records that the back-button toolbar reported a change to all of its
                    // properties.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock before running the includes means a change made during the pass
        // schedules a fresh rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(backButtonLayout);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): backButtonLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
