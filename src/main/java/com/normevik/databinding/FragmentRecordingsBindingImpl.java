/*
 * Fills the recordings binding from a tree with a ConstraintLayout root, an included image_toolbar
 * and twelve id-mapped views. All of these go into a fourteen-slot array and are passed to the
 * abstract parent in its field order. The toolbar binding is the one contained child and is
 * observed as local field 0. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings handle this binding's flags and then forward to the toolbar. With no layout
 * variables, the dirty bits only mark that the toolbar changed or that everything was invalidated.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.normevik.chromecast.CastButton;

public class FragmentRecordingsBindingImpl extends FragmentRecordingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    // The toolbar include sits directly under the root and fills slot 1, leaving slots 2 to 13 for
    // the id-mapped views.
    sIncludes.setIncludes(0, 
        new String[] {"image_toolbar"},
        new int[] {1},
        new int[] {R.layout.image_toolbar});
    sViewsWithIds = new SparseIntArray();
    // Each id gets a fixed slot, for example recordings_remote_control at 2 and recycler_view at
    // 13, and the constructor reads every field back from its slot.
    sViewsWithIds.put(R.id.recordings_remote_control, 2);
    sViewsWithIds.put(R.id.cast_button, 3);
    sViewsWithIds.put(R.id.layout, 4);
    sViewsWithIds.put(R.id.storageTitle, 5);
    sViewsWithIds.put(R.id.sizeLayout, 6);
    sViewsWithIds.put(R.id.layoutUsed, 7);
    sViewsWithIds.put(R.id.usedInfo, 8);
    sViewsWithIds.put(R.id.layoutAvailable, 9);
    sViewsWithIds.put(R.id.availableInfo, 10);
    sViewsWithIds.put(R.id.addRecordingButton, 11);
    sViewsWithIds.put(R.id.deleteRecordingButton, 12);
    sViewsWithIds.put(R.id.recycler_view, 13);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1L sets every bit, so the binding counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentRecordingsBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentRecordingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 reserves local field 0 for the toolbar binding; arguments follow the parent's field order,
    // so the first one, addRecordingButton, comes from slot 11.
    super(bindingComponent, root, 1
        , (Button) bindings[11]
        , (TextView) bindings[10]
        , (CastButton) bindings[3]
        , (Button) bindings[12]
        , (ConstraintLayout) bindings[4]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[7]
        , (ImageButton) bindings[2]
        , (RecyclerView) bindings[13]
        , (ProgressBar) bindings[6]
        , (TextView) bindings[5]
        , (ImageToolbarBinding) bindings[1]
        , (TextView) bindings[8]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the toolbar as a contained child so its changes reach onFieldChange here.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Called last because it dereferences toolbar, which is assigned only by the superclass call
    // above.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks everything dirty; 0x1 is kept for changes reported by the toolbar.
        mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A toolbar with pending work makes this binding pending too.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only local field 0, the toolbar, is handled; any other id returns false and triggers no
        // rebind.
        return onChangeToolbar((ImageToolbarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeToolbar(ImageToolbarBinding Toolbar, int fieldId) {
    switch (fieldId) {
      case 0: {
        // fieldId 0 sets bit 0x1 and returns true so the base class schedules a rebind; other
        // field ids are ignored.
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the lock before running the toolbar keeps a change raised during that pass
      // as a fresh pending bit.
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so any id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
}
