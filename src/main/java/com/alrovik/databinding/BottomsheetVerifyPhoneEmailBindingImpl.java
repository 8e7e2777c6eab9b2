/*
 * Connects the sheet's views to the base binding's fields and tracks when a rebind is due. The
 * static id table gives each view its slot in the array that mapBindings fills. The private
 * constructor then reads those slots into the base constructor. Setting the view model or
 * invalidating sets a bit in mDirtyFlags and requests a rebind, and executeBindings later clears
 * the bits.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.BR;
import com.alrovik.R;

/**
 * Binds bottomsheet_verify_phone_email: slot 0 is the root, every other view is found by id. No
 * click is bound here: PhoneEmailVerificationBottomsheet sets its own listeners, and the view
 * model is stored but never read by a binding expression.
 */
public class BottomsheetVerifyPhoneEmailBindingImpl extends BottomsheetVerifyPhoneEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 17. With the root, that makes the 18 slots that mapBindings is
        // asked for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitile, 1);
        sViewsWithIds.put(R.id.llOther, 2);
        sViewsWithIds.put(R.id.tvInfo, 3);
        sViewsWithIds.put(R.id.tvLabel, 4);
        sViewsWithIds.put(R.id.etPhoneNumber, 5);
        sViewsWithIds.put(R.id.btnSend, 6);
        sViewsWithIds.put(R.id.llAfterOtpSend, 7);
        sViewsWithIds.put(R.id.etOtp, 8);
        sViewsWithIds.put(R.id.tvTimer, 9);
        sViewsWithIds.put(R.id.tvResendOtp, 10);
        sViewsWithIds.put(R.id.btnVerify, 11);
        sViewsWithIds.put(R.id.llForgotPassword, 12);
        sViewsWithIds.put(R.id.etForgotEmail, 13);
        sViewsWithIds.put(R.id.btnSendEmailOtp, 14);
        sViewsWithIds.put(R.id.llAfterEmailOtpSend, 15);
        sViewsWithIds.put(R.id.etEmailOtp, 16);
        sViewsWithIds.put(R.id.btnEmailVerify, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BottomsheetVerifyPhoneEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BottomsheetVerifyPhoneEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views alphabetically, so slots arrive out of order. btnEmailVerify,
        // the first argument, is slot 17 because R.id.btnEmailVerify maps to 17, while btnSend
        // comes from slot 6. The 0 is the count of observed fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // setRootTag then stores this binding on root, where the library looks up an existing
        // binding for a view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 1 so that a first pass is pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock guards mDirtyFlags against setVerifyViewModel and executeBindings
                // running on other threads.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, after construction (0x2) or setVerifyViewModel
            // (0x1), until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and changes nothing.
        if (BR.verifyViewModel == variableId) {
            setVerifyViewModel((com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifyViewModel(@Nullable com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel VerifyViewModel) {
        this.mVerifyViewModel = VerifyViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners of BR.verifyViewModel, since the field is
        // @Bindable. requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.verifyViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock is the whole pass. No view is set, so
        // afterwards hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): verifyViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
