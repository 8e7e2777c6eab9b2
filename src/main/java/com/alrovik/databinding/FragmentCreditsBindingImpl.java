/*
 * Maps the credits layout into the base fields, attaches one click listener to the add-funds
 * button, and sends its clicks to the CreditNavigator of whichever view model is set. Setting a
 * view model marks bit 0x1, notifies observers of BR.creditViewModel and schedules a rebind, while
 * invalidateAll marks bit 0x2. executeBindings clears both bits, but only 0x2 touches the views.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.credit.CreditNavigator;
import com.alrovik.ui.credit.CreditViewModel;

/**
 * Binds fragment_credits: the top-up button calls the CreditNavigator.
 */
public class FragmentCreditsBindingImpl extends FragmentCreditsBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with only an id take slots 2 to 4; slot 1 is btnAddFund, whose tag the constructor
        // clears.
        sViewsWithIds.put(R.id.tvBalance, 2);
        sViewsWithIds.put(R.id.llHistory, 3);
        sViewsWithIds.put(R.id.tvNoHistory, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCreditsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five array slots: the root at 0, the button at 1, and the three id-only views at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentCreditsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order rather than slot order, so
        // llHistory comes from slot 3 while tvBalance comes from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.btnAddFund.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the flags rather than ORing them, so any pending 0x1 from the setter is
        // replaced. Nothing is lost, because executeBindings does no work for 0x1.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11 is the generated id of the creditViewModel variable (BR.creditViewModel)
        if (BR.creditViewModel != variableId) return false;
        setCreditViewModel((CreditViewModel) variable);
        return true;
    }

    @Override
    public void setCreditViewModel(@Nullable CreditViewModel CreditViewModel) {
        this.mCreditViewModel = CreditViewModel;
        // Marking 0x1 keeps hasPendingBindings true until the next executeBindings. For example,
        // with no other bits pending the flags become 0x1; executeBindings then reads 0x1, finds
        // that 0x1 & 0x2 is 0, and just clears them.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.creditViewModel);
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
        // Bit 0x2 comes only from invalidateAll, so the listener is attached in the first pass
        // after construction and after each later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnAddFund.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        CreditViewModel CreditViewModel = mCreditViewModel;
        CreditNavigator navigator = CreditViewModel == null ? null : CreditViewModel.getNavigator();
        // A click that arrives before a view model with a navigator is set is dropped.
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.addFundClick(); break;
        }
    }
}
