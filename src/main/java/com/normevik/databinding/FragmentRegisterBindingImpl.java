/*
 * Builds the concrete register-screen binding. A static table places the root, one include holder,
 * two included layouts and the id-bearing views into a 15-slot array. mapBindings fills that array
 * from the inflated tree, and the private constructor casts each slot into the fields of
 * FragmentRegisterBinding. With no variables or expressions of its own, mDirtyFlags only records
 * whether a nested binding or a full refresh is pending. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass the call on to both nested bindings, so they
 * refresh together with this one.
 */
package com.normevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRegisterBindingImpl extends FragmentRegisterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 slots: 0 is the root, 1 the view holding an include, 2 and 3 the included bindings, 4
        // to 14 the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The include inside slot 0 becomes slot 2, built from image_toolbar_with_back_button.
        sIncludes.setIncludes(0, 
            new String[] {"image_toolbar_with_back_button"},
            new int[] {2},
            new int[] {com.normevik.R.layout.image_toolbar_with_back_button});
        // The include inside slot 1 becomes slot 3; slot 1 is later cast to registerInfoLayout.
        sIncludes.setIncludes(1, 
            new String[] {"password_requirements_layout"},
            new int[] {3},
            new int[] {com.normevik.R.layout.password_requirements_layout});
        // Maps view ids to slots; slots 0 and 1 are not listed because they are not found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.normevik.R.id.constraintRegister, 4);
        sViewsWithIds.put(com.normevik.R.id.new_user_text_view, 5);
        sViewsWithIds.put(com.normevik.R.id.etEmailOrPhone, 6);
        sViewsWithIds.put(com.normevik.R.id.etPasswordLayout, 7);
        sViewsWithIds.put(com.normevik.R.id.etPassword, 8);
        sViewsWithIds.put(com.normevik.R.id.etConfirmPasswordLayout, 9);
        sViewsWithIds.put(com.normevik.R.id.etConfirmPassword, 10);
        sViewsWithIds.put(com.normevik.R.id.accept_terms_layout, 11);
        sViewsWithIds.put(com.normevik.R.id.accept_terms_checkbox, 12);
        sViewsWithIds.put(com.normevik.R.id.accept_terms_message, 13);
        sViewsWithIds.put(com.normevik.R.id.btNext, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and returns the filled slot array that the private constructor
     * consumes, using the same count of 15 as sIncludes.
     */
    public FragmentRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two nested bindings that onFieldChange knows as
        // ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.normevik.databinding.PasswordRequirementsLayoutBinding) bindings[3]
            , (com.normevik.databinding.ImageToolbarWithBackButtonBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the tags of the two views that were located without an id, now that mapping is
        // done.
        this.mboundView0.setTag(null);
        this.registerInfoLayout.setTag(null);
        // Makes this binding the container of each nested one, so a rebind request from a child is
        // routed through this binding.
        setContainedBinding(this.requirementsLayout);
        setContainedBinding(this.toolbarLayout);
        // Stores this binding on the root view so a later bind or getBinding on that view returns
        // this instance.
        setRootTag(root);
        // At this point mDirtyFlags still holds its all-ones start value; invalidateAll narrows it
        // to the full-refresh bit 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: any pending child bits are dropped, and both children are
                // invalidated on the next lines instead.
                mDirtyFlags = 0x4L;
        }
        toolbarLayout.invalidateAll();
        requirementsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first, then each child in turn, stopping at the first one with
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (requirementsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: every id gets true and the value is ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same owner, so anything they observe follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        requirementsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar binding and 1 the requirements binding; any other id
        // returns false, which tells the base class no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.normevik.databinding.ImageToolbarWithBackButtonBinding) object, fieldId);
            case 1 :
                return onChangeRequirementsLayout((com.normevik.databinding.PasswordRequirementsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.normevik.databinding.ImageToolbarWithBackButtonBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-object change id; it sets bit 0x1, and returning true asks
            // for a rebind. Other field ids are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRequirementsLayout(com.normevik.databinding.PasswordRequirementsLayoutBinding RequirementsLayout, int fieldId) {
        switch (fieldId) {
            // Same pattern for the requirements include, setting bit 0x2.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, since no view here depends on which bit
            // was set; the children then run their own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(requirementsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): requirementsLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
