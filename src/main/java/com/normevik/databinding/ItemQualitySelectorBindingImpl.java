/*
 * Binds one quality option row, made of a clickable root linear layout, a name text and an image
 * shown only for the selected option. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and touches
 * only the views whose inputs changed. A click reaches _internalCallbackOnClick through
 * mCallback1, which reads the listener and quality at that moment, so changing the listener needs
 * no view update.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ItemQualitySelectorBindingImpl extends ItemQualitySelectorBinding implements com.normevik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both maps are null, so no view is found by id; the constructor reads the three views
        // from the fixed slots 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemQualitySelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemQualitySelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.normevik.generated.callback.OnClickListener(this, 1);
        // Comes last, so the first rebind, which attaches mCallback1 to the root, sees every final
        // field already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-rebind bit. It is part of both masks 0x9 and 0xa and alone
                // gates the click listener, so the next pass refreshes every view.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Returns false for an unknown id so the caller can tell the value was not applied. A
        // value of the wrong type throws ClassCastException, and a null for selected throws
        // NullPointerException when unboxed.
        if (BR.qualitySelected == variableId) {
            setQualitySelected((com.galnevex.common.domain.explayer.QualitySelector) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((boolean) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.normevik.adapters.QualitySelectorAdapter.OnQualitySelected) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQualitySelected(@Nullable com.galnevex.common.domain.explayer.QualitySelector QualitySelected) {
        this.mQualitySelected = QualitySelected;
        synchronized(this) {
            // OR-ing keeps bits set by other setters since the last pass; if selected also
            // changed, the flags become 0x3 and one pass updates both the text and the selection
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.qualitySelected);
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
    public void setListener(@Nullable com.normevik.adapters.QualitySelectorAdapter.OnQualitySelected Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x4 matches no mask in executeBindings, so a new listener changes no view; it is
            // only read on the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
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
            mDirtyFlags = 0;
        }
        com.galnevex.common.domain.explayer.QualitySelector qualitySelected = mQualitySelected;
        java.lang.String qualitySelectedName = null;
        int selectedViewVISIBLEViewINVISIBLE = 0;
        boolean selected = mSelected;

        // Mask 0x9 is the quality bit 0x1 or the full bit 0x8; a null quality leaves the name
        // null.
        if ((dirtyFlags & 0x9L) != 0) {
                if (qualitySelected != null) {
                    // read qualitySelected.name
                    qualitySelectedName = qualitySelected.getName();
                }
        }

        if ((dirtyFlags & 0xaL) != 0) {
                // INVISIBLE, unlike GONE, keeps the image's space, so the row layout does not
                // shift when selection changes.
                selectedViewVISIBLEViewINVISIBLE = ((selected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind; the callback object never changes, so later passes
            // need not attach it again.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, qualitySelectedName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Example: with flags 0x2 (only selected changed), the name's selected state and the
            // image visibility update while the name text is left as it is.
            this.name.setSelected(selected);
            this.mboundView2.setVisibility(selectedViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the fields at click time rather than values captured at bind time; with no
        // listener the click is ignored, and a null quality is passed on as is.
        com.normevik.adapters.QualitySelectorAdapter.OnQualitySelected listener = mListener;
        com.galnevex.common.domain.explayer.QualitySelector qualitySelected = mQualitySelected;
        if (listener != null) {
            listener.selectQuality(qualitySelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qualitySelected
        flag 1 (0x2L): selected
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
