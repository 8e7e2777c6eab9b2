/*
 * Wires fragment_track_order to a TrackOrderViewModel. The constructor maps all 54 view slots once
 * and hands them to the base class in slot order, and the first rebind installs two click
 * listeners. The only state shared across calls is the dirty-flag word, guarded by synchronizing
 * on the binding: setters and invalidateAll set bits, and executeBindings takes and clears them.
 * Clicks do not depend on bound data, because the handler reads the current view model and its
 * navigator when the click happens, so a later change of view model needs no new listeners.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.track_order.TrackOrderNavigator;
import com.alrovik.ui.track_order.TrackOrderViewModel;

/**
 * Binds fragment_track_order: each view at the index of its place in the base constructor; the
 * review row (binding_7) and the home button (binding_11) call the TrackOrderNavigator; the
 * included toolbar is bound by its own view binding.
 */
public class FragmentTrackOrderBindingImpl extends FragmentTrackOrderBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    /**
     * Maps view ids to slots for the views found by id. Slots 0, 7 and 11 are absent, so they are
     * the root and the two tagged clickable rows. Each number here must match the index the
     * private constructor casts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cvDeliveryInstruction, 1);
        sViewsWithIds.put(R.id.cvInstruction, 2);
        sViewsWithIds.put(R.id.first, 3);
        sViewsWithIds.put(R.id.flBike, 4);
        sViewsWithIds.put(R.id.included, 5);
        sViewsWithIds.put(R.id.ivMethod, 6);
        sViewsWithIds.put(R.id.llCharityAmount, 8);
        sViewsWithIds.put(R.id.llDelivery, 9);
        sViewsWithIds.put(R.id.llDiscount, 10);
        sViewsWithIds.put(R.id.llOrderDetails, 12);
        sViewsWithIds.put(R.id.llReservationDetails, 13);
        sViewsWithIds.put(R.id.llRewardDiscount, 14);
        sViewsWithIds.put(R.id.llServiceCharge, 15);
        sViewsWithIds.put(R.id.llSubTotal, 16);
        sViewsWithIds.put(R.id.llSurcharges, 17);
        sViewsWithIds.put(R.id.llTipAmount, 18);
        sViewsWithIds.put(R.id.llTotal, 19);
        sViewsWithIds.put(R.id.llWalletAmount, 20);
        sViewsWithIds.put(R.id.nestedScrollView, 21);
        sViewsWithIds.put(R.id.orderStatusView, 22);
        sViewsWithIds.put(R.id.rvCartItems, 23);
        sViewsWithIds.put(R.id.rvSurchages, 24);
        sViewsWithIds.put(R.id.second, 25);
        sViewsWithIds.put(R.id.stateProgressBar, 26);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 27);
        sViewsWithIds.put(R.id.tvCardDetails, 28);
        sViewsWithIds.put(R.id.tvCharityAmount, 29);
        sViewsWithIds.put(R.id.tvCharityMessage, 30);
        sViewsWithIds.put(R.id.tvDeliveryFee, 31);
        sViewsWithIds.put(R.id.tvDeliveryInstructions, 32);
        sViewsWithIds.put(R.id.tvDeliveryInstructionsTitle, 33);
        sViewsWithIds.put(R.id.tvDiscount, 34);
        sViewsWithIds.put(R.id.tvInstructions, 35);
        sViewsWithIds.put(R.id.tvInstructionsTitle, 36);
        sViewsWithIds.put(R.id.tvOrderThankYouMessage, 37);
        sViewsWithIds.put(R.id.tvOrderTitle, 38);
        sViewsWithIds.put(R.id.tvPaymentMethodName, 39);
        sViewsWithIds.put(R.id.tvReservationDateTime, 40);
        sViewsWithIds.put(R.id.tvReservationEmail, 41);
        sViewsWithIds.put(R.id.tvReservationGuest, 42);
        sViewsWithIds.put(R.id.tvReservationInstructions, 43);
        sViewsWithIds.put(R.id.tvReservationName, 44);
        sViewsWithIds.put(R.id.tvReservationPhone, 45);
        sViewsWithIds.put(R.id.tvRewardDiscount, 46);
        sViewsWithIds.put(R.id.tvRewardDiscountLabel, 47);
        sViewsWithIds.put(R.id.tvServiceFee, 48);
        sViewsWithIds.put(R.id.tvSubtotal, 49);
        sViewsWithIds.put(R.id.tvTipAmount, 50);
        sViewsWithIds.put(R.id.tvTitle, 51);
        sViewsWithIds.put(R.id.tvTotal, 52);
        sViewsWithIds.put(R.id.tvWalletAmount, 53);
    }
    /**
     * The root at slot 0; it is used only to clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Installed on llAddReview; its id 1 is the case in _internalCallbackOnClick that calls
     * addReviewClick.
     */
    private final View.OnClickListener mCallback1;
    /**
     * Installed on llHome; its id 2 selects backHomeClick.
     */
    private final View.OnClickListener mCallback2;
    /**
     * Starts with all bits set, so hasPendingBindings is true from the start. Bit 0x1 marks a new
     * view model and bit 0x2 means the listeners must be installed.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTrackOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 is the slot count, indices 0 through 53. The id map supplies the slots found by id,
        // and mapBindings fills the rest from view tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, null, sViewsWithIds));
    }

    private FragmentTrackOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which is why
        // onFieldChange returns false. Slot 5 is an included layout; it gets its own binding when
        // present and is passed as null otherwise. Each bindings[n] must be cast to the type the
        // layout has at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (bindings[5] != null) ? CustomToolbarWithUserAndBackBinding.bind((View) bindings[5]) : null
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (com.alrovik.common.indicator.IndicatorView) bindings[26]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[53]
            );
        // Clears the binding tags on the two clickable rows and on the root, which were used to
        // locate them during mapping.
        this.llAddReview.setTag(null);
        this.llHome.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can be found from the view.
        setRootTag(root);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        // Sets the dirty word to 0x2 and schedules the first rebind, which installs the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings does nothing with
        // that bit anyway.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings clears the word, and true again after each
        // setter call or invalidateAll.
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable. A
        // non-null value of the wrong type throws ClassCastException on the cast.
        if (BR.trackOrderViewModel != variableId) return false;
        setTrackOrderViewModel((TrackOrderViewModel) variable);
        return true;
    }

    @Override
    public void setTrackOrderViewModel(@Nullable TrackOrderViewModel TrackOrderViewModel) {
        this.mTrackOrderViewModel = TrackOrderViewModel;
        // Marks only 0x1, so the rebind clears the flags without reinstalling listeners; clicks
        // pick up the new view model by reading the field at click time.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.trackOrderViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step, so a bit a setter sets during the pass
        // is kept for the next pass instead of being lost.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // Example: after construction the word is 0x2, and a view model set before the first pass
        // makes it 0x3; either way the listeners are installed once. A later setter gives 0x1,
        // which is cleared without touching the listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llAddReview.setOnClickListener(mCallback1);
            this.llHome.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        TrackOrderViewModel TrackOrderViewModel = mTrackOrderViewModel;
        // Reading the navigator at click time means one attached after binding is still used; with
        // no view model or no navigator, the click is ignored.
        TrackOrderNavigator navigator = TrackOrderViewModel == null ? null : TrackOrderViewModel.getNavigator();
        if (navigator == null) return;
        // sourceId is the id given to the wrapper listener, 1 for llAddReview and 2 for llHome;
        // any other id does nothing.
        switch (sourceId) {
            case 1: navigator.addReviewClick(); break;
            case 2: navigator.backHomeClick(); break;
        }
    }
}
