/*
 * Wires the postcode screen's two clickable views to the navigator of whichever PostcodeViewModel
 * is set at the moment of a click. The constructor maps four slots (root 0, button 1, skip text 2,
 * postcode field 3), creates one click callback per source id and calls invalidateAll, which sets
 * bit 0x2. The first executeBindings sees that bit and attaches both listeners. Setting the view
 * model raises only bit 0x1, which executeBindings does not test, so the listeners are not
 * reattached when the model changes. Each click lands in _internalCallbackOnClick, which looks up
 * the view model and navigator again and dispatches on the source id.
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
 * Binds fragment_enter_postcode: btnSearch and tvSkip (tags binding_1..2) call the PostcodeNavigator of the view model, read at click time; etPostcode is found by id.
 */
public class FragmentEnterPostcodeBindingImpl extends FragmentEnterPostcodeBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // etPostcode has an id but no binding tag, so this map places it at slot 3.
        sViewsWithIds.put(R.id.etPostcode, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallbackBtnSearch;
    @Nullable
    private final android.view.View.OnClickListener mCallbackTvSkip;

    public FragmentEnterPostcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 and 2 come from binding tags, and 3 comes from the id map
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEnterPostcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.btnSearch.setTag(null);
        this.tvSkip.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The int is the source id that later reaches _internalCallbackOnClick: 1 means search and
        // 2 means skip.
        mCallbackBtnSearch = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallbackTvSkip = new com.alrovik.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit executeBindings checks before attaching listeners; a pending 0x1
                // alone leaves the listeners untouched.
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
        // 30 is the generated id of the postcodeViewModel variable (BR.postcodeViewModel)
        if (BR.postcodeViewModel == variableId) {
            setPostcodeViewModel((com.alrovik.ui.postcode.PostcodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPostcodeViewModel(@Nullable com.alrovik.ui.postcode.PostcodeViewModel PostcodeViewModel) {
        this.mPostcodeViewModel = PostcodeViewModel;
        synchronized(this) {
            // Shares the lock with executeBindings' read-and-clear, so this bit survives a rebind
            // that is already running.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.postcodeViewModel);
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
            mDirtyFlags = 0;
        }
        // Only a full invalidate reaches this branch. For example, after setPostcodeViewModel
        // alone dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so nothing is rewired. The listeners need
        // no model up front because they read it at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnSearch.setOnClickListener(mCallbackBtnSearch);
            this.tvSkip.setOnClickListener(mCallbackTvSkip);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local so the null check and the calls below use the same instance.
        com.alrovik.ui.postcode.PostcodeViewModel PostcodeViewModel = mPostcodeViewModel;
        // A click that comes before any view model is set is dropped without effect.
        if (PostcodeViewModel == null) {
            return;
        }
        com.alrovik.ui.postcode.PostcodeNavigator navigator = PostcodeViewModel.getNavigator();
        // The click is likewise dropped while the model returns no navigator.
        if (navigator == null) {
            return;
        }
        // Source ids other than 1 and 2 fall through with no action.
        switch(sourceId) {
            case 1: {
                navigator.searchPostcode();
                break;
            }
            case 2: {
                navigator.skipPostcode();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
