/*
 * Builds the SMS notification binding from a two-slot map: slot 0 is the root layout and slot 1
 * the switches view. Setting the view model sets bit 0x1, raises a property change and requests a
 * rebind. Even so, each binding pass only clears the flags, since no view here reads the view
 * model.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.notification.SmsViewModel;

/**
 * Binds fragment_sms_notification: the switches are an included layout with its own view binding.
 */
public class FragmentSmsNotificationBindingImpl extends FragmentSmsNotificationBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the highest index, so the map size passed below is 2.
        sViewsWithIds.put(R.id.switches, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSmsNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentSmsNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Wrapping happens only when the switches view was found; otherwise null goes up as the
        // switches binding.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? NotificationSwitchesBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones start value with 0x2, so hasPendingBindings is true until the next
        // pass.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false. A non-null value of the wrong type throws on the cast.
        if (BR.smsViewModel != variableId) return false;
        setSmsViewModel((SmsViewModel) variable);
        return true;
    }

    @Override
    public void setSmsViewModel(@Nullable SmsViewModel SmsViewModel) {
        this.mSmsViewModel = SmsViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.smsViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot is unused, so the pass exists only to reset the flags.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
    }
}
