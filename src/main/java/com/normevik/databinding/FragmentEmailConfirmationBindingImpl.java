/*
 * Connects the email confirmation layout to its included toolbar binding and keeps the two in
 * step. The layout has no variables or expressions of its own, so most of its work is delegation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each do this object's
 * own step and then pass the call through to toolbarLayout. A change the toolbar reports as local
 * field 0 sets bit 0x1. A later executeBindings clears all bits and runs the toolbar's bindings
 * through executeBindingsOn.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.normevik.R;

public class FragmentEmailConfirmationBindingImpl extends FragmentEmailConfirmationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total; the include entry places the toolbar layout under the root at
        // index 0 and puts its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"image_toolbar_with_back_button"},
            new int[] {1},
            new int[] {R.layout.image_toolbar_with_back_button});
        // Slots 2 to 6 are filled from these view ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintEmailConfirmation, 2);
        sViewsWithIds.put(R.id.email_confirmation_title, 3);
        sViewsWithIds.put(R.id.email_confirmation_message, 4);
        sViewsWithIds.put(R.id.btBackToLogin, 5);
        sViewsWithIds.put(R.id.not_receive_email_message, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentEmailConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEmailConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the included toolbar, the slot
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (Button) bindings[5]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (com.normevik.databinding.ImageToolbarWithBackButtonBinding) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of toolbarLayout, so the toolbar's rebinds run through
        // this object's executeBindings.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes the toolbar rebind fully on the next pass.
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
        // The child is asked only when this binding's own flags are clear, since any set flag
        // already answers true.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so observable data in the toolbar binding follows the same
        // lifecycle.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.normevik.databinding.ImageToolbarWithBackButtonBinding) object, fieldId);
        }
        // Unknown local field ids report no change.
        return false;
    }
    private boolean onChangeToolbarLayout(com.normevik.databinding.ImageToolbarWithBackButtonBinding ToolbarLayout, int fieldId) {
        // field id 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 records a toolbar change; executeBindings does not test it, so it
                    // only keeps hasPendingBindings true until the next pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's bindings after this object's flags are cleared, so the child is
        // updated within the same pass.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
