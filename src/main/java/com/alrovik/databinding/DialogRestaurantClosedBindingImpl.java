/*
 * Connects the restaurant-closed dialog layout to a RestaurantClosedViewModel. The constructor
 * places the layout's views in slots, clears their tags and calls invalidateAll. That first rebind
 * attaches the single click listener, because only bit 0x2 makes executeBindings touch the button.
 * Setting the view model later only sets bit 0x1 and notifies observers. The click handler reads
 * the model and its navigator when the click happens, so swapping models needs no new listener.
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
 * Binds dialog_restaurant_closed: btnOk (tag binding_1) calls the RestaurantClosedNavigator of the view model, read at click time; tvMessage is found by id.
 */
public class DialogRestaurantClosedBindingImpl extends DialogRestaurantClosedBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is filled from this id lookup, and slots 0 and 1 from the layout's binding tags,
        // which together give the count of 3 passed to mapBindings.
        sViewsWithIds.put(R.id.tvMessage, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallbackBtnOk;

    public DialogRestaurantClosedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogRestaurantClosedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags are cleared once the views are mapped, leaving the view tags free.
        // setRootTag then records this binding on the root, so it can be looked up from that view.
        this.btnOk.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallbackBtnOk = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so the all-ones start value of mDirtyFlags is cut
                // down to bit 0x2 before the first executeBindings.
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
        // 12 is the generated id of the dialogViewModel variable (BR.dialogViewModel)
        if (BR.dialogViewModel == variableId) {
            setDialogViewModel((com.alrovik.ui.restaurant_close_dialog.RestaurantClosedViewModel) variable);
        }
        else {
            // Any other variable id is reported as not taken, and the current view model is left
            // as it was.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialogViewModel(@Nullable com.alrovik.ui.restaurant_close_dialog.RestaurantClosedViewModel DialogViewModel) {
        this.mDialogViewModel = DialogViewModel;
        synchronized(this) {
            // Only bit 0x1 is set here, and executeBindings tests bit 0x2 alone. For example,
            // flags 0x1 give 0x1 & 0x2 = 0, so no view is touched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialogViewModel);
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
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, and the views are updated outside it.
            // A setter that runs meanwhile re-dirties the binding for the next pass instead of
            // being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnOk.setOnClickListener(mCallbackBtnOk);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.alrovik.ui.restaurant_close_dialog.RestaurantClosedViewModel DialogViewModel = mDialogViewModel;
        // A missing view model or navigator drops the click without error, and a source id other
        // than 1 also does nothing.
        if (DialogViewModel == null) {
            return;
        }
        com.alrovik.ui.restaurant_close_dialog.RestaurantClosedNavigator navigator = DialogViewModel.getNavigator();
        if (navigator == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                navigator.okClick();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
