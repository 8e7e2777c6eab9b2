/*
 * Binds the tabs layout through a seven-slot array holding the root, an inner LinearLayout with no
 * id at slot 1, an included toolbar layout and four id'd views. The included slot is wrapped in
 * its own binding object, and both LinearLayouts are kept as private fields with their tags
 * cleared. The stored InfoViewModel is read by no binding, so executeBindings only clears the
 * dirty flags.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.BR;
import com.alrovik.R;

public class FragmentTabsBindingImpl extends FragmentTabsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 has no id entry, yet the constructor still reads bindings[1] as the inner
        // LinearLayout mboundView1, so these indices start at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.included, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.pbLoading, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.lodingView, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentTabsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root at 0, inner LinearLayout at 1, and the ids at 2 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When slot 2 is empty, the included binding is passed as null instead of calling bind on
        // a missing view. Otherwise the toolbar view gets its own
        // CustomToolbarWithUserAndBackBinding. Like the other arguments, this follows the base
        // constructor's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (bindings[2] != null) ? com.alrovik.databinding.CustomToolbarWithUserAndBackBinding.bind((View) bindings[2]) : null
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.ProgressBar) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.alrovik.common.ViewPagerFixed) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Both LinearLayouts have their tags cleared before setRootTag stores this binding on the
        // root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than infoViewModel returns false.
        if (BR.infoViewModel == variableId) {
            setInfoViewModel((com.alrovik.ui.info.InfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoViewModel(@Nullable com.alrovik.ui.info.InfoViewModel InfoViewModel) {
        // Only stores the reference. No view depends on it and no rebind is requested.
        this.mInfoViewModel = InfoViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
