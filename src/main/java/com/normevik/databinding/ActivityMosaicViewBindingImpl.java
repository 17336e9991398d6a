/*
 * Binds the mosaic screen layout by mapping the inflated tree into five slots and handing them to
 * the parent constructor: the root container at 0, two included layouts at 1 and 2, and two views
 * found by id at 3 and 4. A single long of dirty bits, guarded by synchronizing on this, records
 * which include has changed. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass the call on to the toolbar and empty-content child bindings, so the
 * whole tree is invalidated, observed and rebound together.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ActivityMosaicViewBindingImpl extends ActivityMosaicViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots matches the count given to mapBindings. The include entry for index 0 puts
        // the two named layouts inside the root, in slots 1 and 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_back_button_with_filter_button", "empty_content"},
            new int[] {1, 2},
            new int[] {com.normevik.R.layout.toolbar_back_button_with_filter_button, com.normevik.R.layout.empty_content});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 and 4 are plain views found by their id rather than by include: the filter
        // container and the list.
        sViewsWithIds.put(R.id.filterListMosaicContainer, 3);
        sViewsWithIds.put(R.id.mosaicList, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityMosaicViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an array of five views or child bindings,
        // indexed as the static tables above describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMosaicViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per include watched through onFieldChange. Each cast
        // depends on the slot index, so changing the tables above without changing these indexes
        // breaks construction.
        super(bindingComponent, root, 2
            , (com.normevik.databinding.EmptyContentBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.normevik.databinding.ToolbarBackButtonWithFilterButtonBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root container carried from the layout, now that it has been located.
        this.mboundView0.setTag(null);
        // Links toolbar and emptyContent to this binding, so a rebind request from either include
        // is passed up to this binding.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.emptyContent);
        // Stores this binding on the root view, so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending include bits are replaced by the single
                // highest bit. The value still stays nonzero until executeBindings clears it.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated after the lock is released, so no child call runs while this
        // object is held.
        toolbar.invalidateAll();
        emptyContent.invalidateAll();
        // Schedules executeBindings instead of running it here, so several invalidations close
        // together collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock and the children are asked afterwards. The result is
        // true if this binding or either include still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (emptyContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only appResource is recognised; any other id returns false and the value is ignored.
        if (BR.appResource == variableId) {
            setAppResource((com.galnevex.common.domain.styles.AppResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAppResource(@Nullable com.galnevex.common.domain.styles.AppResource AppResource) {
        // Only the field is assigned; no dirty bit is set and no rebind is requested.
        this.mAppResource = AppResource;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes, so their observers follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        emptyContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar and 1 is the empty content, matching flags 0x1 and 0x2;
        // any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.normevik.databinding.ToolbarBackButtonWithFilterButtonBinding) object, fieldId);
            case 1 :
                return onChangeEmptyContent((com.normevik.databinding.EmptyContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.normevik.databinding.ToolbarBackButtonWithFilterButtonBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) marks the toolbar bit; a change to a single
        // property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyContent(com.normevik.databinding.EmptyContentBinding EmptyContent, int fieldId) {
        // Follows the same rule as onChangeToolbar, using bit 0x2.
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
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, so a change that arrives during the
            // rebind sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(toolbar);
        // Rebinds both includes in the same pass, the toolbar first and then the empty content.
        executeBindingsOn(emptyContent);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): emptyContent
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
