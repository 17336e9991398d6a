/*
 * Concrete binding for the pin-edition screen that also drives the included pin layout's binding.
 * The constructor fills a five-slot array via mapBindings (root, included binding, title, two
 * buttons), links the child with setContainedBinding, then invalidates. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the child, so the pair
 * rebinds and reports pending work together. A whole-object change notification from the child,
 * observed as local field 0, ORs bit 0x1 into the dirty flags.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentPinEditionBindingImpl extends FragmentPinEditionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include sits directly under the root (index 0) and its binding goes in slot 1; the
        // string and layout id name which layout that slot is inflated from.
        sIncludes.setIncludes(0, 
            new String[] {"pin_edition_layout"},
            new int[] {1},
            new int[] {com.normevik.R.layout.pin_edition_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlePinEdition, 2);
        sViewsWithIds.put(R.id.btn_accept, 3);
        sViewsWithIds.put(R.id.btnDelete, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentPinEditionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPinEditionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field, the slot used to observe the included binding; the casts fix each
        // slot's type, so slots 3 and 4 must be the accept and delete buttons in the layout.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (com.normevik.databinding.PinEditionLayoutBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the child to this binding so the child's rebind requests are routed through this
        // one.
        setContainedBinding(this.pinEditionLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2 ("null" in the flag map) and drops any pending child bit; for
                // example flags of 0x3 become 0x2.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child before requesting a rebind, so the single pass started by
        // requestRebind finds both bindings dirty.
        pinEditionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // 0.
        if (pinEditionLayout.hasPendingBindings()) {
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
        // Forwards the same owner so the included layout observes with the same lifecycle as this
        // one.
        pinEditionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePinEditionLayout((com.normevik.databinding.PinEditionLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePinEditionLayout(com.normevik.databinding.PinEditionLayoutBinding PinEditionLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty; a notification for any
        // single property returns false and sets nothing.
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
        // Snapshot and reset under the lock, then the child's pending bindings are run; after the
        // constructor's invalidateAll the snapshot is 0x2 and the field is 0 afterwards until the
        // next change.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(pinEditionLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pinEditionLayout
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
