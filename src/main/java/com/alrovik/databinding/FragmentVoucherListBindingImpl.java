/*
 * Maps the voucher list layout into three slots, the root plus two views found by id, and stores a
 * VoucherListViewModel without binding any expression to it. invalidateAll sets the dirty-flag
 * word and executeBindings clears it; executeBindings does nothing else.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.voucher_list.VoucherListViewModel;

/**
 * Binds fragment_voucher_list: both views are found by id; nothing is clicked through the binding.
 */
public class FragmentVoucherListBindingImpl extends FragmentVoucherListBinding {
    /**
     * Slot numbers must match the indices cast in the private constructor; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llVouchers, 1);
        sViewsWithIds.put(R.id.tvNoVouchers, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentVoucherListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentVoucherListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one rebind, and its only effect is clearing the dirty word.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until the first executeBindings. After that only invalidateAll makes it true again,
        // since the setter marks no bits.
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 53 is the generated id of the voucherViewModel variable (BR.voucherViewModel)
        if (BR.voucherViewModel != variableId) return false;
        setVoucherViewModel((VoucherListViewModel) variable);
        return true;
    }

    /**
     * Only stores the reference: it marks no dirty bits, sends no property notification and
     * schedules no rebind.
     */
    @Override
    public void setVoucherViewModel(@Nullable VoucherListViewModel VoucherViewModel) {
        this.mVoucherViewModel = VoucherViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every flag; no view is updated here.
        synchronized(this) { mDirtyFlags = 0; }
    }
}
