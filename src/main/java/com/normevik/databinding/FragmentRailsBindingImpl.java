/*
 * Fills the rails binding from a CoordinatorLayout root that holds two included layouts,
 * toolbar_collapsing and empty_content, and one RecyclerView, all mapped into a four-slot array.
 * Both included bindings are registered as children and observed as local fields 0 and 1. Each
 * lifecycle call here handles this binding's flags first and then forwards to toolbarMenu and
 * emptyContent, in that order. The layout has no variables, so the dirty bits only record that a
 * child changed or that everything was invalidated.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;

public class FragmentRailsBindingImpl extends FragmentRailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Both includes hang directly under the root at slot 0 and fill slots 1 and 2:
    // toolbar_collapsing at 1 and empty_content at 2.
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_collapsing", "empty_content"},
        new int[] {1, 2},
        new int[] {R.layout.toolbar_collapsing, R.layout.empty_content});
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView takes the last slot, 3, which is why the array has four slots.
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  @NonNull
  private final CoordinatorLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentRailsBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentRailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 reserves local fields 0 and 1 for the two included bindings; arguments follow the parent's
    // field order, so emptyContent from slot 2 comes before toolbarMenu from slot 1.
    super(bindingComponent, root, 2
        , (EmptyContentBinding) bindings[2]
        , (RecyclerView) bindings[3]
        , (ToolbarCollapsingBinding) bindings[1]
        );
    // Registering each child as contained routes its property changes back to onFieldChange here.
    setContainedBinding(this.emptyContent);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbarMenu);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the all-dirty bit; 0x1 and 0x2 are kept for changes from emptyContent and
        // toolbarMenu.
        mDirtyFlags = 0x4L;
    }
    toolbarMenu.invalidateAll();
    emptyContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either child makes the whole binding pending.
    if (toolbarMenu.hasPendingBindings()) {
        return true;
    }
    if (emptyContent.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarMenu.setLifecycleOwner(lifecycleOwner);
    emptyContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is emptyContent and local field 1 is toolbarMenu; any other id is ignored and
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeEmptyContent((EmptyContentBinding) object, fieldId);
      case 1 :
        return onChangeToolbarMenu((ToolbarCollapsingBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeEmptyContent(EmptyContentBinding EmptyContent, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // For example, a field-0 change in emptyContent with flags at 0 leaves them at 0x1, and
          // a later toolbar change makes them 0x3.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeToolbarMenu(ToolbarCollapsingBinding ToolbarMenu, int fieldId) {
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
    synchronized(this) {
      // Clearing before running the children means a change raised during their pass sets a new
      // bit and keeps the binding pending.
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarMenu);
    executeBindingsOn(emptyContent);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
