/*
 * Concrete binding for fragment_live. It wires four included layouts as child bindings (toolbar,
 * filter, empty content, empty favourites) and looks up two plain views by id. Each child holds a
 * local field slot 0–3 and a matching dirty bit, and a child's catch-all change event sets its
 * bit. invalidateAll sets bit 0x10 for the whole screen. Invalidation, pending checks, the
 * lifecycle owner and execution all fan out to the four children in the same order. This binding
 * has no expressions of its own, so execution just clears the flags and runs each child.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentLiveBindingImpl extends FragmentLiveBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0, includes at 1–4 and id views at 5–6. setIncludes registers,
        // under the root at index 0, which layout fills each slot. The three arrays are parallel,
        // so entry i of each describes the same include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"image_toolbar", "epg_filter_layout", "empty_content", "empty_favourites_layout"},
            new int[] {1, 2, 3, 4},
            new int[] {com.normevik.R.layout.image_toolbar, com.normevik.R.layout.epg_filter_layout, com.normevik.R.layout.empty_content, com.normevik.R.layout.empty_favourites_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyList, 5);
        sViewsWithIds.put(R.id.liveList, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, one per child binding. The casts pick slots by index, so
        // the arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 4
            , (com.normevik.databinding.EmptyContentBinding) bindings[3]
            , (com.normevik.databinding.EmptyFavouritesLayoutBinding) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.normevik.databinding.EpgFilterLayoutBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.normevik.databinding.ImageToolbarBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each child as contained in this binding, so a rebind request from a child is
        // routed through this one.
        setContainedBinding(this.liveToolbar);
        setContainedBinding(this.liveFilterLayout);
        setContainedBinding(this.emptyContent);
        setContainedBinding(this.emptyFavLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the whole-screen bit from the flag map below. Each child is then
                // invalidated on its own before one rebind is requested.
                mDirtyFlags = 0x10L;
        }
        liveToolbar.invalidateAll();
        liveFilterLayout.invalidateAll();
        emptyContent.invalidateAll();
        emptyFavLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags. Any child with pending work makes the whole
        // screen pending, and the first true skips the remaining checks.
        if (liveToolbar.hasPendingBindings()) {
            return true;
        }
        if (liveFilterLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyContent.hasPendingBindings()) {
            return true;
        }
        if (emptyFavLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is examined; the result is true whatever id is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each child so that the children observe with the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        liveToolbar.setLifecycleOwner(lifecycleOwner);
        liveFilterLayout.setLifecycleOwner(lifecycleOwner);
        emptyContent.setLifecycleOwner(lifecycleOwner);
        emptyFavLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot fixed by child order: 0 toolbar, 1 filter, 2 empty content, 3
        // empty favourites. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveToolbar((com.normevik.databinding.ImageToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLiveFilterLayout((com.normevik.databinding.EpgFilterLayoutBinding) object, fieldId);
            case 2 :
                return onChangeEmptyContent((com.normevik.databinding.EmptyContentBinding) object, fieldId);
            case 3 :
                return onChangeEmptyFavLayout((com.normevik.databinding.EmptyFavouritesLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveToolbar(com.normevik.databinding.ImageToolbarBinding LiveToolbar, int fieldId) {
        // Only the catch-all BR._all event marks the child dirty, and the true result signals that
        // a rebind is needed. Events for specific field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // OR keeps the other pending bits. For example, flags of 0x4 become 0x5 when
                    // the toolbar changes after the empty content did.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveFilterLayout(com.normevik.databinding.EpgFilterLayoutBinding LiveFilterLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyContent(com.normevik.databinding.EmptyContentBinding EmptyContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyFavLayout(com.normevik.databinding.EmptyFavouritesLayoutBinding EmptyFavLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped under the lock, so a flag set during execution waits for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(liveToolbar);
        // The children are executed in the same order they were registered, after this binding's
        // own flags are cleared.
        executeBindingsOn(liveFilterLayout);
        executeBindingsOn(emptyContent);
        executeBindingsOn(emptyFavLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveToolbar
        flag 1 (0x2L): liveFilterLayout
        flag 2 (0x4L): emptyContent
        flag 3 (0x8L): emptyFavLayout
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
