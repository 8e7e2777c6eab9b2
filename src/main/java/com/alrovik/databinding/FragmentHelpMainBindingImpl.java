/*
 * Concrete binding for the help screen: it maps three slots and performs no view updates. The
 * constructor places the root LinearLayout at 0 and the two id-only views at 1 and 2, tags the
 * root and calls invalidateAll to schedule a rebind. setVariable accepts only the help view-model
 * id and hands the value to setHelpViewModel. executeBindings just clears the dirty flags, so
 * hasPendingBindings turns false after the first pass.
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
 * Binds fragment_help_main: the root layout at 0, the loading animation and the list found by id; the view model is stored, never read.
 */
public class FragmentHelpMainBindingImpl extends FragmentHelpMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no binding tags, so this map decides their slots: 1 for the
        // animation and 2 for the list.
        sViewsWithIds.put(R.id.lodingView, 1);
        sViewsWithIds.put(R.id.rvHelp, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHelpMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, matching indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentHelpMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Any other id returns false, so a caller that sets variables by id can tell this layout
        // does not declare that variable.
        if (BR.helpViewModel == variableId) {
            setHelpViewModel((com.alrovik.ui.help.HelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHelpViewModel(@Nullable com.alrovik.ui.help.HelpViewModel HelpViewModel) {
        // This setter sets no dirty bit and requests no rebind; it only stores the reference.
        this.mHelpViewModel = HelpViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit at once, because there are no binding expressions to compare first.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
