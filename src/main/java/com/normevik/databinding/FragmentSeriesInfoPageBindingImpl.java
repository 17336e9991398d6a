/*
 * Concrete binding for the series info page. One mapBindings pass fills twenty slots: the
 * NestedScrollView root at 0, a LinearLayout at 1 that hosts the included action-buttons layout,
 * whose binding lands at 2, and id-mapped views at 3 to 19; the constructor casts each slot and
 * passes eighteen of them to the base class. The included binding is observed as local field 0 and
 * linked through setContainedBinding. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to it, so both rebind together.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentSeriesInfoPageBindingImpl extends FragmentSeriesInfoPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the twenty binding slots that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // The include is declared under slot 1, the LinearLayout, not under the root; its binding
        // is stored in slot 2 and inflated from info_page_action_buttons_layout.
        sIncludes.setIncludes(1, 
            new String[] {"info_page_action_buttons_layout"},
            new int[] {2},
            new int[] {com.normevik.R.layout.info_page_action_buttons_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 3 to 19 in the order listed; the casts in the private constructor read
        // the same numbers, so renumbering one side without the other breaks a cast.
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.languageAndSubtitlesContainer, 4);
        sViewsWithIds.put(R.id.audioOptions, 5);
        sViewsWithIds.put(R.id.audioOptionsRecycler, 6);
        sViewsWithIds.put(R.id.subtitlesOptions, 7);
        sViewsWithIds.put(R.id.subtitlesOptionsRecycler, 8);
        sViewsWithIds.put(R.id.seasonsDeployableLayout, 9);
        sViewsWithIds.put(R.id.seasonsDeployableTitle, 10);
        sViewsWithIds.put(R.id.seasonsDeployableIcon, 11);
        sViewsWithIds.put(R.id.seasonsDeployableList, 12);
        sViewsWithIds.put(R.id.episodesListRecycler, 13);
        sViewsWithIds.put(R.id.liveAndUpcomingTitle, 14);
        sViewsWithIds.put(R.id.liveAndUpcomingRecycler, 15);
        sViewsWithIds.put(R.id.castAndCrewTitle, 16);
        sViewsWithIds.put(R.id.castAndCrewRecycler, 17);
        sViewsWithIds.put(R.id.similarContentTitle, 18);
        sViewsWithIds.put(R.id.similarContentRecycler, 19);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSeriesInfoPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSeriesInfoPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field, for observing the included binding. Arguments follow the
        // base-class constructor's order, not slot order (slot 5 comes before slot 3), so each
        // cast must stay paired with its slot.
        super(bindingComponent, root, 1
            , (com.normevik.databinding.InfoPageActionButtonsLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (com.normevik.widgets.CustomExpandableTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ListView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Both unnamed containers, the root and the include's host, have their mapping tags
        // cleared before the root is tagged with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Routes the child binding's rebind requests through this binding.
        setContainedBinding(this.actionButtonsLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means invalidate all; setting it overwrites a pending 0x1 from the
                // child.
                mDirtyFlags = 0x2L;
        }
        // Child first, then a single requestRebind covers both.
        actionButtonsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's own pending work makes this return true even when local flags are 0.
        if (actionButtonsLayout.hasPendingBindings()) {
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
        // Forwards the same owner to the included layout.
        actionButtonsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only observed slot, the included action-buttons binding.
            case 0 :
                return onChangeActionButtonsLayout((com.normevik.databinding.InfoPageActionButtonsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionButtonsLayout(com.normevik.databinding.InfoPageActionButtonsLayoutBinding ActionButtonsLayout, int fieldId) {
        // Example: the child notifying BR._all sets bit 0x1, so flags go from 0 to 0x1 and
        // hasPendingBindings turns true; any other field id leaves them unchanged and returns
        // false.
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
        // Snapshot and reset under the lock; this pass then runs the child's pending bindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(actionButtonsLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionButtonsLayout
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
