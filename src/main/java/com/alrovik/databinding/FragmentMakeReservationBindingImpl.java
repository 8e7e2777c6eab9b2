/*
 * Binds the reservation layout to a ReservationViewModel and routes taps on llReservationDate,
 * llReservationTime, tvChange and btnConfirm to matching navigator methods. The constructor maps
 * 23 views into an array, clears the tags of the root and the four clickable views, and creates
 * four callbacks numbered 1 to 4. It then marks the binding dirty. executeBindings attaches the
 * callbacks once, when bit 1 of mDirtyFlags is set. _internalCallbackOnClick switches on the
 * callback number and reads the current view model at tap time. Bit 0 only records that the view
 * model was replaced.
 */
package com.alrovik.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.BR;
import com.alrovik.R;

public class FragmentMakeReservationBindingImpl extends FragmentMakeReservationBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 22 are located by id. Slots 0 to 4 are absent here; they are the root and the
        // four views that receive click listeners below.
        sViewsWithIds.put(R.id.standardBottomSheet, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.tvCartTotal, 7);
        sViewsWithIds.put(R.id.tvReservationDate, 8);
        sViewsWithIds.put(R.id.at, 9);
        sViewsWithIds.put(R.id.tvReservationTime, 10);
        sViewsWithIds.put(R.id.rgNumberOfPeople, 11);
        sViewsWithIds.put(R.id.rbOne, 12);
        sViewsWithIds.put(R.id.rbTwo, 13);
        sViewsWithIds.put(R.id.rbThree, 14);
        sViewsWithIds.put(R.id.rbFour, 15);
        sViewsWithIds.put(R.id.rbFive, 16);
        sViewsWithIds.put(R.id.rbSixPlus, 17);
        sViewsWithIds.put(R.id.rvGuest, 18);
        sViewsWithIds.put(R.id.etInstructions, 19);
        sViewsWithIds.put(R.id.tvName, 20);
        sViewsWithIds.put(R.id.tvEmail, 21);
        sViewsWithIds.put(R.id.tvPhone, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;

    public FragmentMakeReservationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 23 slots means indices 0 through 22, the highest being the tvPhone view at 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentMakeReservationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The base class receives each view cast to its widget type. If the inflated view at a
        // slot is not that type, the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioGroup) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[6]
            );
        // The root and the four clickable views have their tags cleared after mapping. Views found
        // by id are left as they are.
        this.btnConfirm.setTag(null);
        this.llReservationDate.setTag(null);
        this.llReservationTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChange.setTag(null);
        setRootTag(root);
        // listeners
        mCallback102 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback100 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback103 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback101 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        // Starts the first rebind, so the listeners get attached even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole flag set with bit 1 only, overwriting the all-ones initial
                // value and any pending bit 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bit 0 alone, even though that bit changes
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.reservationViewModel is accepted; any other id returns false and changes
        // nothing. A value of another type throws ClassCastException. Null is accepted, and it
        // makes every later tap a no-op.
        if (BR.reservationViewModel == variableId) {
            setReservationViewModel((com.alrovik.ui.reservation.ReservationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReservationViewModel(@Nullable com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel) {
        this.mReservationViewModel = ReservationViewModel;
        synchronized(this) {
            // Bit 0 is ORed in so that a pending bit 1 from construction survives.
            // notifyPropertyChanged then tells registered property callbacks that this variable
            // changed, before a rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reservationViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding registers no observed fields, so nothing inside the
        // view model can mark it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen together under the lock, so bits raised after this
            // point schedule another pass rather than vanishing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel = mReservationViewModel;
        // Example: flags of 0x3 (construction plus one setter call) pass this test and wire all
        // four listeners. A later setter leaves 0x1, which fails the test, so the listeners are
        // not reassigned.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets the callback whose number matches its case below. Swapping fields
            // here would send taps to the wrong navigator method.
            this.btnConfirm.setOnClickListener(mCallback103);
            this.llReservationDate.setOnClickListener(mCallback100);
            this.llReservationTime.setOnClickListener(mCallback101);
            this.tvChange.setOnClickListener(mCallback102);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the callback at construction. A number outside 1 to 4
        // matches no case, and the tap is ignored.
        switch(sourceId) {
            case 1: {
                // ReservationViewModel != null
                boolean ReservationViewModelJavaLangObjectNull = false;
                // ReservationViewModel
                com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel = mReservationViewModel;



                // The field is read at tap time, so the listener keeps working across view model
                // replacements without a rebind.
                ReservationViewModelJavaLangObjectNull = (ReservationViewModel) != (null);
                if (ReservationViewModelJavaLangObjectNull) {
                    // ReservationViewModel != null
                    boolean ReservationViewModelJavaLangObjectNull1 = false;

                    // ReservationViewModel.getNavigator() != null
                    boolean ReservationViewModelGetNavigatorJavaLangObjectNull = false;
                    // ReservationViewModel.getNavigator()
                    com.alrovik.ui.reservation.ReservationNavigator ReservationViewModelGetNavigator = null;
                    // ReservationViewModel
                    com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel2 = mReservationViewModel;


                    ReservationViewModelJavaLangObjectNull1 = (ReservationViewModel2) != (null);
                    // The view model is read a second time and null-checked again before
                    // getNavigator. If either value is null, the tap is dropped silently.
                    if (ReservationViewModelJavaLangObjectNull1) {


                        ReservationViewModelGetNavigator = ReservationViewModel2.getNavigator();

                        ReservationViewModelGetNavigatorJavaLangObjectNull = (ReservationViewModelGetNavigator) != (null);
                        if (ReservationViewModelGetNavigatorJavaLangObjectNull) {




                            // Reached only when both the view model and its navigator are
                            // non-null. The clicked view itself is not passed on.
                            ReservationViewModelGetNavigator.llDateClick();
                        }
                    }
                }
                break;
            }
            case 2: {
                // ReservationViewModel != null
                boolean ReservationViewModelJavaLangObjectNull = false;
                // ReservationViewModel
                com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel = mReservationViewModel;



                // Case 2 repeats case 1 step by step; only the navigator method differs.
                ReservationViewModelJavaLangObjectNull = (ReservationViewModel) != (null);
                if (ReservationViewModelJavaLangObjectNull) {
                    // ReservationViewModel != null
                    boolean ReservationViewModelJavaLangObjectNull1 = false;

                    // ReservationViewModel.getNavigator() != null
                    boolean ReservationViewModelGetNavigatorJavaLangObjectNull = false;
                    // ReservationViewModel.getNavigator()
                    com.alrovik.ui.reservation.ReservationNavigator ReservationViewModelGetNavigator = null;
                    // ReservationViewModel
                    com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel2 = mReservationViewModel;


                    ReservationViewModelJavaLangObjectNull1 = (ReservationViewModel2) != (null);
                    if (ReservationViewModelJavaLangObjectNull1) {


                        ReservationViewModelGetNavigator = ReservationViewModel2.getNavigator();

                        ReservationViewModelGetNavigatorJavaLangObjectNull = (ReservationViewModelGetNavigator) != (null);
                        if (ReservationViewModelGetNavigatorJavaLangObjectNull) {




                            // A tap on the time row, wired through callback number 2.
                            ReservationViewModelGetNavigator.llTimeClick();
                        }
                    }
                }
                break;
            }
            case 3: {
                // ReservationViewModel != null
                boolean ReservationViewModelJavaLangObjectNull = false;
                // ReservationViewModel
                com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel = mReservationViewModel;



                // The same two-level guard as the cases above, this time for tvChange through
                // callback 3.
                ReservationViewModelJavaLangObjectNull = (ReservationViewModel) != (null);
                if (ReservationViewModelJavaLangObjectNull) {
                    // ReservationViewModel != null
                    boolean ReservationViewModelJavaLangObjectNull1 = false;

                    // ReservationViewModel.getNavigator() != null
                    boolean ReservationViewModelGetNavigatorJavaLangObjectNull = false;
                    // ReservationViewModel.getNavigator()
                    com.alrovik.ui.reservation.ReservationNavigator ReservationViewModelGetNavigator = null;
                    // ReservationViewModel
                    com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel2 = mReservationViewModel;


                    ReservationViewModelJavaLangObjectNull1 = (ReservationViewModel2) != (null);
                    if (ReservationViewModelJavaLangObjectNull1) {


                        ReservationViewModelGetNavigator = ReservationViewModel2.getNavigator();

                        ReservationViewModelGetNavigatorJavaLangObjectNull = (ReservationViewModelGetNavigator) != (null);
                        if (ReservationViewModelGetNavigatorJavaLangObjectNull) {




                            ReservationViewModelGetNavigator.tvChangeClick();
                        }
                    }
                }
                break;
            }
            case 4: {
                // ReservationViewModel != null
                boolean ReservationViewModelJavaLangObjectNull = false;
                // ReservationViewModel
                com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel = mReservationViewModel;



                // The btnConfirm path, callback 4. Like the others, it needs a non-null view model
                // and navigator to do anything.
                ReservationViewModelJavaLangObjectNull = (ReservationViewModel) != (null);
                if (ReservationViewModelJavaLangObjectNull) {
                    // ReservationViewModel != null
                    boolean ReservationViewModelJavaLangObjectNull1 = false;

                    // ReservationViewModel.getNavigator() != null
                    boolean ReservationViewModelGetNavigatorJavaLangObjectNull = false;
                    // ReservationViewModel.getNavigator()
                    com.alrovik.ui.reservation.ReservationNavigator ReservationViewModelGetNavigator = null;
                    // ReservationViewModel
                    com.alrovik.ui.reservation.ReservationViewModel ReservationViewModel2 = mReservationViewModel;


                    ReservationViewModelJavaLangObjectNull1 = (ReservationViewModel2) != (null);
                    if (ReservationViewModelJavaLangObjectNull1) {


                        ReservationViewModelGetNavigator = ReservationViewModel2.getNavigator();

                        ReservationViewModelGetNavigatorJavaLangObjectNull = (ReservationViewModelGetNavigator) != (null);
                        if (ReservationViewModelGetNavigatorJavaLangObjectNull) {




                            ReservationViewModelGetNavigator.btnConfirmClick();
                        }
                    }
                }
                // The break stops each case from falling into the next, which would fire two
                // navigator methods on one tap.
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reservationViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
