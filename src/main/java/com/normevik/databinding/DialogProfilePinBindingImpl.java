/*
 * Fills the fields of DialogProfilePinBinding from an inflated dialog_profile_pin tree and keeps
 * only minimal rebinding state, because the layout has no variables or expressions. The public
 * constructor walks the tree once through mapBindings, which puts each view with an id into a
 * fixed slot of an 11-element array. The private constructor then casts those slots into the
 * parent's fields. mDirtyFlags is the only mutable state: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it, each under the lock on this.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public class DialogProfilePinBindingImpl extends DialogProfilePinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBackground, 1);
        sViewsWithIds.put(R.id.pin_dialog_title, 2);
        sViewsWithIds.put(R.id.dialog_pin_close, 3);
        sViewsWithIds.put(R.id.pin_dialog_message, 4);
        sViewsWithIds.put(R.id.alert_pin_digit1, 5);
        sViewsWithIds.put(R.id.alert_pin_digit2, 6);
        sViewsWithIds.put(R.id.alert_pin_digit3, 7);
        sViewsWithIds.put(R.id.alert_pin_digit4, 8);
        sViewsWithIds.put(R.id.dialog_pin_accept, 9);
        sViewsWithIds.put(R.id.delete_pin_button, 10);
    }

    public DialogProfilePinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus the ten ids above; sIncludes is null because this layout includes no
        // other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogProfilePinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's parameter order. For example, alertPinDigit1 is
        // slot 5 because R.id.alert_pin_digit1 was put at 5, and the root LinearLayout in slot 0
        // becomes background. If a view's type changes in the layout, its cast throws
        // ClassCastException. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (LinearLayout) bindings[0]
            , (Button) bindings[10]
            , (Button) bindings[9]
            , (Button) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[1]
            );
        // Clears the tag the layout put on the root, then setRootTag records this binding on the
        // root view so later lookups on that view find it.
        this.background.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and setting it marks the whole binding dirty; the lock keeps
                // this write and the reads in the other methods consistent across threads.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-bits-set initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the value is discarded and true is returned for
        // every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields, no field change can ever require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only clears the flags;
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
