/*
 * Declares the postcode screen's search button, postcode field and skip text, plus a nullable
 * view-model slot. The concrete subclass fills these fields in its constructor and implements the
 * setter. inflate and bind both go through the default DataBindingComponent and the
 * fragment_enter_postcode layout id.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alrovik.R;
import com.alrovik.ui.postcode.PostcodeViewModel;

/**
 * Base binding for fragment_enter_postcode. Fields run in alphabetical order.
 */
public abstract class FragmentEnterPostcodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSearch;

  @NonNull
  public final android.widget.EditText etPostcode;

  @NonNull
  public final android.widget.TextView tvSkip;

  /**
   * Only the subclass setter writes this field; getPostcodeViewModel returns it as it is, which is
   * null until a view model is set.
   */
  @Bindable
  protected PostcodeViewModel mPostcodeViewModel;

  protected FragmentEnterPostcodeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnSearch, android.widget.EditText etPostcode, android.widget.TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.etPostcode = etPostcode;
    this.tvSkip = tvSkip;
  }

  public abstract void setPostcodeViewModel(@Nullable PostcodeViewModel postcodeViewModel);

  @Nullable
  public PostcodeViewModel getPostcodeViewModel() {
    return mPostcodeViewModel;
  }

  @NonNull
  public static FragmentEnterPostcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters; attachToRoot decides whether the inflated root is
    // added to it.
    return ViewDataBinding.<FragmentEnterPostcodeBinding>inflateInternal(inflater, R.layout.fragment_enter_postcode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEnterPostcodeBinding bind(@NonNull View view) {
    // Casts the base bind result for a view already inflated from this layout.
    return (FragmentEnterPostcodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_enter_postcode);
  }
}
