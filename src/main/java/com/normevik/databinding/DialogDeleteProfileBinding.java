/*
 * Exposes the accept button, cancel button and title text of the dialog_delete_profile layout as
 * typed fields, along with static ways to obtain them. inflate builds a new view tree from that
 * layout, and bind attaches to a tree already inflated. Both delegate to ViewDataBinding, which
 * creates the concrete subclass, and the shorter overloads supply DataBindingUtil's default
 * component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class DialogDeleteProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final TextView title;

  /**
   * Each field is assigned once, from views the subclass has already found and cast; the local
   * field count goes to ViewDataBinding unchanged.
   */
  protected DialogDeleteProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btAccept, Button btCancel, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAccept = btAccept;
    this.btCancel = btCancel;
    this.title = title;
  }

  @NonNull
  public static DialogDeleteProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDeleteProfileBinding>inflateInternal(inflater, R.layout.dialog_delete_profile, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached and the caller adds it
    // wherever it is needed.
    return ViewDataBinding.<DialogDeleteProfileBinding>inflateInternal(inflater, R.layout.dialog_delete_profile, null, false, component);
  }

  public static DialogDeleteProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeleteProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the layout by R.layout.dialog_delete_profile and casts the binding it gets back to
    // this type.
    return (DialogDeleteProfileBinding)bind(component, view, R.layout.dialog_delete_profile);
  }
}
