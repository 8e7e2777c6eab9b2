/*
 * Concrete binding for the new-address layout. It gathers the root and ten child views into an
 * index-keyed array, passes them to the base class and attaches click callbacks to the search
 * button and the cancel and confirm text views. A click reaches _internalCallbackOnClick with its
 * source id, which calls one method on the current NewAddressViewModel's navigator. A synchronized
 * dirty-flag long tracks pending work, and the constructor requests a full rebind so the listeners
 * are attached on the first pass.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.generated.callback.OnClickListener;

public class FragmentAddnewAddressBindingImpl extends FragmentAddnewAddressBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slots 4 through 10 are found by view id; slots 0 to 3 are found by binding tag and have
        // those tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etPostcode, 4);
        sViewsWithIds.put(R.id.etAddress, 5);
        sViewsWithIds.put(R.id.etFlatNo, 6);
        sViewsWithIds.put(R.id.rgAddressTitle, 7);
        sViewsWithIds.put(R.id.rbHome, 8);
        sViewsWithIds.put(R.id.rbWork, 9);
        sViewsWithIds.put(R.id.rbOther, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback72;
    private final View.OnClickListener mCallback70;
    private final View.OnClickListener mCallback71;

    public FragmentAddnewAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 sizes the bindings array for indexes 0 to 10, the highest used by rbOther; a higher
        // index needs this raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAddnewAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, so onFieldChange can return false. The casts expect a Button
        // at slot 1, EditTexts at 4 to 6, RadioButtons at 8 to 10 and the RadioGroup at 7, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears mapping tags only on the views that were found by tag.
        this.btnSearch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        // Records this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback72 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback70 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback71 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings attaches the three listeners; the
        // radio buttons and text fields get none.
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x2 and requests a rebind; the 0x1 bit has no branch in
     * executeBindings, so overwriting it drops no work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; executeBindings resets the flags to zero.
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
     * Returns false for any id but BR.addAddressViewModel; a non-null value of another type throws
     * ClassCastException at the cast, and null clears the model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.addAddressViewModel == variableId) {
            setAddAddressViewModel((com.alrovik.ui.address_dialog.NewAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, notifies observers and schedules a rebind, though no view is bound to the
     * model; the click handlers read mAddAddressViewModel when tapped, so a replaced model applies
     * from the next click.
     */
    public void setAddAddressViewModel(@Nullable com.alrovik.ui.address_dialog.NewAddressViewModel AddAddressViewModel) {
        this.mAddAddressViewModel = AddAddressViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.addAddressViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock, so a change during the pass schedules a new one;
     * only 0x2 leads to view work.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // addAddressViewModel
        com.alrovik.ui.address_dialog.NewAddressViewModel addAddressViewModel = mAddAddressViewModel;
        // btnSearch gets id 1, tvCancel id 2, tvConfirm id 3; e.g. tapping tvConfirm runs
        // mCallback72, whose id 3 reaches confirmClick.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnSearch.setOnClickListener(mCallback70);
            this.tvCancel.setOnClickListener(mCallback71);
            this.tvConfirm.setOnClickListener(mCallback72);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the view model once, then its navigator, and skips the call if either is
        // null, so early clicks are dropped; ids other than 1 to 3 are ignored.
        switch(sourceId) {
            case 1: {
                // addAddressViewModel != null
                boolean addAddressViewModelJavaLangObjectNull = false;
                // addAddressViewModel
                com.alrovik.ui.address_dialog.NewAddressViewModel addAddressViewModel = mAddAddressViewModel;



                addAddressViewModelJavaLangObjectNull = (addAddressViewModel) != (null);
                if (addAddressViewModelJavaLangObjectNull) {




                    // addAddressViewModel.getNavigator()
                    com.alrovik.ui.address_dialog.AddressNavigator addAddressViewModelNavigator = addAddressViewModel.getNavigator();


                    // addAddressViewModel.getNavigator() != null
                    boolean addAddressViewModelNavigatorJavaLangObjectNull = false;



                    addAddressViewModelNavigatorJavaLangObjectNull = (addAddressViewModelNavigator) != (null);
                    if (addAddressViewModelNavigatorJavaLangObjectNull) {




                        // Reached from btnSearch through id 1.
                        addAddressViewModelNavigator.btnsearchPostcode();
                    }
                }
                break;
            }
            // tvCancel, id 2, with the same null checks as case 1.
            case 2: {
                // addAddressViewModel != null
                boolean addAddressViewModelJavaLangObjectNull = false;
                // addAddressViewModel
                com.alrovik.ui.address_dialog.NewAddressViewModel addAddressViewModel = mAddAddressViewModel;



                addAddressViewModelJavaLangObjectNull = (addAddressViewModel) != (null);
                if (addAddressViewModelJavaLangObjectNull) {




                    // addAddressViewModel.getNavigator()
                    com.alrovik.ui.address_dialog.AddressNavigator addAddressViewModelNavigator = addAddressViewModel.getNavigator();


                    // addAddressViewModel.getNavigator() != null
                    boolean addAddressViewModelNavigatorJavaLangObjectNull = false;



                    addAddressViewModelNavigatorJavaLangObjectNull = (addAddressViewModelNavigator) != (null);
                    if (addAddressViewModelNavigatorJavaLangObjectNull) {




                        addAddressViewModelNavigator.cancelClick();
                    }
                }
                break;
            }
            // tvConfirm, id 3.
            case 3: {
                // addAddressViewModel != null
                boolean addAddressViewModelJavaLangObjectNull = false;
                // addAddressViewModel
                com.alrovik.ui.address_dialog.NewAddressViewModel addAddressViewModel = mAddAddressViewModel;



                addAddressViewModelJavaLangObjectNull = (addAddressViewModel) != (null);
                if (addAddressViewModelJavaLangObjectNull) {




                    // addAddressViewModel.getNavigator()
                    com.alrovik.ui.address_dialog.AddressNavigator addAddressViewModelNavigator = addAddressViewModel.getNavigator();


                    // addAddressViewModel.getNavigator() != null
                    boolean addAddressViewModelNavigatorJavaLangObjectNull = false;



                    addAddressViewModelNavigatorJavaLangObjectNull = (addAddressViewModelNavigator) != (null);
                    if (addAddressViewModelNavigatorJavaLangObjectNull) {




                        addAddressViewModelNavigator.confirmClick();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
