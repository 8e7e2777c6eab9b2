/*
 * Binds a change-password layout to a ChangePasswordViewModel and forwards taps on its update
 * button to that view model's navigator. The constructor maps eight views and calls invalidateAll,
 * so the first executeBindings attaches the single click listener under flag 0x2. Setting the view
 * model only records it and sets flag 0x1; the tap handler reads the view model when the button is
 * tapped, not when it is bound.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.generated.callback.OnClickListener;
import com.alrovik.ui.change_password.ChangePasswordNavigator;
import com.alrovik.ui.change_password.ChangePasswordViewModel;

public class FragmentChangePasswordBindingImpl extends FragmentChangePasswordBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 7 come from these ids; slot 0 (the root CoordinatorLayout) and slot 1 (the
        // update button) are found by their tags, so mapBindings is asked for 8 slots.
        sViewsWithIds.put(R.id.standardBottomSheet, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.tvOldPassLabel, 4);
        sViewsWithIds.put(R.id.etOldPassword, 5);
        sViewsWithIds.put(R.id.etNewPassword, 6);
        sViewsWithIds.put(R.id.etConfirmNewPassword, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mChangePasswordCallback;

    public FragmentChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the lookup tag that mapBindings read on the update button.
        this.btnUpdate.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mChangePasswordCallback = new OnClickListener(this, 1);
        // Requests the first bind; without it the update button would never get its listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value and any pending 0x1 with 0x2 alone, then
                // schedules a rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.changeViewModel is accepted, the id setChangeViewModel also reports. Other ids
        // return false.
        if (BR.changeViewModel == variableId) {
            setChangeViewModel((com.alrovik.ui.change_password.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangeViewModel(@Nullable com.alrovik.ui.change_password.ChangePasswordViewModel ChangeViewModel) {
        this.mChangeViewModel = ChangeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.changeViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step so that a change made during binding is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.change_password.ChangePasswordViewModel changeViewModel = mChangeViewModel;
        // Only 0x2 attaches the listener; flags of 0x1 from setChangeViewModel alone give 0x1 &
        // 0x2 = 0 and do nothing.
        if ((dirtyFlags & 0x2L) != 0) {
                this.btnUpdate.setOnClickListener(mChangePasswordCallback);
        }
    }

    // The only callback here is the update button, so the source id is not checked
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at tap time; a null view model or navigator drops the tap without any error.
        ChangePasswordViewModel changeViewModel = mChangeViewModel;
        if (changeViewModel != null) {
            ChangePasswordNavigator navigator = changeViewModel.getNavigator();
            if (navigator != null) {
                navigator.changePasswordClick();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): changeViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
