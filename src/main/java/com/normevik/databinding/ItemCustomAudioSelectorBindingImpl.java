/*
 * Connects the audio selector row's three views to its variables and forwards taps on the row to a
 * listener. The constructor maps the views from the inflated root, creates a click callback and
 * marks the binding for a full first pass. Each setter stores its value, sets its bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the object
 * lock and updates only the views whose inputs changed. A tap on the root row reaches
 * _internalCallbackOnClick, which passes the current AudioSelector to the listener.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ItemCustomAudioSelectorBindingImpl extends ItemCustomAudioSelectorBinding implements com.normevik.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemCustomAudioSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array whose indices match the casts in the private
        // constructor: 0 the row, 1 the name text, 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCustomAudioSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is reset once captured, and setRootTag then ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.normevik.generated.callback.OnClickListener(this, 1);
        // Must run after mCallback1 is assigned, because the first executeBindings attaches that
        // callback to the row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any pending bits with 0x8. Every mask tested in
                // executeBindings (0x8, 0x9, 0xa) contains 0x8, so a full rebind refreshes the
                // listener, text, selected state and icon.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a setter or invalidateAll ran since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only when variableId matches one of the three BR ids. A value of the wrong
        // type throws ClassCastException, and a null for selected fails when unboxed.
        boolean variableSet = true;
        if (BR.audioSelected == variableId) {
            setAudioSelected((com.galnevex.common.domain.explayer.AudioSelector) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((boolean) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.normevik.adapters.AudioSelectorAdapter.OnAudioSelected) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAudioSelected(@Nullable com.galnevex.common.domain.explayer.AudioSelector AudioSelected) {
        this.mAudioSelected = AudioSelected;
        synchronized(this) {
            // OR keeps other pending bits, so several setters called before one pass are merged
            // into a single executeBindings run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.audioSelected);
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
    public void setListener(@Nullable com.normevik.adapters.AudioSelectorAdapter.OnAudioSelected Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings tests 0x4. The listener is read from mListener at tap
            // time, so a new listener takes effect without any view being touched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable is observed here, so field changes never mark anything dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter racing with this pass sets its
            // bit in the fresh mDirtyFlags and is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galnevex.common.domain.explayer.AudioSelector audioSelected = mAudioSelected;
        java.lang.String audioSelectedName = null;
        int selectedViewVISIBLEViewINVISIBLE = 0;
        boolean selected = mSelected;

        // 0x9 is the audioSelected bit 0x1 plus the full-rebind bit 0x8. A null audioSelected
        // leaves audioSelectedName null, so the text is cleared.
        if ((dirtyFlags & 0x9L) != 0) {
                if (audioSelected != null) {
                    // read audioSelected.name
                    audioSelectedName = audioSelected.getName();
                }
        }

        if ((dirtyFlags & 0xaL) != 0) {
                // For example, selected true gives VISIBLE and false gives INVISIBLE; INVISIBLE
                // keeps the icon's space in the row.
                selectedViewVISIBLEViewINVISIBLE = ((selected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the full-rebind bit attaches the listener, since mCallback1 never changes after
            // construction.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, audioSelectedName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The text's selected state and the icon's visibility always change together from the
            // same flag.
            this.mboundView1.setSelected(selected);
            this.mboundView2.setVisibility(selectedViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both fields are read when the tap happens, so the latest setter values are used. A null
        // listener turns the tap into a no-op, while a null audioSelected is still passed on.
        com.normevik.adapters.AudioSelectorAdapter.OnAudioSelected listener = mListener;
        com.galnevex.common.domain.explayer.AudioSelector audioSelected = mAudioSelected;
        if (listener != null) {
            listener.selectAudio(audioSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): audioSelected
        flag 1 (0x2L): selected
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
