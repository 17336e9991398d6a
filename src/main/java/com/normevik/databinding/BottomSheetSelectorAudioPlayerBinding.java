/*
 * Exposes the bottom_sheet_selector_audio_player layout's close button, its two RecyclerViews,
 * recyclerAudio and recyclerSubtitles, and the subtitlesTitle TextView. The inflate overloads
 * create that layout and return its binding, and the bind overloads attach to an existing root.
 * Each overload without a component forwards DataBindingUtil's default component to a deprecated
 * overload.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class BottomSheetSelectorAudioPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final RecyclerView recyclerAudio;

  @NonNull
  public final RecyclerView recyclerSubtitles;

  @NonNull
  public final TextView subtitlesTitle;

  /**
   * Parameters are in alphabetical order of field name. The two RecyclerViews share a type, so
   * passing them in the wrong order compiles but swaps the lists.
   */
  protected BottomSheetSelectorAudioPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton close, RecyclerView recyclerAudio, RecyclerView recyclerSubtitles, TextView subtitlesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.recyclerAudio = recyclerAudio;
    this.recyclerSubtitles = recyclerSubtitles;
    this.subtitlesTitle = subtitlesTitle;
  }

  @NonNull
  public static BottomSheetSelectorAudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSelectorAudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated tree is not added to root, which only shapes its
    // layout parameters.
    return ViewDataBinding.<BottomSheetSelectorAudioPlayerBinding>inflateInternal(inflater, R.layout.bottom_sheet_selector_audio_player, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSelectorAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSelectorAudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSelectorAudioPlayerBinding>inflateInternal(inflater, R.layout.bottom_sheet_selector_audio_player, null, false, component);
  }

  public static BottomSheetSelectorAudioPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSelectorAudioPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class created for the view, so the cast matches.
    return (BottomSheetSelectorAudioPlayerBinding)bind(component, view, R.layout.bottom_sheet_selector_audio_player);
  }
}
