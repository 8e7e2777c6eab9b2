/*
 * Concrete binding for the wallet layout. The public constructor maps the inflated tree into four
 * slots and hands the button, list and text to the base. It then creates one click wrapper with
 * source id 1, whose clicks come back to _internalCallbackOnClick. A dirty mask, guarded by this
 * object's lock, records pending work: setWalletViewModel sets bit 0x1, invalidateAll sets bit
 * 0x2, and executeBindings takes and clears the whole mask. It acts only on 0x2, by attaching the
 * click wrapper. The view model is never pushed into views; the click handler reads it when the
 * button is tapped.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.wallet.WalletNavigator;
import com.alrovik.ui.wallet.WalletViewModel;

/**
 * Binds fragment_wallet: the add-card button calls the WalletNavigator.
 */
public class FragmentWalletBindingImpl extends FragmentWalletBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the list and the text are looked up by id, into slots 2 and 3; slots 0 and 1 hold
        // the root and the button.
        sViewsWithIds.put(R.id.llCards, 2);
        sViewsWithIds.put(R.id.tvNoCards, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before the
     * first rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.btnAddCard.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 54 is the generated id of the walletViewModel variable (BR.walletViewModel)
        if (BR.walletViewModel != variableId) return false;
        setWalletViewModel((WalletViewModel) variable);
        return true;
    }

    @Override
    public void setWalletViewModel(@Nullable WalletViewModel WalletViewModel) {
        this.mWalletViewModel = WalletViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.walletViewModel);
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
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnAddCard.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        WalletViewModel WalletViewModel = mWalletViewModel;
        // A null view model or a model without a navigator makes the click do nothing.
        WalletNavigator navigator = WalletViewModel == null ? null : WalletViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.addCardClick(); break;
        }
    }
}
