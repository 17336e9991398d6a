/*
 * Ties a fragment layout's views to code: a ConstraintLayout root, two included layouts that get
 * their own bindings, and a filters RecyclerView. The constructor walks the inflated tree once to
 * fill a four-slot array, hands the typed views to the base class and makes both included bindings
 * its children. A long bitmask, guarded by this object's lock, records what needs rebinding.
 * invalidateAll and the change callbacks set bits in it, and executeBindings takes and clears
 * them. Each pass also runs both child bindings, so the included layouts refresh together with
 * this one.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
/**
 * Concrete binding for that layout. Each instance owns its own dirty mask, so state belongs to one
 * inflated view tree.
 */
@SuppressWarnings("unchecked")
public class FragmentVodBindingImpl extends FragmentVodBinding  {

    /**
     * Describes the layouts included under the root in slot 0: their names, their slots 1 and 2,
     * and their layout resources. mapBindings uses it to build a child binding for each.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views found by id rather than by a binding tag. Here only
     * the filters list is mapped, to slot 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the slot count passed to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"image_toolbar", "content_main"},
            new int[] {1, 2},
            new int[] {com.normevik.R.layout.image_toolbar, com.normevik.R.layout.content_main});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filtersRecyclerView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentVodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: 0 is the root, 1 and 2 are the included bindings,
        // and 3 is the RecyclerView. The private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentVodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, one per included binding, matching ids 0
        // and 1 in onFieldChange. The arguments follow the base constructor's parameter order, not
        // slot order.
        super(bindingComponent, root, 2
            , (com.normevik.databinding.ContentMainBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.normevik.databinding.ImageToolbarBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root, since the view is now held
        // directly.
        this.mboundView0.setTag(null);
        // Makes this binding the parent of each included binding, so their rebind requests go
        // through this one. This has to happen before invalidateAll below, which invalidates both
        // children.
        setContainedBinding(this.imageToolbar);
        setContainedBinding(this.contentMain);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding flag. Assigning instead of OR-ing drops the child bits
                // 0x1 and 0x2, because a full pass covers them.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated after the lock is released, so this object's lock is never
        // held while calling into another binding.
        imageToolbar.invalidateAll();
        contentMain.invalidateAll();
        // Schedules a pass instead of binding at once, so several invalidations fold into one
        // executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if any bit of this binding's mask is set. Otherwise it asks each included
        // binding, so pending work in either child counts too.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageToolbar.hasPendingBindings()) {
            return true;
        }
        if (contentMain.hasPendingBindings()) {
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
        // Passes the same owner to both included bindings, so anything they observe follows one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        imageToolbar.setLifecycleOwner(lifecycleOwner);
        contentMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding and 1 is the content binding. Any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeImageToolbar((com.normevik.databinding.ImageToolbarBinding) object, fieldId);
            case 1 :
                return onChangeContentMain((com.normevik.databinding.ContentMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, the id sent when the whole object changed, sets the toolbar bit. For example,
     * a mask of 0 becomes 0x1, and returning true lets the base class schedule a rebind. Other
     * field ids return false.
     */
    private boolean onChangeImageToolbar(com.normevik.databinding.ImageToolbarBinding ImageToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like the toolbar handler but with bit 0x2. Once both have fired, the mask is 0x3.
     */
    private boolean onChangeContentMain(com.normevik.databinding.ContentMainBinding ContentMain, int fieldId) {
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
        // The mask is read and zeroed under the lock. A change that arrives while views are being
        // bound sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(imageToolbar);
        // Each included binding runs its pending work here, so both child views are current when
        // this pass ends.
        executeBindingsOn(contentMain);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageToolbar
        flag 1 (0x2L): contentMain
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
