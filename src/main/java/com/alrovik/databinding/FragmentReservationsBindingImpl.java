/*
 * Creates the binding for a reservations page from a three-slot array built by mapBindings: the
 * root at 0, the list at 1 and the empty-state text at 2. The view model setter only keeps the
 * reference, so a model change neither sets a dirty bit nor schedules a pass, and executeBindings
 * only zeroes the flags.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.reservation_history.ReservationHistoryViewModel;

/**
 * Binds fragment_reservations: its views are found by id; nothing is clicked through the binding.
 */
public class FragmentReservationsBindingImpl extends FragmentReservationsBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 are cast to RecyclerView and TextView; swapping the ids here would throw
        // ClassCastException during construction.
        sViewsWithIds.put(R.id.rvReservations, 1);
        sViewsWithIds.put(R.id.tvNoReservations, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentReservationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentReservationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout gave the root, which mapBindings has already read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets exactly 0x2, dropping any other bits.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false with nothing stored.
        if (BR.reservationHistoryViewModel != variableId) return false;
        setReservationHistoryViewModel((ReservationHistoryViewModel) variable);
        return true;
    }

    @Override
    public void setReservationHistoryViewModel(@Nullable ReservationHistoryViewModel ReservationHistoryViewModel) {
        // Sets no dirty bit and calls no notifyPropertyChanged, so setting a model schedules no
        // pass.
        this.mReservationHistoryViewModel = ReservationHistoryViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; the flags are only cleared.
        synchronized(this) { mDirtyFlags = 0; }
    }
}
