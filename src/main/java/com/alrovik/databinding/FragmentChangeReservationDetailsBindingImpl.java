/*
 * Finds the reservation-details views, keeps the root layout and the confirm button privately, and
 * wires the button to a single click callback. Construction maps the views, clears their tags,
 * creates the callback and calls invalidateAll, so the next executeBindings sees bit 0x2 and
 * attaches the listener. A click then looks up the current view model and its navigator and calls
 * confirmClick, doing nothing if either is null.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.change_reservation_details.ChangeReservationNavigator;
import com.alrovik.ui.change_reservation_details.ChangeReservationViewModel;

/**
 * Binds fragment_change_reservation_details: the fields by id; confirm (binding_1) calls confirmClick().
 */
public class FragmentChangeReservationDetailsBindingImpl extends FragmentChangeReservationDetailsBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    /**
     * Views found by id rather than by tag get array slots 2 to 4; slot 0 is the root and slot 1
     * is the button, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etFirstName, 2);
        sViewsWithIds.put(R.id.etLastName, 3);
        sViewsWithIds.put(R.id.etPhone, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    private final View.OnClickListener mCallback1;
    /**
     * Bit 0x2 means a full rebind is pending; invalidateAll in the constructor overwrites this
     * all-ones starting value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentChangeReservationDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, one slot for each index from 0 to 4 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentChangeReservationDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Id 1 marks this button's click when it reaches _internalCallbackOnClick, which ignores
        // the id because this is the only callback.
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
        if (BR.changeReservationViewModel != variableId) return false;
        setChangeReservationViewModel((ChangeReservationViewModel) variable);
        return true;
    }

    @Override
    public void setChangeReservationViewModel(@Nullable ChangeReservationViewModel ChangeReservationViewModel) {
        // Only stores the reference, without setting a dirty bit or requesting a rebind. This
        // works because the click handler reads this field at click time, so a new view model
        // takes effect on the next click.
        this.mChangeReservationViewModel = ChangeReservationViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // Only bit 0x2 attaches the listener, and only invalidateAll sets it here, so the listener
        // is set once after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reading the field once into a local means a concurrent setter call cannot swap the view
        // model between the null check and the call.
        ChangeReservationViewModel viewModel = mChangeReservationViewModel;
        ChangeReservationNavigator navigator = viewModel == null ? null : viewModel.getNavigator();
        if (navigator != null) navigator.confirmClick();
    }
}
