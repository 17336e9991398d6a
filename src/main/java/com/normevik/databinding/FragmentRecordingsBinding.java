/*
 * Declares handles for the recordings screen: two buttons, a cast button, storage-usage views, a
 * RecyclerView and an included image_toolbar exposed as its own binding. Static factories inflate
 * fragment_recordings or bind an existing view to it. The fields are final and are set once by the
 * subclass constructor from the mapped views. Overloads without a component fetch
 * DataBindingUtil's default and delegate to the deprecated variants, which name the layout id.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.normevik.chromecast.CastButton;

public abstract class FragmentRecordingsBinding extends ViewDataBinding {
  @NonNull
  public final Button addRecordingButton;

  @NonNull
  public final TextView availableInfo;

  /**
   * The subclass casts the mapped view straight to CastButton, so the layout must declare a view
   * of this type under cast_button or construction throws.
   */
  @NonNull
  public final CastButton castButton;

  @NonNull
  public final Button deleteRecordingButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout layoutAvailable;

  @NonNull
  public final LinearLayout layoutUsed;

  @NonNull
  public final ImageButton recordingsRemoteControl;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ProgressBar despite its name; the view with id sizeLayout is cast to ProgressBar.
   */
  @NonNull
  public final ProgressBar sizeLayout;

  @NonNull
  public final TextView storageTitle;

  /**
   * Binding of the included image_toolbar layout rather than a View.
   */
  @NonNull
  public final ImageToolbarBinding toolbar;

  @NonNull
  public final TextView usedInfo;

  /**
   * _localFieldCount reserves observable slots in the base class; FragmentRecordingsBindingImpl
   * passes 1, for the toolbar.
   */
  protected FragmentRecordingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addRecordingButton, TextView availableInfo, CastButton castButton,
      Button deleteRecordingButton, ConstraintLayout layout, LinearLayout layoutAvailable,
      LinearLayout layoutUsed, ImageButton recordingsRemoteControl, RecyclerView recyclerView,
      ProgressBar sizeLayout, TextView storageTitle, ImageToolbarBinding toolbar,
      TextView usedInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRecordingButton = addRecordingButton;
    this.availableInfo = availableInfo;
    this.castButton = castButton;
    this.deleteRecordingButton = deleteRecordingButton;
    this.layout = layout;
    this.layoutAvailable = layoutAvailable;
    this.layoutUsed = layoutUsed;
    this.recordingsRemoteControl = recordingsRemoteControl;
    this.recyclerView = recyclerView;
    this.sizeLayout = sizeLayout;
    this.storageTitle = storageTitle;
    this.toolbar = toolbar;
    this.usedInfo = usedInfo;
  }

  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated tree to root only when attachToRoot is true; a non-null root still
    // supplies layout params when it is not attached.
    return ViewDataBinding.<FragmentRecordingsBinding>inflateInternal(inflater, R.layout.fragment_recordings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordingsBinding>inflateInternal(inflater, R.layout.fragment_recordings, null, false, component);
  }

  public static FragmentRecordingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root view of fragment_recordings; the cast relies on the base bind
    // returning that layout's binding.
    return (FragmentRecordingsBinding)bind(component, view, R.layout.fragment_recordings);
  }
}
