/*
 * Base binding for the dine-in scan layout with no view fields. It keeps only a
 * DineInScanViewModel slot, which a subclass fills through setDineinScanViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.dinein_scan.DineInScanViewModel;

/**
 * Binds fragment_dinein_scan: no views of its own (the camera's code arrives through stubs/qrscan).
 */
public abstract class FragmentDineinScanBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setter assigns it.
   */
  @Bindable
  protected DineInScanViewModel mDineinScanViewModel;

  /**
   * Only forwards the component, root and local field count to ViewDataBinding.
   */
  protected FragmentDineinScanBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDineinScanViewModel(@Nullable DineInScanViewModel dineinScanViewModel);
}
