/*
 * Binds the catalog fragment layout: a ConstraintLayout root that holds a RecyclerView and an
 * included toolbar layout with its own binding. Construction maps the inflated views into a
 * three-slot array, hands the RecyclerView and the child binding to the base class, and marks
 * everything dirty. The shared state is the mDirtyFlags long: bit 0x1 is set when the child
 * toolbar binding reports a change and bit 0x2 by invalidateAll. executeBindings clears the flags
 * and passes the work on to the child binding.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentCatalogBindingImpl extends FragmentCatalogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three binding slots: 0 is the root, 1 is the included toolbar and 2 is the
        // RecyclerView.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Inside slot 0, an include of image_toolbar_with_back_button is bound into slot 1 as its
        // own binding object.
        sIncludes.setIncludes(0, 
            new String[] {"image_toolbar_with_back_button"},
            new int[] {1},
            new int[] {com.normevik.R.layout.image_toolbar_with_back_button});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView carries no binding expression, so it is found by its id and stored in
        // slot 2.
        sViewsWithIds.put(R.id.reciclerViewCategories, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentCatalogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: id 0, the included toolbar binding, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.normevik.databinding.ImageToolbarWithBackButtonBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has placed the root in slot 0.
        this.mboundView0.setTag(null);
        // Makes this binding the toolbar's container, so the toolbar's pending bindings run
        // through this binding's executeBindings.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so it drops any pending 0x1; the whole child
                // is invalidated just below in any case.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the included toolbar also counts, even when this binding's own flags are
        // zero.
        if (toolbarLayout.hasPendingBindings()) {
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
        // Forwarded so that the included toolbar observes LiveData with the same lifecycle owner.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.normevik.databinding.ImageToolbarWithBackButtonBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1; any other field id returns false and asks
     * for nothing.
     */
    private boolean onChangeToolbarLayout(com.normevik.databinding.ImageToolbarWithBackButtonBinding ToolbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the same lock the writers use, so a change that
        // arrives during the rebind sets fresh bits for the next pass. Example: after
        // invalidateAll (0x2) and a toolbar change (0x1), the snapshot is 0x3 and mDirtyFlags
        // becomes 0.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
