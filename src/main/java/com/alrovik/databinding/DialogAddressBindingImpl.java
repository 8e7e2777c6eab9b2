/*
 * Fills the address dialog binding from the inflated view tree and attaches the close click. Views
 * with ids come from sViewsWithIds, and tvClose takes slot 1. The constructor calls invalidateAll,
 * so the first executeBindings, with flag 0x2 set, puts mCallback1 on tvClose. A click then asks
 * the current view model for its navigator.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.address_dialog.AddressNavigator;
import com.alrovik.ui.address_dialog.AddressViewModel;

/**
 * Binds dialog_address: the close text calls the AddressNavigator; the pager holds the address pages.
 */
public class DialogAddressBindingImpl extends DialogAddressBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Covers slots 2 to 5. Slot 1, tvClose, has no id entry here, and it is the view whose tag
        // the constructor clears besides the root's.
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, tvClose and the four views in the table. No include table is
        // passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.tvClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 is the case that _internalCallbackOnClick handles.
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
        if (BR.addressViewModel != variableId) return false;
        setAddressViewModel((AddressViewModel) variable);
        return true;
    }

    @Override
    public void setAddressViewModel(@Nullable AddressViewModel AddressViewModel) {
        this.mAddressViewModel = AddressViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.addressViewModel);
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
        // Only flag 0x2, set by invalidateAll, attaches the listener. setAddressViewModel sets 0x1
        // alone, and a new model needs no new listener because the click reads mAddressViewModel
        // each time. For example, construction sets 0x2 and the listener is set; setting a model
        // sets 0x1 and nothing on screen changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvClose.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the field at click time, so a click before any model is set, or while the
        // navigator is null, does nothing.
        AddressViewModel AddressViewModel = mAddressViewModel;
        AddressNavigator navigator = AddressViewModel == null ? null : AddressViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            // Source 1 is tvClose's mCallback1, which calls cancelClick.
            case 1: navigator.cancelClick(); break;
        }
    }
}
