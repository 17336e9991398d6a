/*
 * Binds activity_mytv, whose root is the frame and whose only child binding is the included
 * content layout. mapBindings fills two slots: the frame at 0 and the include at 1. A dirty-bit
 * long guarded by this records changes, and invalidation, pending checks, lifecycle owner and
 * rebinding are all passed on to contentMain. The layout declares no variables, so setVariable has
 * nothing to store.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ActivityMytvBindingImpl extends ActivityMytvBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots; the entry for index 0 places content_main inside the root, in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"content_main"},
            new int[] {1},
            new int[] {com.normevik.R.layout.content_main});
        // No views are looked up by id, so only the root and the include are mapped.
        sViewsWithIds = null;
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityMytvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMytvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself, exposed as frameMyTv. The local field count of 1 covers
        // contentMain.
        super(bindingComponent, root, 1
            , (com.normevik.databinding.ContentMainBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the layout tag on the root frame once it has been found.
        this.frameMyTv.setTag(null);
        // Links contentMain to this binding, so its rebind requests are passed up here.
        setContainedBinding(this.contentMain);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, replacing any pending 0x1, while keeping the value nonzero
                // for hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        contentMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when this binding has pending bits; otherwise the answer comes from
            // contentMain, which is asked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // With no variables declared, true is returned for every id and the value is
            // discarded.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included content layout the same lifecycle owner as this binding.
        contentMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId 0 is contentMain; any other id means no change.
                return onChangeContentMain((com.normevik.databinding.ContentMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentMain(com.normevik.databinding.ContentMainBinding ContentMain, int fieldId) {
        // Only BR._all, a whole-object change, sets bit 0x1.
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
            // Takes a snapshot of the flags and clears them under the lock, so changes made during
            // the pass mark the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(contentMain);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentMain
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
