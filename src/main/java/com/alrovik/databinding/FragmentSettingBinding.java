/*
 * Abstract holder for the settings screen: a nested binding for the included toolbar, six row
 * layouts and the version text, all set once by the subclass constructor. The view model field is
 * bindable and is assigned through the subclass's setter.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.databinding.CustomToolbarWithUserAndBackBinding;
import com.alrovik.ui.settings.SettingsViewModel;

/**
 * Binds fragment_setting: the six rows (tags binding_1..6) call the SettingsNavigator; the included toolbar is bound by its own view binding.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * Unlike the other fields this is a binding object, not a view. The subclass builds it from slot
   * 8 and passes null when that slot is empty.
   */
  @NonNull
  public final CustomToolbarWithUserAndBackBinding included;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final TextView tvAppVersion;

  @Bindable
  protected SettingsViewModel mSettingViewModel;

  /**
   * Parameter order is alphabetical by field and must match the casts in
   * FragmentSettingBindingImpl.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomToolbarWithUserAndBackBinding included, LinearLayout llAbout, LinearLayout llDeleteAccount, LinearLayout llFeedback, LinearLayout llHelp, LinearLayout llLogout, LinearLayout llNotification, TextView tvAppVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.llAbout = llAbout;
    this.llDeleteAccount = llDeleteAccount;
    this.llFeedback = llFeedback;
    this.llHelp = llHelp;
    this.llLogout = llLogout;
    this.llNotification = llNotification;
    this.tvAppVersion = tvAppVersion;
  }

  public abstract void setSettingViewModel(@Nullable SettingsViewModel settingViewModel);
}
