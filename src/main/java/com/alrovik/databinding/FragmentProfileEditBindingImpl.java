/*
 * Fills the fragment_profile_edit binding from a 9-slot array: slots 1-4 come from layout tags and
 * slots 5-8 from the ids listed below, and four click listeners with source ids 1-4 are built once
 * in the constructor. The first executeBindings, driven by invalidateAll's bit 0x2, attaches those
 * listeners; later passes caused only by setEditViewModel (bit 0x1) write nothing. On a click,
 * _internalCallbackOnClick reads the current view model and its navigator and calls the method for
 * that source id, so a model set after binding still receives clicks without a rebind.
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
 * Binds fragment_profile_edit: slot 0 is the root, slots 1-4 the clickable views (tags binding_1..4),
 * slots 5-8 the fields found by id. A click calls the ProfileEditNavigator of the view model, read
 * at click time; nothing happens while the view model or navigator is null.
 */
public class FragmentProfileEditBindingImpl extends FragmentProfileEditBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings binds nothing separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the four edit fields are found by id; the clickable views need no entry because their
     * tags already give their slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etFirstName, 5);
        sViewsWithIds.put(R.id.etLastName, 6);
        sViewsWithIds.put(R.id.etEmail, 7);
        sViewsWithIds.put(R.id.etPhone, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackTvVerifyEmail;
    /**
     * Each of the four listener fields is created once in the constructor and reused on every
     * pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackTvVerifyPhone;
    @Nullable
    private final android.view.View.OnClickListener mCallbackBtnUpdate;
    @Nullable
    private final android.view.View.OnClickListener mCallbackTvChangePassword;

    public FragmentProfileEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root, four tagged views and four id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so slots are taken out of
        // order: slot 3 (the Button) first, then slot 7 (email).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags of the four clickable views are cleared once mapBindings has used them to place the
        // views.
        this.tvVerifyEmail.setTag(null);
        this.tvVerifyPhone.setTag(null);
        this.btnUpdate.setTag(null);
        this.tvChangePassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallbackTvVerifyEmail = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // The second argument of each listener is the source id handed back to
        // _internalCallbackOnClick; ids 1-4 match its switch cases.
        mCallbackTvVerifyPhone = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallbackBtnUpdate = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallbackTvChangePassword = new com.alrovik.generated.callback.OnClickListener(this, 4);
        // Must follow the listener setup, since the pass it schedules attaches those listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, the bit that makes executeBindings attach the
                // listeners.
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
        // Only editViewModel is accepted; any other id returns false with nothing stored.
        if (BR.editViewModel == variableId) {
            setEditViewModel((com.alrovik.ui.profile_edit.ProfileEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditViewModel(@Nullable com.alrovik.ui.profile_edit.ProfileEditViewModel EditViewModel) {
        this.mEditViewModel = EditViewModel;
        synchronized(this) {
            // Bit 0x1 alone does not reattach listeners, because executeBindings tests only 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.editViewModel);
        // Schedules a pass that writes nothing for bit 0x1; the listeners read the model at click
        // time anyway.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock; a bit set during the pass waits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set by invalidateAll and by the all-ones start value: flags 0x1 skip this block, flags
        // 0x3 run it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvVerifyEmail.setOnClickListener(mCallbackTvVerifyEmail);
            this.tvVerifyPhone.setOnClickListener(mCallbackTvVerifyPhone);
            this.btnUpdate.setOnClickListener(mCallbackBtnUpdate);
            this.tvChangePassword.setOnClickListener(mCallbackTvChangePassword);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local, so the null check and the calls below use the same model even if
        // setEditViewModel runs meanwhile.
        com.alrovik.ui.profile_edit.ProfileEditViewModel EditViewModel = mEditViewModel;
        if (EditViewModel == null) {
            return;
        }
        // The navigator is fetched on every click, so one set on the model after binding is used.
        com.alrovik.ui.profile_edit.ProfileEditNavigator navigator = EditViewModel.getNavigator();
        if (navigator == null) {
            return;
        }
        // A source id outside 1-4 matches no case and makes no call.
        switch(sourceId) {
            case 1: {
                navigator.verifyEmailClick();
                break;
            }
            case 2: {
                navigator.verifyPhoneClick();
                break;
            }
            case 3: {
                navigator.btnUpdateClick();
                break;
            }
            case 4: {
                navigator.btnChangePasswordClick();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
