/*
 * Ties the email-sent layout to two included bindings, toolbar and toolbarBackButton, and drives
 * both from one set of dirty flags. onFieldChange sets bit 0x1 for a change reported by
 * toolbarBackButton and 0x2 for one reported by toolbar, while 0x4 marks a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this object
 * first and then on toolbar before toolbarBackButton. There are no variables or expressions of its
 * own, so executeBindings only clears the flags and runs both children.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.normevik.R;

public class FragmentEmailSentBindingImpl extends FragmentEmailSentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root at 0, the two includes at 1 and 2 under the root, and six id-mapped
        // views at 3 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar", "toolbar_back_button"},
            new int[] {1, 2},
            new int[] {R.layout.toolbar, R.layout.toolbar_back_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_texts_container, 3);
        sViewsWithIds.put(R.id.iv_email_sent, 4);
        sViewsWithIds.put(R.id.tv_code_sent_title, 5);
        sViewsWithIds.put(R.id.tv_email_review, 6);
        sViewsWithIds.put(R.id.continue_button, 7);
        sViewsWithIds.put(R.id.tv_send_email_again, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentEmailSentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the highest slot index, 8, plus one; a smaller count would leave the
        // casts below reading past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEmailSentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for toolbarBackButton and slot 1 for toolbar, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (Button) bindings[7]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (com.normevik.databinding.ToolbarBinding) bindings[1]
            , (com.normevik.databinding.ToolbarBackButtonBinding) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both children get this binding as their container, so their rebinds are executed from
        // here.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.toolbarBackButton);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 replaces any child-change bits already recorded, and it is the value
                // hasPendingBindings sees until executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        toolbarBackButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked in turn, and the first one with pending work ends the search.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (toolbarBackButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // No variables are declared, yet every id is accepted and reported as set.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        toolbarBackButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBackButton((com.normevik.databinding.ToolbarBackButtonBinding) object, fieldId);
            case 1 :
                // Slot 1 maps to toolbar and slot 0 to toolbarBackButton; swapping them would set
                // the wrong flag bit.
                return onChangeToolbar((com.normevik.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBackButton(com.normevik.databinding.ToolbarBackButtonBinding ToolbarBackButton, int fieldId) {
        // field id 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 only marks pending work; executeBindings does not branch on it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.normevik.databinding.ToolbarBinding Toolbar, int fieldId) {
        // As in the back-button handler, only field id 0, meaning any property, counts as a
        // change.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        // Both children are executed on every pass, whichever bits were set.
        executeBindingsOn(toolbarBackButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarBackButton
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): null
    flag mapping end*/
}
