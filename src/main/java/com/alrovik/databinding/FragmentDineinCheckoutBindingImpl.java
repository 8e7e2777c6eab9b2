/*
 * Maps the checkout layout into the base fields and gives four clickable views their own
 * callbacks, ids 1 to 4. _internalCallbackOnClick routes these ids to applyPromoClick,
 * sendOrderClick, payWalletClick and payCardClick on the current view model's navigator.
 * executeBindings attaches the listeners when bit 0x2, set by invalidateAll, is pending, while
 * setting a view model only marks bit 0x1, notifies BR.dineInCartViewModel and schedules a rebind.
 * Because each click looks up the navigator afresh, swapping the view model redirects clicks
 * without re-attaching listeners.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.dinein_cart.DineInCartNavigator;
import com.alrovik.ui.dinein_cart.DineInCartViewModel;

/**
 * Binds fragment_dinein_checkout: apply, send and the two ways to pay call the DineInCartNavigator.
 */
public class FragmentDineinCheckoutBindingImpl extends FragmentDineinCheckoutBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Id-only views fill slots 5 to 12; slots 1 to 4 hold the apply link and the three
        // buttons, whose tags the constructor clears.
        sViewsWithIds.put(R.id.etPromo, 5);
        sViewsWithIds.put(R.id.llItems, 6);
        sViewsWithIds.put(R.id.llOrder, 7);
        sViewsWithIds.put(R.id.tvDiscount, 8);
        sViewsWithIds.put(R.id.tvOrder, 9);
        sViewsWithIds.put(R.id.tvSubtotal, 10);
        sViewsWithIds.put(R.id.tvTableStatus, 11);
        sViewsWithIds.put(R.id.tvTotal, 12);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDineinCheckoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0, the four clickable views at 1 to 4, and the eight id-only views
        // at 5 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private FragmentDineinCheckoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in parameter order: tvApply is slot 1, btnSendOrder 2, btnPayWallet 3 and
        // btnPayCard 4, so each clickable view's slot number equals its callback id.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.tvApply.setTag(null);
        this.btnSendOrder.setTag(null);
        this.btnPayWallet.setTag(null);
        this.btnPayCard.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Each id must match a case in _internalCallbackOnClick's switch; renumbering one side
        // without the other sends that click to the wrong navigator method.
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x2 instead of adding to them, so any pending 0x1 is dropped.
        // Nothing is lost, because 0x1 alone makes executeBindings do nothing.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 13 is the generated id of the dineInCartViewModel variable (BR.dineInCartViewModel)
        if (BR.dineInCartViewModel != variableId) return false;
        setDineInCartViewModel((DineInCartViewModel) variable);
        return true;
    }

    @Override
    public void setDineInCartViewModel(@Nullable DineInCartViewModel DineInCartViewModel) {
        this.mDineInCartViewModel = DineInCartViewModel;
        // For example, after construction and one pass the flags are 0. This call sets them to
        // 0x1, and the next pass reads 0x1, skips the listener block because 0x1 & 0x2 is 0, and
        // resets them to 0.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.dineInCartViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // All four listeners are set together, so they are attached only on the first pass and
        // after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvApply.setOnClickListener(mCallback1);
            this.btnSendOrder.setOnClickListener(mCallback2);
            this.btnPayWallet.setOnClickListener(mCallback3);
            this.btnPayCard.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        DineInCartViewModel DineInCartViewModel = mDineInCartViewModel;
        DineInCartNavigator navigator = DineInCartViewModel == null ? null : DineInCartViewModel.getNavigator();
        // Without a navigator, every click is ignored, whichever of the four views was tapped.
        if (navigator == null) return;
        // Case 1 is tvApply, 2 is btnSendOrder, 3 is btnPayWallet and 4 is btnPayCard, matching
        // the callbacks set in executeBindings. An id outside 1 to 4 matches no case and does
        // nothing.
        switch (sourceId) {
            case 1: navigator.applyPromoClick(); break;
            case 2: navigator.sendOrderClick(); break;
            case 3: navigator.payWalletClick(); break;
            case 4: navigator.payCardClick(); break;
        }
    }
}
