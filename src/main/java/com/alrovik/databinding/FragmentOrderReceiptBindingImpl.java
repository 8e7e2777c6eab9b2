/*
 * Builds the receipt binding from a ten-slot view array: slot 0 is the root and slots 1 to 9 come
 * from the id table. Slot 1 holds the included toolbar's root view, which is wrapped in its own
 * binding before being passed up. Setting the receipt view model only stores it, and
 * executeBindings only clears the dirty flags, since no expression reads the model.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.order_receipt.ReceiptViewModel;

/**
 * Binds fragment_order_receipt: its views are found by id; nothing is clicked through the binding.
 */
public class FragmentOrderReceiptBindingImpl extends FragmentOrderReceiptBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.included, 1);
        sViewsWithIds.put(R.id.llCharges, 2);
        sViewsWithIds.put(R.id.rvCartItems, 3);
        sViewsWithIds.put(R.id.tvOrderTitle, 4);
        sViewsWithIds.put(R.id.tvPayment, 5);
        sViewsWithIds.put(R.id.tvRate, 6);
        sViewsWithIds.put(R.id.tvReview, 7);
        sViewsWithIds.put(R.id.tvStatus, 8);
        sViewsWithIds.put(R.id.tvTotal, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOrderReceiptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are needed because the highest index in the id table is 9; a new id must get a
        // new index and a raised count together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentOrderReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the included view is absent from the inflated tree, its slot is null and the toolbar
        // binding passed up is null too; otherwise CustomToolbarWithUserAndBackBinding.bind wraps
        // that view.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? CustomToolbarWithUserAndBackBinding.bind((View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Starting the flags at 0x2 makes hasPendingBindings return true until the first
        // executeBindings.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.receiptViewModel is accepted; any other id returns false without touching the
        // field.
        if (BR.receiptViewModel != variableId) return false;
        setReceiptViewModel((ReceiptViewModel) variable);
        return true;
    }

    @Override
    public void setReceiptViewModel(@Nullable ReceiptViewModel ReceiptViewModel) {
        this.mReceiptViewModel = ReceiptViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) { mDirtyFlags = 0; }
    }
}
