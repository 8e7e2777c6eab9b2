/*
 * Keeps the fifteen views of the add-card form, passed in once by a subclass constructor and
 * stored in final fields, plus the AddCardViewModel a subclass stores through setCardViewModel.
 * Besides platform widgets, it holds a CardMultilineWidget from the Stripe Android library and a
 * CreditCardEditText from the app's ccwatchers package.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.common.ccwatchers.CreditCardEditText;
import com.alrovik.ui.cards.AddCardViewModel;
import com.stripe.android.view.CardMultilineWidget;

/**
 * Base binding for fragment_add_card; fields in the order FragmentAddCardBindingImpl passes them.
 */
public abstract class FragmentAddCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final CardMultilineWidget cardMultilineWidget;

  @NonNull
  public final EditText etCardHolder;

  /**
   * Because the field is typed CreditCardEditText, code holding the binding can call that class's
   * own methods without a cast. The constructor slot accepts only that type or a subclass of it.
   */
  @NonNull
  public final CreditCardEditText etCardNumber;

  @NonNull
  public final EditText etCvv;

  @NonNull
  public final EditText etExpDate;

  @NonNull
  public final EditText etPostcode;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final TextView tvCardExpiry;

  @NonNull
  public final TextView tvCardHolder;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvLabelCardHolder;

  @NonNull
  public final TextView tvLabelExpiry;

  /**
   * The field is protected and has no getter here, so outside callers change it only through
   * setCardViewModel.
   */
  @Bindable
  protected AddCardViewModel mCardViewModel;

  /**
   * Four EditText arguments and six TextView arguments share types. Their order must match exactly
   * what the subclass passes, because a swap still compiles but binds the wrong view to the field.
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected FragmentAddCardBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSave, CardMultilineWidget cardMultilineWidget, EditText etCardHolder, CreditCardEditText etCardNumber, EditText etCvv, EditText etExpDate, EditText etPostcode, ImageView ivScan, RelativeLayout rlCountry, TextView tvCardExpiry, TextView tvCardHolder, TextView tvCardNumber, TextView tvCountryName, TextView tvLabelCardHolder, TextView tvLabelExpiry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.cardMultilineWidget = cardMultilineWidget;
    this.etCardHolder = etCardHolder;
    this.etCardNumber = etCardNumber;
    this.etCvv = etCvv;
    this.etExpDate = etExpDate;
    this.etPostcode = etPostcode;
    this.ivScan = ivScan;
    this.rlCountry = rlCountry;
    this.tvCardExpiry = tvCardExpiry;
    this.tvCardHolder = tvCardHolder;
    this.tvCardNumber = tvCardNumber;
    this.tvCountryName = tvCountryName;
    this.tvLabelCardHolder = tvLabelCardHolder;
    this.tvLabelExpiry = tvLabelExpiry;
  }

  public abstract void setCardViewModel(@Nullable AddCardViewModel cardViewModel);
}
