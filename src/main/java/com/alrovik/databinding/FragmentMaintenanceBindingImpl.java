/*
 * Binds the maintenance layout to a MaintenanceViewModel and forwards taps on btnRefresh to that
 * view model's navigator. The constructor maps the views, builds one click callback and marks the
 * binding dirty. executeBindings then attaches the callback. Bit 0 of mDirtyFlags is set when the
 * view model changes, and bit 1 gates the one-time listener attachment. Both bits are read and
 * written under a lock on the binding.
 */
package com.alrovik.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.BR;
import com.alrovik.R;

public class FragmentMaintenanceBindingImpl extends FragmentMaintenanceBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the progress bar is found by id, into slot 2. Slot 0 is the root layout and slot 1
        // is the TextView passed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_maintenance, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;

    public FragmentMaintenanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The count 3 must cover every slot used below, 0 through 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMaintenanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.btnRefresh.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so the all-ones start value becomes 0x2 and the
                // first pass attaches the listener.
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
        if (BR.maintenanceViewModel == variableId) {
            setMaintenanceViewModel((com.alrovik.ui.maintenance.MaintenanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMaintenanceViewModel(@Nullable com.alrovik.ui.maintenance.MaintenanceViewModel MaintenanceViewModel) {
        this.mMaintenanceViewModel = MaintenanceViewModel;
        synchronized(this) {
            // Example: if the view model is set once after construction, the flags are 0x2 | 0x1 =
            // 0x3, and a single pass attaches the listener. A later set leaves only 0x1, so no
            // listener is re-attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.maintenanceViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes inside the view model never trigger a
        // rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running after this point raises
            // fresh bits and gets its own pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.maintenance.MaintenanceViewModel MaintenanceViewModel = mMaintenanceViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnRefresh.setOnClickListener(mCallback38);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // MaintenanceViewModel != null
        boolean MaintenanceViewModelJavaLangObjectNull = false;
        // MaintenanceViewModel
        com.alrovik.ui.maintenance.MaintenanceViewModel MaintenanceViewModel = mMaintenanceViewModel;



        // The view model is read when the tap happens, so a null view model or a null navigator
        // makes the tap do nothing.
        MaintenanceViewModelJavaLangObjectNull = (MaintenanceViewModel) != (null);
        if (MaintenanceViewModelJavaLangObjectNull) {
            // MaintenanceViewModel != null
            boolean MaintenanceViewModelJavaLangObjectNull1 = false;

            // MaintenanceViewModel.getNavigator() != null
            boolean MaintenanceViewModelGetNavigatorJavaLangObjectNull = false;
            // MaintenanceViewModel.getNavigator()
            com.alrovik.ui.maintenance.MaintenanceNavigator MaintenanceViewModelGetNavigator = null;
            // MaintenanceViewModel
            com.alrovik.ui.maintenance.MaintenanceViewModel MaintenanceViewModel2 = mMaintenanceViewModel;


            MaintenanceViewModelJavaLangObjectNull1 = (MaintenanceViewModel2) != (null);
            if (MaintenanceViewModelJavaLangObjectNull1) {


                MaintenanceViewModelGetNavigator = MaintenanceViewModel2.getNavigator();

                MaintenanceViewModelGetNavigatorJavaLangObjectNull = (MaintenanceViewModelGetNavigator) != (null);
                if (MaintenanceViewModelGetNavigatorJavaLangObjectNull) {




                    MaintenanceViewModelGetNavigator.btnRefresh();
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): maintenanceViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
