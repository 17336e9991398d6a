/*
 * Concrete binding for fragment_movie_info_page: it fills a 15-slot array from the view tree and
 * passes thirteen entries to the parent constructor. It keeps the root NestedScrollView and a
 * LinearLayout for itself. The layout has no variables here, so rebinding consists of forwarding
 * to the included action-buttons binding. invalidateAll and a whole-object change of that child
 * set bits in mDirtyFlags. executeBindings clears those bits and runs the child's pending
 * bindings, and hasPendingBindings reports pending work in either.
 */
package com.normevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.normevik.BR;
import com.normevik.R;

public class FragmentMovieInfoPageBindingImpl extends FragmentMovieInfoPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the scroll root and slot 1 the LinearLayout holding the include. Slot 2 is the
        // included action-buttons binding, and slots 3 to 14 are the twelve views mapped by ID
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"info_page_action_buttons_layout"},
            new int[] {2},
            new int[] {R.layout.info_page_action_buttons_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.language_and_subtitles_container, 3);
        sViewsWithIds.put(R.id.audio_options, 4);
        sViewsWithIds.put(R.id.audio_options_recycler, 5);
        sViewsWithIds.put(R.id.subtitles_options, 6);
        sViewsWithIds.put(R.id.subtitles_options_recycler, 7);
        sViewsWithIds.put(R.id.cast, 8);
        sViewsWithIds.put(R.id.expiration_info, 9);
        sViewsWithIds.put(R.id.description, 10);
        sViewsWithIds.put(R.id.similar_content_title, 11);
        sViewsWithIds.put(R.id.similar_content_recycler, 12);
        sViewsWithIds.put(R.id.cast_and_crew_title, 13);
        sViewsWithIds.put(R.id.cast_and_crew_recycler, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentMovieInfoPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMovieInfoPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives observer slot 0 to actionButtonsLayout, the only case
        // onFieldChange handles; slots 0 and 1 stay in this class.
        super(bindingComponent, root, 1
            , (com.normevik.databinding.InfoPageActionButtonsLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.normevik.widgets.CustomExpandableTextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.actionButtonsLayout);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; invalidateAll replaces
        // that with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also refreshes the action buttons.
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
        // Pending work in the included binding counts as pending here.
        if (actionButtonsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included binding observes with the same lifecycle as this
        // one.
        actionButtonsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionButtonsLayout((com.normevik.databinding.InfoPageActionButtonsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionButtonsLayout(com.normevik.databinding.InfoPageActionButtonsLayoutBinding ActionButtonsLayout, int fieldId) {
        // Only a BR._all notification sets bit 0x1; property-level ids from the child return false
        // and change nothing.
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
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so a change arriving during
            // that run sets a new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionButtonsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
