/*
 * Connects the signup form to its base binding and routes its two clicks to the SignupNavigator.
 * The constructor maps nine slots and passes the eight views up in field order. It clears the tags
 * of the button and login text, builds two listeners numbered 1 and 2, then invalidates
 * everything. The first pass attaches the listeners, and afterwards clicks go through
 * _internalCallbackOnClick. Setting the view model raises a property change and requests a rebind,
 * but the pass ignores that bit.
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
 * Binds fragment_signup: slot 0 is the root, slots 1-2 the clickable views (tags binding_1..2),
 * slots 3-8 the fields found by id. A click calls the SignupNavigator of the view model, read at
 * click time; nothing happens while the view model or navigator is null.
 */
public class FragmentSignupBindingImpl extends FragmentSignupBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The largest index here, 8, sets the array size of 9 passed to mapBindings. A new id
        // needs a new index and a larger size.
        sViewsWithIds.put(R.id.etFirstName, 3);
        sViewsWithIds.put(R.id.etLastName, 4);
        sViewsWithIds.put(R.id.etEmail, 5);
        sViewsWithIds.put(R.id.etPhone, 6);
        sViewsWithIds.put(R.id.etPassword, 7);
        sViewsWithIds.put(R.id.etReferralCode, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackBtnSignup;
    @Nullable
    private final android.view.View.OnClickListener mCallbackTvLogin;

    public FragmentSignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's field order, not slot order: email is slot 5, first
        // name 3, last name 4, password 7, phone 6 and referral 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // The input fields keep their tags. Only the two tag-mapped views and the root are
        // cleared.
        this.btnSignup.setTag(null);
        this.tvLogin.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackBtnSignup = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // Paired with mCallbackBtnSignup above, the numbers 1 and 2 must match cases 1 and 2
        // below: 1 is sign up and 2 is sign in.
        mCallbackTvLogin = new com.alrovik.generated.callback.OnClickListener(this, 2);
        // Runs after both listeners exist, since the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, the only bit executeBindings tests.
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
        // Returns true only for the signup view model id. Other ids leave state untouched.
        if (BR.signupViewModel == variableId) {
            setSignupViewModel((com.alrovik.ui.signup.SignupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSignupViewModel(@Nullable com.alrovik.ui.signup.SignupViewModel SignupViewModel) {
        this.mSignupViewModel = SignupViewModel;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so this rebind request changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.signupViewModel);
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
            // Copy and zero under the lock, so hasPendingBindings turns false before any view is
            // touched and a flag set later is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation re-attaches the listeners. For example, flags of 0x1 from the
        // setter alone skip this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnSignup.setOnClickListener(mCallbackBtnSignup);
            this.tvLogin.setOnClickListener(mCallbackTvLogin);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The local copy keeps the null check and getNavigator on the same object even if the
        // field is replaced meanwhile.
        com.alrovik.ui.signup.SignupViewModel SignupViewModel = mSignupViewModel;
        if (SignupViewModel == null) {
            return;
        }
        com.alrovik.ui.signup.SignupNavigator navigator = SignupViewModel.getNavigator();
        if (navigator == null) {
            return;
        }
        // sourceId is the number given to the listener. Any other value falls through with no
        // call.
        switch(sourceId) {
            case 1: {
                navigator.onSignUpClicked();
                break;
            }
            case 2: {
                navigator.onSignInClicked();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): signupViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
