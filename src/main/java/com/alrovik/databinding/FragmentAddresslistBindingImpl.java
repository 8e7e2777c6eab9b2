/*
 * Binds fragment_addresslist to a DeliverableViewModel. tvCancel and tvConfirm each get a listener
 * with its own source id, and _internalCallbackOnClick maps id 1 to cancelClick and id 2 to
 * confirmClick on the model's AddressNavigator. The constructor maps four slots and calls
 * invalidateAll, so the first executeBindings sees bit 0x2 and attaches both listeners. Setting
 * the model later sets only bit 0x1, which changes no view.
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
import com.alrovik.ui.address_dialog.DeliverableViewModel;

/**
 * Binds fragment_addresslist: cancel and confirm call the AddressNavigator.
 */
public class FragmentAddresslistBindingImpl extends FragmentAddresslistBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the RecyclerView is found by id, in slot 3. The root and the two TextViews take
        // slots 0 to 2 from their binding tags.
        sViewsWithIds.put(R.id.rvAddress, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAddresslistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentAddresslistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor expects rvAddress before the two TextViews, so slot 3 is passed
        // ahead of slots 1 and 2.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 must match the cases in _internalCallbackOnClick. Another clickable view
        // would need its own id and its own case.
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 2);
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
        // Returns false for any other id, so the caller can tell that the variable was not taken.
        if (BR.addressListViewModel != variableId) return false;
        setAddressListViewModel((DeliverableViewModel) variable);
        return true;
    }

    @Override
    public void setAddressListViewModel(@Nullable DeliverableViewModel AddressListViewModel) {
        this.mAddressListViewModel = AddressListViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.addressListViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are swapped out under the lock, so a concurrent setAddressListViewModel marks
        // a later pass rather than being cleared by this one.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvCancel.setOnClickListener(mCallback1);
            this.tvConfirm.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        DeliverableViewModel AddressListViewModel = mAddressListViewModel;
        AddressNavigator navigator = AddressListViewModel == null ? null : AddressListViewModel.getNavigator();
        if (navigator == null) return;
        // A source id other than 1 or 2 falls through the switch and does nothing.
        switch (sourceId) {
            case 1: navigator.cancelClick(); break;
            case 2: navigator.confirmClick(); break;
        }
    }
}
