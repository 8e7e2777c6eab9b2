/*
 * Maps the dine-in home layout into the base fields and gives the leave text, rate button and
 * basket container callbacks with ids 1 to 3. executeBindings attaches them when bit 0x2 from
 * invalidateAll is pending. _internalCallbackOnClick routes each id to leaveClick, rateClick or
 * basketClick on the navigator of whichever DineInViewModel is set at click time. Setting the view
 * model marks bit 0x1, notifies BR.dineInViewModel and schedules a rebind, but the views only
 * change on 0x2.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.dinein_home.DineInNavigator;
import com.alrovik.ui.dinein_home.DineInViewModel;

/**
 * Binds fragment_dinein_home: leave, rate and the basket bar call the DineInNavigator.
 */
public class FragmentDineinHomeBindingImpl extends FragmentDineinHomeBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Id-only views take slots 4 to 10; slots 1 to 3 hold the clickable views, whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.llOrder, 4);
        sViewsWithIds.put(R.id.rvCategories, 5);
        sViewsWithIds.put(R.id.rvMenu, 6);
        sViewsWithIds.put(R.id.tvBasket, 7);
        sViewsWithIds.put(R.id.tvOrder, 8);
        sViewsWithIds.put(R.id.tvRestaurant, 9);
        sViewsWithIds.put(R.id.tvTable, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDineinHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0, the three clickable views at 1 to 3, and the seven id-only
        // views at 4 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentDineinHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor rather than the slots: tvLeave is slot 1, btnRate
        // 2 and llBasket 3, so each clickable view's slot matches its callback id.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.tvLeave.setTag(null);
        this.btnRate.setTag(null);
        this.llBasket.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // These ids are the sourceId values handled in _internalCallbackOnClick; changing one
        // without its matching case misroutes that click.
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x2 drops any pending 0x1, which loses nothing because 0x1 alone changes no
        // view.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 14 is the generated id of the dineInViewModel variable (BR.dineInViewModel)
        if (BR.dineInViewModel != variableId) return false;
        setDineInViewModel((DineInViewModel) variable);
        return true;
    }

    @Override
    public void setDineInViewModel(@Nullable DineInViewModel DineInViewModel) {
        this.mDineInViewModel = DineInViewModel;
        // Setting bit 0x1 keeps hasPendingBindings true until the scheduled pass. That pass reads
        // 0x1, skips the listener block because 0x1 & 0x2 is 0, and clears the flags.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.dineInViewModel);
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
        // Runs on the first pass after construction and after each invalidateAll, when all three
        // listeners are set together.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvLeave.setOnClickListener(mCallback1);
            this.btnRate.setOnClickListener(mCallback2);
            this.llBasket.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        DineInViewModel DineInViewModel = mDineInViewModel;
        DineInNavigator navigator = DineInViewModel == null ? null : DineInViewModel.getNavigator();
        // Clicks made while no view model or navigator is set are dropped silently.
        if (navigator == null) return;
        // Case 1 is tvLeave, 2 is btnRate and 3 is llBasket; any other id matches no case.
        switch (sourceId) {
            case 1: navigator.leaveClick(); break;
            case 2: navigator.rateClick(); break;
            case 3: navigator.basketClick(); break;
        }
    }
}
