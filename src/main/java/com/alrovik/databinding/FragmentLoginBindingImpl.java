/*
 * Binds the login fragment layout: it resolves 13 view slots, passes them to the
 * FragmentLoginBinding base, and routes taps on six views to methods of the LoginNavigator that
 * the bound LoginViewModel returns. The constructor builds six listeners with source ids 1 to 6
 * and calls invalidateAll; the 0x2 dirty bit that call sets makes executeBindings attach them.
 * Clicks reach _internalCallbackOnClick, which looks up the view model and its navigator at tap
 * time and ignores the tap if either is null. Setting a new view model only raises 0x1, which
 * needs no listener rebinding.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrovik.BR;
import com.alrovik.R;

/**
 * Receives every click from its own listeners, told apart by the source id each one carries.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because this layout registers no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists slots 7 to 12. Slots 0 to 6 hold views found without this id table, and their tags
        // are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnAppLogo, 7);
        sViewsWithIds.put(R.id.btnFacebook, 8);
        sViewsWithIds.put(R.id.tvOr, 9);
        sViewsWithIds.put(R.id.etEmail, 10);
        sViewsWithIds.put(R.id.etPassword, 11);
        sViewsWithIds.put(R.id.tvNotUser, 12);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback5;
    /**
     * Unlike the home binding, mCallbackN here carries source id N, so mCallback4 leads to case 4.
     */
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, which is the highest index used, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must match the base constructor's parameter order. The 0 is the count of observed
     * fields, which matches onFieldChange returning false.
     */
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (com.facebook.login.widget.LoginButton) bindings[8]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // These are the low-slot views found without ids; clearing their tags after mapping means
        // the binding tags do not stay on the views.
        this.btnSignin.setTag(null);
        this.fbButton.setTag(null);
        this.gplusButton.setTag(null);
        // Slot 0 is the root ConstraintLayout, kept here only so its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.signupButton.setTag(null);
        this.tvForgotPass.setTag(null);
        this.tvSkip.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback5 = new com.alrovik.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.alrovik.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        // Called after the listeners exist because the bind pass it requests reads them. It also
        // replaces the initial all-ones flag value with 0x2.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2, dropping any pending 0x1; executeBindings has no work tied to
     * 0x1, so nothing is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial all-ones value before the constructor
     * finishes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.loginViewModel and returns false for any other id. A wrong object type
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.loginViewModel == variableId) {
            setLoginViewModel((com.alrovik.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises 0x1 and requests a rebind that attaches nothing new; taps still reach the new model
     * because handlers read mLoginViewModel when they run.
     */
    @Override
    public void setLoginViewModel(@Nullable com.alrovik.ui.login.LoginViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loginViewModel);
        super.requestRebind();
    }

    /**
     * Always false, as no observable fields are tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock so that changes made during this pass schedule a
     * new pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.login.LoginViewModel loginViewModel = mLoginViewModel;
        // Runs only after invalidateAll: a snapshot of 0x1 from setLoginViewModel gives 0x1 & 0x2
        // = 0 and skips the block.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets the listener whose source id picks its case below, for example
            // btnSignin with id 4.
            this.btnSignin.setOnClickListener(mCallback4);
            this.fbButton.setOnClickListener(mCallback2);
            this.gplusButton.setOnClickListener(mCallback3);
            this.signupButton.setOnClickListener(mCallback6);
            this.tvForgotPass.setOnClickListener(mCallback5);
            this.tvSkip.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 (tvSkip): calls onSkipTextClicked.
            case 1: {
                // loginViewModel != null
                boolean loginViewModelJavaLangObjectNull = false;
                // loginViewModel
                com.alrovik.ui.login.LoginViewModel loginViewModel = mLoginViewModel;



                loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
                // loginViewModel.getNavigator()
                com.alrovik.ui.login.LoginNavigator loginViewModelNavigator = null;
                // loginViewModel.getNavigator() != null
                boolean loginViewModelNavigatorJavaLangObjectNull = false;

                if (loginViewModelJavaLangObjectNull) {



                        // The navigator is read only after the view model null check and again on
                        // every tap, so one set after binding is still used.
                        loginViewModelNavigator = loginViewModel.getNavigator();

                        loginViewModelNavigatorJavaLangObjectNull = (loginViewModelNavigator) != (null);
                        if (loginViewModelNavigatorJavaLangObjectNull) {




                            loginViewModelNavigator.onSkipTextClicked();
                        }
                }
                break;
            }
            // Source 2 (fbButton): calls onFbButtonClicked.
            case 2: {
                // loginViewModel != null
                boolean loginViewModelJavaLangObjectNull = false;
                // loginViewModel
                com.alrovik.ui.login.LoginViewModel loginViewModel = mLoginViewModel;



                loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
                // loginViewModel.getNavigator()
                com.alrovik.ui.login.LoginNavigator loginViewModelNavigator = null;
                // loginViewModel.getNavigator() != null
                boolean loginViewModelNavigatorJavaLangObjectNull = false;

                if (loginViewModelJavaLangObjectNull) {



                        loginViewModelNavigator = loginViewModel.getNavigator();

                        loginViewModelNavigatorJavaLangObjectNull = (loginViewModelNavigator) != (null);
                        if (loginViewModelNavigatorJavaLangObjectNull) {




                            loginViewModelNavigator.onFbButtonClicked();
                        }
                }
                break;
            }
            // Source 3 (gplusButton): calls onGoogleButtonClicked.
            case 3: {
                // loginViewModel != null
                boolean loginViewModelJavaLangObjectNull = false;
                // loginViewModel
                com.alrovik.ui.login.LoginViewModel loginViewModel = mLoginViewModel;



                loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
                // loginViewModel.getNavigator()
                com.alrovik.ui.login.LoginNavigator loginViewModelNavigator = null;
                // loginViewModel.getNavigator() != null
                boolean loginViewModelNavigatorJavaLangObjectNull = false;

                if (loginViewModelJavaLangObjectNull) {



                        loginViewModelNavigator = loginViewModel.getNavigator();

                        loginViewModelNavigatorJavaLangObjectNull = (loginViewModelNavigator) != (null);
                        if (loginViewModelNavigatorJavaLangObjectNull) {




                            loginViewModelNavigator.onGoogleButtonClicked();
                        }
                }
                break;
            }
            // Source 4 (btnSignin): calls onSignInClicked.
            case 4: {
                // loginViewModel != null
                boolean loginViewModelJavaLangObjectNull = false;
                // loginViewModel
                com.alrovik.ui.login.LoginViewModel loginViewModel = mLoginViewModel;



                loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
                // loginViewModel.getNavigator()
                com.alrovik.ui.login.LoginNavigator loginViewModelNavigator = null;
                // loginViewModel.getNavigator() != null
                boolean loginViewModelNavigatorJavaLangObjectNull = false;

                if (loginViewModelJavaLangObjectNull) {



                        loginViewModelNavigator = loginViewModel.getNavigator();

                        loginViewModelNavigatorJavaLangObjectNull = (loginViewModelNavigator) != (null);
                        if (loginViewModelNavigatorJavaLangObjectNull) {




                            loginViewModelNavigator.onSignInClicked();
                        }
                }
                break;
            }
            // Source 5 (tvForgotPass): calls onForgotPasswordClick.
            case 5: {
                // loginViewModel != null
                boolean loginViewModelJavaLangObjectNull = false;
                // loginViewModel
                com.alrovik.ui.login.LoginViewModel loginViewModel = mLoginViewModel;



                loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
                // loginViewModel.getNavigator()
                com.alrovik.ui.login.LoginNavigator loginViewModelNavigator = null;
                // loginViewModel.getNavigator() != null
                boolean loginViewModelNavigatorJavaLangObjectNull = false;

                if (loginViewModelJavaLangObjectNull) {



                        loginViewModelNavigator = loginViewModel.getNavigator();

                        loginViewModelNavigatorJavaLangObjectNull = (loginViewModelNavigator) != (null);
                        if (loginViewModelNavigatorJavaLangObjectNull) {




                            loginViewModelNavigator.onForgotPasswordClick();
                        }
                }
                break;
            }
            // Source 6 (signupButton): calls onSignUpClicked.
            case 6: {
                // loginViewModel != null
                boolean loginViewModelJavaLangObjectNull = false;
                // loginViewModel
                com.alrovik.ui.login.LoginViewModel loginViewModel = mLoginViewModel;



                loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
                // loginViewModel.getNavigator()
                com.alrovik.ui.login.LoginNavigator loginViewModelNavigator = null;
                // loginViewModel.getNavigator() != null
                boolean loginViewModelNavigatorJavaLangObjectNull = false;

                if (loginViewModelJavaLangObjectNull) {



                        loginViewModelNavigator = loginViewModel.getNavigator();

                        loginViewModelNavigatorJavaLangObjectNull = (loginViewModelNavigator) != (null);
                        if (loginViewModelNavigatorJavaLangObjectNull) {




                            loginViewModelNavigator.onSignUpClicked();
                        }
                }
                break;
            }
        }
    }
}
