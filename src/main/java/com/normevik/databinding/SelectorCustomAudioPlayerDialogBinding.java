/*
 * Exposes the views of the selector_custom_audio_player_dialog layout as typed final fields, and
 * offers static factories that either inflate that layout or attach to a view tree already
 * inflated from it. Every inflate and bind overload ends in the library's inflateInternal or bind,
 * keyed by R.layout.selector_custom_audio_player_dialog. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views and hands them to
 * the protected constructor, so callers obtain instances only through these factories.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class SelectorCustomAudioPlayerDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerAudio;

  @NonNull
  public final RecyclerView recyclerSubtitles;

  @NonNull
  public final View subtitleSeparator;

  @NonNull
  public final TextView subtitlesTitle;

  /**
   * The views arrive already located and cast by the subclass. _localFieldCount tells the base
   * class how many observable fields to watch, and the subclass passes 0.
   */
  protected SelectorCustomAudioPlayerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton close, LinearLayout parentLayout, RecyclerView recyclerAudio, RecyclerView recyclerSubtitles, View subtitleSeparator, TextView subtitlesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.parentLayout = parentLayout;
    this.recyclerAudio = recyclerAudio;
    this.recyclerSubtitles = recyclerSubtitles;
    this.subtitleSeparator = subtitleSeparator;
    this.subtitlesTitle = subtitlesTitle;
  }

  @NonNull
  public static SelectorCustomAudioPlayerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules. When it is true the inflated tree is added to
    // root. When it is false, root only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectorCustomAudioPlayerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectorCustomAudioPlayerDialogBinding>inflateInternal(inflater, R.layout.selector_custom_audio_player_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SelectorCustomAudioPlayerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Acts like the three-argument form with no parent, so the returned root gets no layout
    // parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectorCustomAudioPlayerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SelectorCustomAudioPlayerDialogBinding>inflateInternal(inflater, R.layout.selector_custom_audio_player_dialog, null, false, component);
  }

  /**
   * Use this for a view tree that was already inflated from selector_custom_audio_player_dialog,
   * because the lookup is keyed by that layout id.
   */
  public static SelectorCustomAudioPlayerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectorCustomAudioPlayerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The downcast relies on the lookup being keyed by this layout's id, which yields the binding
    // class for it.
    return (SelectorCustomAudioPlayerDialogBinding)bind(component, view, R.layout.selector_custom_audio_player_dialog);
  }
}
