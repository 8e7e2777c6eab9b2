/*
 * Connects fragment_verify_phone_email to a PhoneOrEmailViewModel through three click listeners.
 * Construction maps 11 slots and passes them to the base class in alphabetical field order, then
 * invalidateAll schedules the first rebind, which puts the listeners on the send button, the
 * resend text and the verify button. A dirty-flag word guarded by the binding's lock is shared by
 * the setter, invalidateAll and executeBindings. Clicks never depend on it, because the handler
 * reads the view model when the click arrives.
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
 * Binds fragment_verify_phone_email: slot 0 is the root, slots 1-3 the clickable views (tags
 * binding_1..3), slots 4-10 the views found by id. A click calls the PhoneOrEmailNavigator of the
 * view model, read at click time; nothing happens while the view model or navigator is null.
 */
public class FragmentVerifyPhoneEmailBindingImpl extends FragmentVerifyPhoneEmailBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Any slot number added here must match the index cast in the private constructor. Slots 1 to
     * 3 are left out because they are located by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitile, 4);
        sViewsWithIds.put(R.id.tvInfo, 5);
        sViewsWithIds.put(R.id.tvLabel, 6);
        sViewsWithIds.put(R.id.etPhoneNumber, 7);
        sViewsWithIds.put(R.id.llAfterOtpSend, 8);
        sViewsWithIds.put(R.id.etOtp, 9);
        sViewsWithIds.put(R.id.tvTimer, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackBtnSend;
    @Nullable
    private final android.view.View.OnClickListener mCallbackTvResendOtp;
    @Nullable
    private final android.view.View.OnClickListener mCallbackBtnVerify;

    public FragmentVerifyPhoneEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, indices 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyPhoneEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so the indices jump:
        // btnVerify is slot 3, etOtp slot 9, etPhoneNumber slot 7 and tvResendOtp slot 2. The 0
        // local field count means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags on the three clickable views and the root now that mapping is
        // done.
        this.btnSend.setTag(null);
        this.tvResendOtp.setTag(null);
        this.btnVerify.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so it can be found from the view.
        setRootTag(root);
        // listeners
        mCallbackBtnSend = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // Each wrapper's number is the sourceId that _internalCallbackOnClick switches on; here it
        // matches the view's slot, 2 for tvResendOtp.
        mCallbackTvResendOtp = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallbackBtnVerify = new com.alrovik.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, so a pending 0x1 is dropped; only 0x2 leads to work in
                // executeBindings.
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
        // Other ids return false; a value of the wrong type throws ClassCastException on the cast.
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
            // Sets only bit 0x1, so the rebind it schedules clears the flags without reinstalling
            // the listeners, which need no change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.verifyViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared in one locked step, so a bit set during the pass waits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the first pass sees 0x2 (or 0x3 if a view model was set before it) and installs
        // all three listeners. A later setter call gives 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnSend.setOnClickListener(mCallbackBtnSend);
            this.tvResendOtp.setOnClickListener(mCallbackTvResendOtp);
            this.btnVerify.setOnClickListener(mCallbackBtnVerify);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel VerifyViewModel = mVerifyViewModel;
        if (VerifyViewModel == null) {
            return;
        }
        com.alrovik.ui.phone_email_verify.PhoneOrEmailNavigator navigator = VerifyViewModel.getNavigator();
        if (navigator == null) {
            return;
        }
        // Example: a tap on tvResendOtp arrives with sourceId 2 and calls tvResendClick; an id
        // outside 1 to 3 does nothing.
        switch(sourceId) {
            case 1: {
                navigator.btnSendOtpClick();
                break;
            }
            case 2: {
                navigator.tvResendClick();
                break;
            }
            case 3: {
                navigator.btnVerifyClick();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): verifyViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
