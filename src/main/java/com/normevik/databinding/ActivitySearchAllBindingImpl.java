/*
 * Binds the activity_search_all layout: it tracks the two included toolbars and the appResource
 * variable, and uses appResource to set the text color of the TextView in slot 1. setVariable with
 * binding id 1 routes to setAppResource, which sets bit 0x4 in mDirtyFlags and requests a rebind.
 * Toolbar changes set 0x1 or 0x2 through onFieldChange, and invalidateAll sets 0x8.
 * executeBindings takes a snapshot of the flags and clears them, recomputes the color only when
 * 0x4 or 0x8 is present, and then runs the toolbars' own pending bindings.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;
import com.galnevex.common.domain.styles.AppResource;

public class ActivitySearchAllBindingImpl extends ActivitySearchAllBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root ConstraintLayout and 1 the TextView bound below; 2 and 3 are
        // the image toolbar and back-button-with-filter includes under slot 0, and 4 to 10 are the
        // views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
            , new String[] {"image_toolbar", "toolbar_back_button_with_filter_button"}
            , new int[] {2, 3}
            , new int[] {R.layout.image_toolbar, R.layout.toolbar_back_button_with_filter_button});
        // Slot 1 is absent from this map because that TextView is located by its binding tag
        // rather than by an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_barrier, 4);
        sViewsWithIds.put(R.id.search_input_container, 5);
        sViewsWithIds.put(R.id.search_input, 6);
        sViewsWithIds.put(R.id.cancel_button, 7);
        sViewsWithIds.put(R.id.no_result_message, 8);
        sViewsWithIds.put(R.id.search_category_recycler, 9);
        sViewsWithIds.put(R.id.search_input_recycler_view, 10);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * mapBindings walks root once and fills the eleven-slot array that the private constructor
     * reads.
     */
    public ActivitySearchAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySearchAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: 0 is searchImageToolbar and 1 is searchBackButtonToolbar,
        // matching the cases in onFieldChange. Slot 0, the root, also serves as
        // parentSearchLayout.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.normevik.databinding.ToolbarBackButtonWithFilterButtonBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.normevik.databinding.ImageToolbarBinding) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            );
        // Held privately because the base class has no field for this TextView; it is the only
        // view whose properties this class sets.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.parentSearchLayout.setTag(null);
        setContainedBinding(this.searchBackButtonToolbar);
        setContainedBinding(this.searchImageToolbar);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8, so the first pass sets the text color even
        // before any AppResource is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for a full pass because the color check below tests 0xc; the
                // toolbar bits are not needed because both includes are invalidated directly.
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
        // Pending work in either toolbar counts as pending here.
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
        // 1 is the binding id of appResource
        if (1 == variableId) {
            setAppResource((AppResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppResource(@Nullable AppResource AppResource) {
        // The value is stored before the flag is set, so a pass started by the flag reads the new
        // value.
        this.mAppResource = AppResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 1 is the appResource binding id, so observers of that property learn that it changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings; repeated calls before it runs share one pass with flag 0x4
        // set.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchImageToolbar.setLifecycleOwner(lifecycleOwner);
        searchBackButtonToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order given to the base constructor; ids other than 0 and 1
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchImageToolbar((com.normevik.databinding.ImageToolbarBinding) object, fieldId);
            case 1 :
                return onChangeSearchBackButtonToolbar((com.normevik.databinding.ToolbarBackButtonWithFilterButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchImageToolbar(com.normevik.databinding.ImageToolbarBinding SearchImageToolbar, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the all-properties id 0 marks the image toolbar dirty; a change to a
                    // single property returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchBackButtonToolbar(com.normevik.databinding.ToolbarBackButtonWithFilterButtonBinding SearchBackButtonToolbar, int fieldId) {
        // The same rule applies to the back-button toolbar, which sets its own bit 0x2.
        if (fieldId == 0) {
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
            // The snapshot and reset happen under the lock, so flags set while the views are being
            // updated are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppResource appResource = mAppResource;
        // Stays 0 when appResource is null, and setTextColor(0) then gives fully transparent text.
        int appResourceColorWhite = 0;

        // 0xc is appResource (0x4) plus full invalidation (0x8). After setAppResource the flags
        // are 0x4, and 0x4 & 0xc = 0x4, so the color is looked up. After only a toolbar change
        // they are 0x1, and 0x1 & 0xc = 0, so the text color is left as it was.
        if ((dirtyFlags & 0xcL) != 0) {
            if (appResource != null) {
                // text color taken from the app resource's "white" entry
                appResourceColorWhite = appResource.getColor(mboundView1.getResources().getString(R.string.white));
            }
        }
        // The same test is repeated, so the color is applied in exactly the passes that computed
        // it.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setTextColor(appResourceColorWhite);
        }
        // Runs any pending bindings of both toolbars as part of this pass.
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
