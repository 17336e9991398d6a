/*
 * Concrete binding for the new-password layout. The root constraint layout holds two included
 * toolbar layouts and seven views found by id: two text input fields with their layouts, two texts
 * and a button. The included bindings take local field slots 0 and 1 with dirty bits 0x1 and 0x2,
 * and bit 0x4 stands for the whole screen. Invalidation, pending checks, the lifecycle owner and
 * execution are each applied to this binding and then to toolbar and toolbarBackButton, in that
 * order. No expressions are bound, so execution only clears the flags and runs the children.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentNewPasswordBindingImpl extends FragmentNewPasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, includes at 1–2 and id views at 3–9. Both includes are
        // attached under the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar", "toolbar_back_button"},
            new int[] {1, 2},
            new int[] {com.normevik.R.layout.toolbar, com.normevik.R.layout.toolbar_back_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.newPasswordTitle, 3);
        sViewsWithIds.put(R.id.newPasswordDescription, 4);
        sViewsWithIds.put(R.id.etPasswordLayout, 5);
        sViewsWithIds.put(R.id.etPassword, 6);
        sViewsWithIds.put(R.id.etRepeatedPasswordLayout, 7);
        sViewsWithIds.put(R.id.etRepeatedPassword, 8);
        sViewsWithIds.put(R.id.resetPasswordButton, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentNewPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentNewPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers the two included bindings. The arguments follow the
        // superclass parameter order, so slots are taken out of sequence (6, 5, 8, 7, and so on).
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[9]
            , (com.normevik.databinding.ToolbarBinding) bindings[1]
            , (com.normevik.databinding.ToolbarBackButtonBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes both includes children of this binding, so their rebind requests come through this
        // one.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.toolbarBackButton);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, so any child bits set earlier are replaced by the
                // whole-screen bit. The children are invalidated on their own next.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        toolbarBackButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes the screen pending even when this binding's own flags
        // are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (toolbarBackButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing anything, and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both children so that they observe with the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        toolbarBackButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is toolbar and slot 1 is toolbarBackButton; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.normevik.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeToolbarBackButton((com.normevik.databinding.ToolbarBackButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.normevik.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only the catch-all change id sets the child's bit. A change to a single field of the
        // child returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarBackButton(com.normevik.databinding.ToolbarBackButtonBinding ToolbarBackButton, int fieldId) {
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
        // Reads and zeroes the flags in one step. A change that arrives after this point sets a
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(toolbar);
        executeBindingsOn(toolbarBackButton);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): toolbarBackButton
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
