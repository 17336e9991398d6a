/*
 * Abstract binding for the fragment_avatars layout that exposes a RecyclerView, avatarsConatainer,
 * and the binding of an included toolbar as final fields. The inflate overloads without a
 * component use DataBindingUtil's default component and forward to the deprecated overloads, which
 * inflate R.layout.fragment_avatars via ViewDataBinding.inflateInternal. bind wraps a view tree
 * that is already inflated.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class FragmentAvatarsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView avatarsConatainer;

  /**
   * A nested binding for an included layout. The subclass forwards invalidation, lifecycle and
   * rebinding to it.
   */
  @NonNull
  public final ToolbarBackButtonBinding toolbar;

  /**
   * References come from a subclass; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentAvatarsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView avatarsConatainer, ToolbarBackButtonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarsConatainer = avatarsConatainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAvatarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAvatarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree joins root. Otherwise root, if any, only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentAvatarsBinding>inflateInternal(inflater, R.layout.fragment_avatars, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAvatarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAvatarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the returned tree is detached.
    return ViewDataBinding.<FragmentAvatarsBinding>inflateInternal(inflater, R.layout.fragment_avatars, null, false, component);
  }

  public static FragmentAvatarsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAvatarsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class that is cast here, so the view must come from
    // fragment_avatars.
    return (FragmentAvatarsBinding)bind(component, view, R.layout.fragment_avatars);
  }
}
