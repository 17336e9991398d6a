/*
 * Wires fragment_search's views into FragmentSearchBinding and keeps one TextView's colour in step
 * with the AppResource variable. A static table places the root, that TextView, two toolbar
 * includes and thirteen id-bearing views into a 17-slot array. mapBindings fills that array, and
 * the private constructor casts the slots into fields. Setting the variable or invalidating sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits,
 * recomputes the colour only when the variable changed or a full refresh is pending, and then runs
 * both nested toolbar bindings.
 */
package com.normevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.R;

public class FragmentSearchBindingImpl extends FragmentSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 slots: 0 is the FrameLayout root, 1 the TextView whose colour is bound, 2 and 3 the
        // included toolbars, 4 to 16 the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // Both includes sit directly under slot 0: image_toolbar fills slot 2 and
        // toolbar_back_button fills slot 3, matching the casts in the constructor.
        sIncludes.setIncludes(0, 
            new String[] {"image_toolbar", "toolbar_back_button"},
            new int[] {2, 3},
            new int[] {com.normevik.R.layout.image_toolbar,
                com.normevik.R.layout.toolbar_back_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.normevik.R.id.search_layout, 4);
        sViewsWithIds.put(com.normevik.R.id.search_input_container, 5);
        sViewsWithIds.put(com.normevik.R.id.search_input, 6);
        sViewsWithIds.put(com.normevik.R.id.cancel_button, 7);
        sViewsWithIds.put(com.normevik.R.id.suggestions_recycler_view, 8);
        sViewsWithIds.put(com.normevik.R.id.filtersRecycler_view, 9);
        sViewsWithIds.put(com.normevik.R.id.no_result_message, 10);
        sViewsWithIds.put(com.normevik.R.id.channel_container, 11);
        sViewsWithIds.put(com.normevik.R.id.channel_recycler, 12);
        sViewsWithIds.put(com.normevik.R.id.content_container, 13);
        sViewsWithIds.put(com.normevik.R.id.recyclerview_test, 14);
        sViewsWithIds.put(com.normevik.R.id.recording_title, 15);
        sViewsWithIds.put(com.normevik.R.id.recording_recycler, 16);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses the same slot count of 17 as sIncludes; the array it returns feeds the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers the two nested toolbars, which onFieldChange knows as
        // ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.normevik.databinding.ToolbarBackButtonBinding) bindings[3]
            , (com.normevik.databinding.ImageToolbarBinding) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        // Slot 1 has no id entry and no public field; it is kept privately because executeBindings
        // sets its text colour.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.parentSearchLayout.setTag(null);
        // Makes this binding the container of each toolbar binding, so their rebind requests are
        // routed through this binding.
        setContainedBinding(this.searchBackButtonToolbar);
        setContainedBinding(this.searchImageToolbar);
        setRootTag(root);
        // Replaces the all-ones start value with 0x8, so the first pass computes the colour.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and falls inside the 0xc mask, so the next pass
                // recomputes the colour even if appResource did not change.
                mDirtyFlags = 0x8L;
        }
        searchImageToolbar.invalidateAll();
        searchBackButtonToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchImageToolbar.hasPendingBindings()) {
            return true;
        }
        if (searchBackButtonToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same property id that setAppResource notifies with; any other id returns
        // false and changes nothing.
        if (1 == variableId) {
            setAppResource((com.galnevex.common.domain.styles.AppResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAppResource(@Nullable com.galnevex.common.domain.styles.AppResource AppResource) {
        // Null is accepted; the next pass then leaves the colour at 0.
        this.mAppResource = AppResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells property listeners that id 1 changed, then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both toolbars get the same owner as this binding.
        searchImageToolbar.setLifecycleOwner(lifecycleOwner);
        searchBackButtonToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 sets bit 0x1 and id 1 sets bit 0x2; both bits lie outside 0xc, so a toolbar change
        // never recomputes the colour.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchImageToolbar((com.normevik.databinding.ImageToolbarBinding) object, fieldId);
            case 1 :
                return onChangeSearchBackButtonToolbar((com.normevik.databinding.ToolbarBackButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchImageToolbar(com.normevik.databinding.ImageToolbarBinding SearchImageToolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSearchBackButtonToolbar(com.normevik.databinding.ToolbarBackButtonBinding SearchBackButtonToolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change made while bindings run sets a fresh
        // bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when appResource is null, and setTextColor(0) gives a fully transparent colour.
        int androidxColorAppResourceGetColorR1WhiteComOmtvRBackground = 0;
        com.galnevex.common.domain.styles.AppResource appResource = mAppResource;

        // 0xc is 0x4 | 0x8. After only setAppResource, dirtyFlags is 0x4 and 0x4 & 0xc = 0x4, so
        // the colour is read; after only an image toolbar change, 0x1 & 0xc = 0 and the text
        // colour is left as it was.
        if ((dirtyFlags & 0xcL) != 0) {



                if (appResource != null) {
                    // read @color/AppResource.getColor(@string/white)
                    androidxColorAppResourceGetColorR1WhiteComOmtvRBackground = appResource.getColor(mboundView1.getResources().getString(R.string.white));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setTextColor(androidxColorAppResourceGetColorR1WhiteComOmtvRBackground);
        }
        // Runs any pending bindings of both toolbars, whether or not their bits were set in this
        // pass.
        executeBindingsOn(searchImageToolbar);
        executeBindingsOn(searchBackButtonToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchImageToolbar
        flag 1 (0x2L): searchBackButtonToolbar
        flag 2 (0x4L): appResource
        flag 3 (0x8L): null
    flag mapping end*/
}
