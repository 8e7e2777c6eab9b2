/*
 * Binds fragment_addresses to an AddressViewModel, so that btnAddAddress calls addAddress on the
 * model's navigator. The constructor maps four slots and queues a first rebind with bit 0x2,
 * during which executeBindings attaches the one listener. Later setAddressViewModel calls set only
 * bit 0x1, which executeBindings ignores, because the click handler reads the current model at
 * click time.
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
 * Binds fragment_addresses (the address book): the add button calls the AddressNavigator.
 */
public class FragmentAddressesBindingImpl extends FragmentAddressesBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 and 3 are found by id. Slots 0 and 1, the root and the button, come from binding
        // tags, giving the count of 4 used in the constructor.
        sViewsWithIds.put(R.id.rvAddress, 2);
        sViewsWithIds.put(R.id.tvNoAddress, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * The field starts with every bit set, but invalidateAll in the constructor overwrites it with
     * 0x2 before any bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAddressesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentAddressesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.btnAddAddress.setTag(null);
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
        // Returns true while either bit is set, for example 0x1 right after a new view model, even
        // though that pass changes no view.
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false and leaves the binding unchanged.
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
        // The flags are read and cleared in one locked step. A setter that runs during the view
        // updates then marks the next pass instead of being erased.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnAddAddress.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        AddressViewModel AddressViewModel = mAddressViewModel;
        // A click is ignored when there is no model, or when the model's navigator is null.
        AddressNavigator navigator = AddressViewModel == null ? null : AddressViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.addAddress(); break;
        }
    }
}
