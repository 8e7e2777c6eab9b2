/*
 * Binds the add-card screen's layout. It gathers the root layout and fifteen child views,
 * including a card widget and several text inputs, into an index-keyed array for the parent
 * binding. Only three views get click callbacks, and each click reaches _internalCallbackOnClick
 * with its source id, which asks the current AddCardViewModel's navigator to scan a card, pick a
 * country or save. A synchronized dirty-flag long tracks pending work, and the constructor
 * requests a full rebind so the listeners are attached on the first pass.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.generated.callback.OnClickListener;

public class FragmentAddCardBindingImpl extends FragmentAddCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Fills slots 4 through 15 by view id; slots 0 to 3 come from binding tags and are the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCardNumber, 4);
        sViewsWithIds.put(R.id.tvLabelCardHolder, 5);
        sViewsWithIds.put(R.id.tvCardHolder, 6);
        sViewsWithIds.put(R.id.tvLabelExpiry, 7);
        sViewsWithIds.put(R.id.tvCardExpiry, 8);
        sViewsWithIds.put(R.id.card_multiline_widget, 9);
        sViewsWithIds.put(R.id.etCardNumber, 10);
        sViewsWithIds.put(R.id.etCardHolder, 11);
        sViewsWithIds.put(R.id.etExpDate, 12);
        sViewsWithIds.put(R.id.etCvv, 13);
        sViewsWithIds.put(R.id.tvCountryName, 14);
        sViewsWithIds.put(R.id.etPostcode, 15);
    }
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback44;

    public FragmentAddCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 sizes the bindings array to cover indexes 0 to 15, the highest being etPostcode; a
        // higher index added above needs this raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAddCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, matching onFieldChange returning false. The casts fix which
        // view type each slot must hold, e.g. slot 10 must be a CreditCardEditText and slot 9 the
        // card widget, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.stripe.android.view.CardMultilineWidget) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (com.alrovik.common.ccwatchers.CreditCardEditText) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Only these four views were found by tag, so only their mapping tags are cleared.
        this.btnSave.setTag(null);
        this.ivScan.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlCountry.setTag(null);
        // Records this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback45 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback46 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback44 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings attaches the three listeners
        // created just above.
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x2 and requests a rebind; executeBindings has no branch for
     * 0x1, so nothing is lost by overwriting it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still set; a completed executeBindings leaves zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.cardViewModel; a non-null value that is not an
     * AddCardViewModel throws ClassCastException, and null clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.cardViewModel == variableId) {
            setCardViewModel((com.alrovik.ui.cards.AddCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and schedules a rebind, but no view depends on the view model; the handlers
     * read mCardViewModel at click time, so a new model is used from the next click.
     */
    public void setCardViewModel(@Nullable com.alrovik.ui.cards.AddCardViewModel CardViewModel) {
        this.mCardViewModel = CardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cardViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock so bits set mid-pass trigger a later pass; a pass
     * with only 0x1 set does no view work.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cardViewModel
        com.alrovik.ui.cards.AddCardViewModel cardViewModel = mCardViewModel;
        // ivScan gets id 1, rlCountry id 2 and btnSave id 3; e.g. pressing btnSave runs
        // mCallback46, whose id 3 reaches btnsaveCard.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnSave.setOnClickListener(mCallback46);
            this.ivScan.setOnClickListener(mCallback44);
            this.rlCountry.setOnClickListener(mCallback45);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case checks the view model and then its navigator for null and silently drops the
        // click if either is missing; unknown ids fall through the switch with no effect.
        switch(sourceId) {
            case 1: {
                // cardViewModel != null
                boolean cardViewModelJavaLangObjectNull = false;
                // cardViewModel
                com.alrovik.ui.cards.AddCardViewModel cardViewModel = mCardViewModel;



                cardViewModelJavaLangObjectNull = (cardViewModel) != (null);
                if (cardViewModelJavaLangObjectNull) {




                    // cardViewModel.getNavigator()
                    com.alrovik.ui.cards.AddCardNavigator cardViewModelNavigator = cardViewModel.getNavigator();


                    // cardViewModel.getNavigator() != null
                    boolean cardViewModelNavigatorJavaLangObjectNull = false;



                    cardViewModelNavigatorJavaLangObjectNull = (cardViewModelNavigator) != (null);
                    if (cardViewModelNavigatorJavaLangObjectNull) {




                        // Reached from ivScan through id 1.
                        cardViewModelNavigator.scanCard();
                    }
                }
                break;
            }
            // rlCountry, id 2, with the same null checks as case 1.
            case 2: {
                // cardViewModel != null
                boolean cardViewModelJavaLangObjectNull = false;
                // cardViewModel
                com.alrovik.ui.cards.AddCardViewModel cardViewModel = mCardViewModel;



                cardViewModelJavaLangObjectNull = (cardViewModel) != (null);
                if (cardViewModelJavaLangObjectNull) {




                    // cardViewModel.getNavigator()
                    com.alrovik.ui.cards.AddCardNavigator cardViewModelNavigator = cardViewModel.getNavigator();


                    // cardViewModel.getNavigator() != null
                    boolean cardViewModelNavigatorJavaLangObjectNull = false;



                    cardViewModelNavigatorJavaLangObjectNull = (cardViewModelNavigator) != (null);
                    if (cardViewModelNavigatorJavaLangObjectNull) {




                        cardViewModelNavigator.selectCountry();
                    }
                }
                break;
            }
            // btnSave, id 3.
            case 3: {
                // cardViewModel != null
                boolean cardViewModelJavaLangObjectNull = false;
                // cardViewModel
                com.alrovik.ui.cards.AddCardViewModel cardViewModel = mCardViewModel;



                cardViewModelJavaLangObjectNull = (cardViewModel) != (null);
                if (cardViewModelJavaLangObjectNull) {




                    // cardViewModel.getNavigator()
                    com.alrovik.ui.cards.AddCardNavigator cardViewModelNavigator = cardViewModel.getNavigator();


                    // cardViewModel.getNavigator() != null
                    boolean cardViewModelNavigatorJavaLangObjectNull = false;



                    cardViewModelNavigatorJavaLangObjectNull = (cardViewModelNavigator) != (null);
                    if (cardViewModelNavigatorJavaLangObjectNull) {




                        cardViewModelNavigator.btnsaveCard();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
