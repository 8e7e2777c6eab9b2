/*
 * Declares the maintenance screen's refresh text and progress bar, plus the maintenance view-model
 * slot. Unlike the other bindings here, it offers no inflate, bind or getter, so the view model is
 * reached only through a subclass.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.maintenance.MaintenanceViewModel;

/**
 * Base binding for fragment_maintenance; fields in the order FragmentMaintenanceBindingImpl passes them.
 */
public abstract class FragmentMaintenanceBinding extends ViewDataBinding {
  /**
   * Typed as a TextView although the name starts with btn.
   */
  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final ProgressBar progressMaintenance;

  /**
   * Written only by a subclass's setMaintenanceViewModel.
   */
  @Bindable
  protected MaintenanceViewModel mMaintenanceViewModel;

  protected FragmentMaintenanceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnRefresh, ProgressBar progressMaintenance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefresh = btnRefresh;
    this.progressMaintenance = progressMaintenance;
  }

  public abstract void setMaintenanceViewModel(@Nullable MaintenanceViewModel maintenanceViewModel);
}
