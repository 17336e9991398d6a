/*
 * Abstract binding for the holder_suggestion_text layout that exposes an ImageView, deleteIv, and
 * a TextView, suggestionText. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Those overloads
 * call inflateInternal or bind with R.layout.holder_suggestion_text. The protected constructor is
 * where the concrete subclass sets both fields.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderSuggestionTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final TextView suggestionText;

  /**
   * deleteIv comes before suggestionText here, so the subclass must pass slots in that order.
   */
  protected HolderSuggestionTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView deleteIv, TextView suggestionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIv = deleteIv;
    this.suggestionText = suggestionText;
  }

  @NonNull
  public static HolderSuggestionTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSuggestionTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<HolderSuggestionTextBinding>inflateInternal(inflater, R.layout.holder_suggestion_text, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSuggestionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSuggestionTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated view is returned unattached.
    return ViewDataBinding.<HolderSuggestionTextBinding>inflateInternal(inflater, R.layout.holder_suggestion_text, null, false, component);
  }

  public static HolderSuggestionTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSuggestionTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from holder_suggestion_text.
    return (HolderSuggestionTextBinding)bind(component, view, R.layout.holder_suggestion_text);
  }
}
