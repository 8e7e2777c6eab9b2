/*
 * Concrete binding for the welcome layout. The public constructor maps the inflated tree into two
 * slots with no includes and no id lookups, and clears the views' binding tags. It then builds one
 * click wrapper with source id 1 and schedules a first rebind. Work is tracked in mDirtyFlags
 * under this object's lock: setWelcomeViewModel adds the 0x1 bit and notifies observers of the
 * welcomeViewModel property, and invalidateAll sets 0x2. executeBindings takes and clears the
 * mask, attaching the click wrapper only when 0x2 was set. Because the handler reads the model at
 * click time, changing the model never needs to touch the button.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.BR;

/**
 * Binds fragment_welcome: slot 0 is the root, slot 1 the get-started button
 * (tag binding_1). A click calls WelcomeNavigator.onGetStartedClicked() on the view model's
 * navigator, read at click time; nothing happens while the view model or navigator is null.
 */
public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback104;

    public FragmentWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        // The inflated views carry binding tags used to find them; they are cleared once the views
        // are in hand.
        this.btnGetStarted.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback104 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2 alone, which is all executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any setter until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding untouched and returns false.
        if (BR.welcomeViewModel == variableId) {
            setWelcomeViewModel((com.alrovik.ui.welcome.WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWelcomeViewModel(@Nullable com.alrovik.ui.welcome.WelcomeViewModel WelcomeViewModel) {
        this.mWelcomeViewModel = WelcomeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.welcomeViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever
        // triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnGetStarted.setOnClickListener(mCallback104);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the model once into a local so the null check and the navigator lookup use the
        // same object.
        com.alrovik.ui.welcome.WelcomeViewModel WelcomeViewModel = mWelcomeViewModel;
        if (WelcomeViewModel != null) {
            com.alrovik.ui.welcome.WelcomeNavigator navigator = WelcomeViewModel.getNavigator();
            if (navigator != null) {
                navigator.onGetStartedClicked();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): welcomeViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
