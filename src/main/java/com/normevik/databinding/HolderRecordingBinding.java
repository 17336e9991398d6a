/*
 * Exposes the nine views of the holder_recording layout as public final fields: a CardView root
 * plus images, texts, a progress bar and a header row. The binding is built by inflating that
 * layout or by binding an existing view. The three-argument inflate and the single-argument
 * inflate and bind pass DataBindingUtil.getDefaultComponent() to their deprecated overloads. Those
 * overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.holder_recording.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderRecordingBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewHome;

  @NonNull
  public final ImageView channelImageView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View channelOverlayRecording;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final ImageView iconSeriesRecording;

  @NonNull
  public final ProgressBar recordingProgress;

  @NonNull
  public final TextView recordingTextView;

  @NonNull
  public final TextView recordingTimeView;

  @NonNull
  public final LinearLayout unsubscribedHeaderRecording;

  /**
   * Parameters come in alphabetical order of field name, not in layout order, and the subclass
   * picks each one from its mapped array.
   */
  protected HolderRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardViewHome, ImageView channelImageView, View channelOverlayRecording, ImageView eventImageView, ImageView iconSeriesRecording, ProgressBar recordingProgress, TextView recordingTextView, TextView recordingTimeView, LinearLayout unsubscribedHeaderRecording) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewHome = cardViewHome;
    this.channelImageView = channelImageView;
    this.channelOverlayRecording = channelOverlayRecording;
    this.eventImageView = eventImageView;
    this.iconSeriesRecording = iconSeriesRecording;
    this.recordingProgress = recordingProgress;
    this.recordingTextView = recordingTextView;
    this.recordingTimeView = recordingTimeView;
    this.unsubscribedHeaderRecording = unsubscribedHeaderRecording;
  }

  @NonNull
  public static HolderRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Routes to the four-argument form with the default component, which stays null unless one was
    // set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new CardView is added to root; with false root only supplies
    // layout parameters.
    return ViewDataBinding.<HolderRecordingBinding>inflateInternal(inflater, R.layout.holder_recording, root, attachToRoot, component);
  }

  @NonNull
  public static HolderRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the card is created detached and without parent layout parameters.
    return ViewDataBinding.<HolderRecordingBinding>inflateInternal(inflater, R.layout.holder_recording, null, false, component);
  }

  public static HolderRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to HolderRecordingBinding; the view passed in is expected to be the root of
    // holder_recording.
    return (HolderRecordingBinding)bind(component, view, R.layout.holder_recording);
  }
}
