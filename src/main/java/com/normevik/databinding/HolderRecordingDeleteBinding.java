/*
 * Exposes the eleven views of holder_recording_delete as public final fields, from the CardView
 * root to the options ImageButton. The binding is produced by inflating that layout or by binding
 * an existing view. The non-deprecated overloads add DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.holder_recording_delete.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderRecordingDeleteBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView channelDescriptionView;

  @NonNull
  public final ImageView channelImageView;

  @NonNull
  public final ImageView channelImageViewEkt;

  @NonNull
  public final ProgressBar channelProgress;

  @NonNull
  public final TextView channelTextView;

  @NonNull
  public final TextView channelTimeView;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final ImageView iconSeriesRecording;

  /**
   * This is the only ImageButton field; every other image field is an ImageView.
   */
  @NonNull
  public final ImageButton options;

  /**
   * Arguments arrive sorted by field name, so cardView comes first and options last, no matter
   * where each view sits in the layout.
   */
  protected HolderRecordingDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, TextView channelDescriptionView, ImageView channelImageView, ImageView channelImageViewEkt, ProgressBar channelProgress, TextView channelTextView, TextView channelTimeView, ImageView eventImageView, ImageView iconLock, ImageView iconSeriesRecording, ImageButton options) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.channelDescriptionView = channelDescriptionView;
    this.channelImageView = channelImageView;
    this.channelImageViewEkt = channelImageViewEkt;
    this.channelProgress = channelProgress;
    this.channelTextView = channelTextView;
    this.channelTimeView = channelTimeView;
    this.eventImageView = eventImageView;
    this.iconLock = iconLock;
    this.iconSeriesRecording = iconSeriesRecording;
    this.options = options;
  }

  @NonNull
  public static HolderRecordingDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Routes to the four-argument form with the default component, which may be null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderRecordingDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true inserts the card into root, while false uses root for layout parameters
    // only.
    return ViewDataBinding.<HolderRecordingDeleteBinding>inflateInternal(inflater, R.layout.holder_recording_delete, root, attachToRoot, component);
  }

  @NonNull
  public static HolderRecordingDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderRecordingDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the caller must add the returned root view somewhere.
    return ViewDataBinding.<HolderRecordingDeleteBinding>inflateInternal(inflater, R.layout.holder_recording_delete, null, false, component);
  }

  public static HolderRecordingDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderRecordingDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of holder_recording_delete for this cast to hold.
    return (HolderRecordingDeleteBinding)bind(component, view, R.layout.holder_recording_delete);
  }
}
