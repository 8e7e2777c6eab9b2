/*
 * Holds the binding for a layout whose only bound view is the root LinearLayout, plus one
 * view-model variable. The constructor maps a single slot, clears the root's tag, tags the root
 * with this binding and calls invalidateAll so a first rebind is scheduled. setVariable routes the
 * view-model id to setDineinScanViewModel, which stores the value, raises bit 0x1 and requests a
 * rebind. executeBindings only takes and clears the flags and writes no view.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.dinein_scan.DineInScanViewModel;

/**
 * Binds fragment_dinein_scan: no views of its own (the camera's code arrives through stubs/qrscan).
 */
public class FragmentDineinScanBindingImpl extends FragmentDineinScanBinding {
    /**
     * With no id map, mapBindings fills slots only from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Dirty bits start all set, and the constructor's invalidateAll narrows them to 0x2 straight
     * away; bit 0x1 marks a view-model change.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDineinScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one slot: index 0, which holds the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentDineinScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are tracked, which is why onFieldChange can simply return
        // false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag only served to place the view in its slot, so it is cleared once the view is
        // mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so a full invalidate replaces any pending 0x1 with 0x2.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 15 is the generated id of the dineinScanViewModel variable (BR.dineinScanViewModel)
        if (BR.dineinScanViewModel != variableId) return false;
        setDineinScanViewModel((DineInScanViewModel) variable);
        return true;
    }

    @Override
    public void setDineinScanViewModel(@Nullable DineInScanViewModel DineinScanViewModel) {
        this.mDineinScanViewModel = DineinScanViewModel;
        // Flag updates share this lock with the read-and-clear in executeBindings, so a change
        // flagged during a rebind is kept for the next one.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.dineinScanViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared in one locked step; nothing here acts on the value.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
    }
}
