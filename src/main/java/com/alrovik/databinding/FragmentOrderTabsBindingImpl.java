/*
 * Builds the order tabs binding from four view slots: the root, the included toolbar, the tab
 * layout and the pager. The toolbar slot is wrapped in its own binding, and the other slots are
 * cast straight into the base fields. The tabs view model is only stored when set, and
 * executeBindings only clears the dirty flags, since no expression reads it.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsViewModel;

/**
 * Binds fragment_order_tabs: its views are found by id; nothing is clicked through the binding.
 */
public class FragmentOrderTabsBindingImpl extends FragmentOrderTabsBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.included, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOrderTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indexes 0 to 3; index 0 is the root, which has no entry in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentOrderTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A null slot 1, meaning no view carries the included id, yields a null toolbar binding.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? CustomToolbarWithUserAndBackBinding.bind((View) bindings[1]) : null
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Ids other than BR.orderTabViewModel return false; a matching id with a value of another
        // type throws ClassCastException at the cast.
        if (BR.orderTabViewModel != variableId) return false;
        setOrderTabViewModel((OrderHistoryTabsViewModel) variable);
        return true;
    }

    @Override
    public void setOrderTabViewModel(@Nullable OrderHistoryTabsViewModel OrderTabViewModel) {
        this.mOrderTabViewModel = OrderTabViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 under the lock makes hasPendingBindings return false until invalidateAll
        // sets bit 0x2 again.
        synchronized(this) { mDirtyFlags = 0; }
    }
}
