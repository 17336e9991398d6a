/*
 * Typed holder for the fragment_settings layout, exposing ten views assigned once by the
 * constructor, among them two RecyclerViews, a CastButton beside a plain ImageButton named
 * fakeCastButton, a log-out button and a version TextView. It carries one bindable AppResource
 * variable: the subclass implements the setter, and the getter returns the stored field. Each
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_settings, defaulting the component to DataBindingUtil's.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galnevex.common.domain.styles.AppResource;
import com.normevik.R;
import com.normevik.chromecast.CastButton;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnManageProfiles;

  @NonNull
  public final CastButton castButton;

  @NonNull
  public final ImageButton fakeCastButton;

  @NonNull
  public final Button logOutButton;

  @NonNull
  public final TextView manageProfilesText;

  @NonNull
  public final RecyclerView profilesContainer;

  @NonNull
  public final RecyclerView settingsContainer;

  @NonNull
  public final ImageButton settingsRemoteControl;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final TextView versionDisplay;

  @Bindable
  protected AppResource mAppResource;

  /**
   * Each view is supplied by the subclass after it locates them; the fields are final and assigned
   * only here, so a binding cannot be repointed at other views.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnManageProfiles, CastButton castButton, ImageButton fakeCastButton, Button logOutButton, TextView manageProfilesText, RecyclerView profilesContainer, RecyclerView settingsContainer, ImageButton settingsRemoteControl, ImageView toolbarLogo, TextView versionDisplay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnManageProfiles = btnManageProfiles;
    this.castButton = castButton;
    this.fakeCastButton = fakeCastButton;
    this.logOutButton = logOutButton;
    this.manageProfilesText = manageProfilesText;
    this.profilesContainer = profilesContainer;
    this.settingsContainer = settingsContainer;
    this.settingsRemoteControl = settingsRemoteControl;
    this.toolbarLogo = toolbarLogo;
    this.versionDisplay = versionDisplay;
  }

  /**
   * Declared here and implemented by the subclass, which decides how a new value reaches the
   * views.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    // May return null, as the annotation allows.
    return mAppResource;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; root gives layout parameters and attachToRoot decides
    // whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from fragment_settings and casts it to this
    // type.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
