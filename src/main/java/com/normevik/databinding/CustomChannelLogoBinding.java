/*
 * Gives typed access to the channel logo layout's letter text and logo image and builds bindings
 * for R.layout.custom_channel_logo. Inflate overloads go through inflateInternal, attached to a
 * parent or detached, while bind overloads wrap a view already inflated from that layout;
 * overloads lacking a component use DataBindingUtil's default.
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

public abstract class CustomChannelLogoBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelLetter;

  @NonNull
  public final ImageView channelLogo;

  /**
   * Parameters follow field-name order, so channelLetter comes before channelLogo whatever their
   * positions in the layout.
   */
  protected CustomChannelLogoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView channelLetter, ImageView channelLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelLetter = channelLetter;
    this.channelLogo = channelLogo;
  }

  @NonNull
  public static CustomChannelLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; false leaves it detached, with root
   * only supplying layout parameters.
   */
  @NonNull
  @Deprecated
  public static CustomChannelLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomChannelLogoBinding>inflateInternal(inflater, R.layout.custom_channel_logo, root, attachToRoot, component);
  }

  @NonNull
  public static CustomChannelLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomChannelLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CustomChannelLogoBinding>inflateInternal(inflater, R.layout.custom_channel_logo, null, false, component);
  }

  public static CustomChannelLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both bind overloads cast the result to this type, so view must come from custom_channel_logo.
   */
  @Deprecated
  public static CustomChannelLogoBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomChannelLogoBinding)bind(component, view, R.layout.custom_channel_logo);
  }
}
