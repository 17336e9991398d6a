/*
 * Binds the code validation layout together with a nested toolbar binding that it observes and
 * drives. Two flags track state: 0x1 marks a change reported by the toolbar binding, and 0x2 marks
 * a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each also reach the toolbar binding. As a result, the pair are invalidated, checked, bound and
 * given an owner together.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentValidateCodeBindingImpl extends FragmentValidateCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots. The include at the root (slot 0) puts the toolbar_back_button layout's
        // binding, tagged toolbar_back_button, into slot 1, and the id-mapped views take slots 2
        // to 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_back_button"},
            new int[] {1},
            new int[] {com.normevik.R.layout.toolbar_back_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.codeDigit1, 2);
        sViewsWithIds.put(R.id.codeDigit2, 3);
        sViewsWithIds.put(R.id.codeDigit3, 4);
        sViewsWithIds.put(R.id.codeDigit4, 5);
        sViewsWithIds.put(R.id.codeDigit5, 6);
        sViewsWithIds.put(R.id.codeDigit6, 7);
        sViewsWithIds.put(R.id.validateCodedButton, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentValidateCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentValidateCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: onFieldChange receives the toolbar binding's changes as
        // field 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (com.normevik.databinding.ToolbarBackButtonBinding) bindings[1]
            , (android.widget.Button) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the toolbar binding to this binding as its container, using the field the super
        // call has just set.
        setContainedBinding(this.toolbarBackButton);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation flag. The toolbar binding is invalidated too, so
                // both rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the toolbar binding counts as pending here even when this binding's own
        // flags are zero.
        if (toolbarBackButton.hasPendingBindings()) {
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
        // Forwards the owner so the toolbar binding follows the same lifecycle.
        toolbarBackButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBackButton((com.normevik.databinding.ToolbarBackButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBackButton(com.normevik.databinding.ToolbarBackButtonBinding ToolbarBackButton, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1 and returns true. For example, flags
        // of 0 become 0x1, or 0x3 if a full invalidation is still pending. Other field ids are
        // ignored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(toolbarBackButton);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarBackButton
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
