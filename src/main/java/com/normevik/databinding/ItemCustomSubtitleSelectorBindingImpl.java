/*
 * Binds the subtitle row by mapping four views and keeping their text and selected state in step
 * with two variables. The constructor hands one view to the base class as subtitleButtonLayout and
 * marks the binding for a full first pass. setSubtitleSelected and setSelected record a bit in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * sets the name text, and pushes the selected flag to the layout, the text and the icon. This row
 * sets up no click handling.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ItemCustomSubtitleSelectorBindingImpl extends ItemCustomSubtitleSelectorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemCustomSubtitleSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 1 becomes subtitleButtonLayout in super, while indices 0, 2 and 3 are
        // kept in the private fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCustomSubtitleSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are reset on every mapped view, including the one owned by the base class, before
        // setRootTag ties the root to this binding.
        this.subtitleButtonLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; both masks in executeBindings (0x5 and 0x6) contain
                // it, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the two BR ids here. A null passed for selected fails when unboxed
        // to boolean.
        boolean variableSet = true;
        if (BR.subtitleSelected == variableId) {
            setSubtitleSelected((com.galnevex.common.domain.explayer.AudioSelector) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubtitleSelected(@Nullable com.galnevex.common.domain.explayer.AudioSelector SubtitleSelected) {
        this.mSubtitleSelected = SubtitleSelected;
        synchronized(this) {
            // OR keeps bits already pending, so setting both variables before a pass yields one
            // combined update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.subtitleSelected);
        super.requestRebind();
    }
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets a concurrent setter's change land
            // in the next pass instead of being dropped.
            mDirtyFlags = 0;
        }
        com.galnevex.common.domain.explayer.AudioSelector subtitleSelected = mSubtitleSelected;
        java.lang.String subtitleSelectedName = null;
        int selectedViewVISIBLEViewINVISIBLE = 0;
        boolean selected = mSelected;

        // 0x5 is the subtitleSelected bit 0x1 plus 0x4. A null subtitleSelected leaves the name
        // null and clears the text.
        if ((dirtyFlags & 0x5L) != 0) {
                if (subtitleSelected != null) {
                    // read subtitleSelected.name
                    subtitleSelectedName = subtitleSelected.getName();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
                // For example, selected true shows the icon; false makes it INVISIBLE, which still
                // reserves its space.
                selectedViewVISIBLEViewINVISIBLE = ((selected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subtitleSelectedName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The same flag drives the layout's selected state, the text's selected state and the
            // icon's visibility in one step.
            this.subtitleButtonLayout.setSelected(selected);
            this.mboundView2.setSelected(selected);
            this.mboundView3.setVisibility(selectedViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subtitleSelected
        flag 1 (0x2L): selected
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
