/*
 * Binds activity_new_password by mapping its tree into thirteen slots. These are the root
 * container, a linear layout, three included layouts and eight views found by id. The three
 * includes each have a local field id and a dirty bit in one long guarded by this. Invalidation,
 * pending checks, lifecycle owner and rebinding are passed on to the title toolbar, the
 * back-button toolbar and the requirements panel, in that order. The layout declares no variables.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ActivityNewPasswordBindingImpl extends ActivityNewPasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: the root container at 0, the linear layout at 1, the three includes at 2
        // to 4, and eight id views at 5 to 12.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The first entry places both toolbars directly inside the root, in slots 2 and 3.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar", "toolbar_back_button"},
            new int[] {2, 3},
            new int[] {com.normevik.R.layout.toolbar, com.normevik.R.layout.toolbar_back_button});
        // The second entry places the requirements panel inside the view in slot 1, the linear
        // layout, in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"password_requirements_layout"},
            new int[] {4},
            new int[] {com.normevik.R.layout.password_requirements_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view with an id gets a fixed slot, so the constructor can cast it by index.
        sViewsWithIds.put(R.id.tvWelcome, 5);
        sViewsWithIds.put(R.id.tvDescription, 6);
        sViewsWithIds.put(R.id.etOldPasswordLayout, 7);
        sViewsWithIds.put(R.id.etOldPassword, 8);
        sViewsWithIds.put(R.id.etNewPassword, 9);
        sViewsWithIds.put(R.id.etConfirmPassword, 10);
        sViewsWithIds.put(R.id.btResetPassword, 11);
        sViewsWithIds.put(R.id.changePasswordWebview, 12);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityNewPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the thirteen-slot array according to the two
        // static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityNewPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 gives one field per include. Arguments follow the parent's
        // name order, not the slot order, so the indexes jump around: the first argument, the
        // reset button, is slot 11.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.webkit.WebView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.normevik.databinding.PasswordRequirementsLayoutBinding) bindings[4]
            , (com.normevik.databinding.ToolbarBinding) bindings[2]
            , (com.normevik.databinding.ToolbarBackButtonBinding) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the layout tags of the root and the linear layout, the two mapped views that have
        // no id entry.
        this.constraintContainer.setTag(null);
        this.changePasswordLayout.setTag(null);
        // Links all three includes, so their rebind requests come up to this binding.
        setContainedBinding(this.titleToolbar);
        setContainedBinding(this.toolbarBackButton);
        setContainedBinding(this.requirementsLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8, dropping any pending 0x1, 0x2 or 0x4 bits while keeping the value
                // nonzero.
                mDirtyFlags = 0x8L;
        }
        // Invalidating each include outside the lock makes every include rebind fully on the next
        // pass.
        titleToolbar.invalidateAll();
        toolbarBackButton.invalidateAll();
        requirementsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding or any of the three includes has pending work. The includes are
            // checked outside the lock and the check stops at the first true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleToolbar.hasPendingBindings()) {
            return true;
        }
        if (toolbarBackButton.hasPendingBindings()) {
            return true;
        }
        if (requirementsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // This layout has no variables, so every id returns true and nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // All three includes receive the same lifecycle owner as this binding.
        titleToolbar.setLifecycleOwner(lifecycleOwner);
        toolbarBackButton.setLifecycleOwner(lifecycleOwner);
        requirementsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 are the title toolbar, the back-button toolbar and the requirements
        // panel, matching bits 0x1, 0x2 and 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleToolbar((com.normevik.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeToolbarBackButton((com.normevik.databinding.ToolbarBackButtonBinding) object, fieldId);
            case 2 :
                return onChangeRequirementsLayout((com.normevik.databinding.PasswordRequirementsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleToolbar(com.normevik.databinding.ToolbarBinding TitleToolbar, int fieldId) {
        // A whole-object change (BR._all) sets 0x1; a change to a single property is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarBackButton(com.normevik.databinding.ToolbarBackButtonBinding ToolbarBackButton, int fieldId) {
        // Same rule as above, for bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequirementsLayout(com.normevik.databinding.PasswordRequirementsLayoutBinding RequirementsLayout, int fieldId) {
        // Same rule as above, for bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(titleToolbar);
        // The includes are rebound in the same order they were invalidated: title toolbar, back
        // button, requirements.
        executeBindingsOn(toolbarBackButton);
        executeBindingsOn(requirementsLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleToolbar
        flag 1 (0x2L): toolbarBackButton
        flag 2 (0x4L): requirementsLayout
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
