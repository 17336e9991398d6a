/*
 * Fills the program info page binding from a ScrollView tree. It maps fifteen views plus one
 * included layout into a sixteen-slot array and passes them to the abstract parent. The included
 * action-buttons binding is registered as a contained child, so invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each handle this binding's own state first and then
 * forward to it. The layout has no variables, so the only change that marks this binding dirty is
 * a field-0 change that the child reports through onFieldChange.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.normevik.widgets.CustomExpandableTextView;

public class FragmentProgramInfoPageBindingImpl extends FragmentProgramInfoPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // The include sits inside the view at slot 1, the inner LinearLayout, and takes slot 2, which
    // is where the constructor reads actionButtonsLayout from.
    sIncludes.setIncludes(1, 
        new String[] {"info_page_program_action_buttons_layout"},
        new int[] {2},
        new int[] {R.layout.info_page_program_action_buttons_layout});
    // Id-mapped views take slots 3 to 15, after the root, the inner LinearLayout and the include;
    // for example, audio_options lands in slot 4 and cast_and_crew_recycler in slot 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.language_and_subtitles_container, 3);
    sViewsWithIds.put(R.id.audio_options, 4);
    sViewsWithIds.put(R.id.audio_options_recycler, 5);
    sViewsWithIds.put(R.id.subtitles_options, 6);
    sViewsWithIds.put(R.id.subtitles_options_recycler, 7);
    sViewsWithIds.put(R.id.stbAvailable, 8);
    sViewsWithIds.put(R.id.stbAvailable_icon, 9);
    sViewsWithIds.put(R.id.not_available_text, 10);
    sViewsWithIds.put(R.id.description, 11);
    sViewsWithIds.put(R.id.similar_content_title, 12);
    sViewsWithIds.put(R.id.similar_content_recycler, 13);
    sViewsWithIds.put(R.id.cast_and_crew_title, 14);
    sViewsWithIds.put(R.id.cast_and_crew_recycler, 15);
  }

  @NonNull
  private final ScrollView mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  /**
   * -1L sets every bit, so the binding counts as pending until the first executeBindings clears
   * it.
   */
  private long mDirtyFlags = -1L;

  public FragmentProgramInfoPageBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private FragmentProgramInfoPageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves local field 0 for the included binding's change events; the cast arguments
    // follow the parent's field order rather than slot order.
    super(bindingComponent, root, 1
        , (InfoPageProgramActionButtonsLayoutBinding) bindings[2]
        , (TextView) bindings[4]
        , (RecyclerView) bindings[5]
        , (RecyclerView) bindings[15]
        , (TextView) bindings[14]
        , (CustomExpandableTextView) bindings[11]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[10]
        , (RecyclerView) bindings[13]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[8]
        , (ImageView) bindings[9]
        , (TextView) bindings[6]
        , (RecyclerView) bindings[7]
        );
    // Makes this binding the container of the child, so the child's property changes are routed to
    // onFieldChange here.
    setContainedBinding(this.actionButtonsLayout);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Called only after the superclass has assigned actionButtonsLayout, because invalidateAll
    // dereferences it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the all-dirty bit; 0x1 is kept for changes reported by the action-buttons child.
        mDirtyFlags = 0x2L;
    }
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
    // A child with pending work makes this binding pending too, so one check covers the whole
    // tree.
    if (actionButtonsLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down so the child observes under the same lifecycle as this binding.
    actionButtonsLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the only one registered; any other id returns false and schedules
        // nothing.
        return onChangeActionButtonsLayout((InfoPageProgramActionButtonsLayoutBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeActionButtonsLayout(InfoPageProgramActionButtonsLayoutBinding ActionButtonsLayout,
      int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 sets bit 0x1; returning true lets the base class schedule a rebind, while
      // other field ids of the child are ignored.
      case 0: {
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
      // Flags are cleared under the lock before the child runs, so a change arriving during the
      // child's pass sets a fresh bit instead of being wiped.
      mDirtyFlags = 0;
    }
    executeBindingsOn(actionButtonsLayout);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so every id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
}
