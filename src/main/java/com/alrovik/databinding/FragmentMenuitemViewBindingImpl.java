/*
 * Maps the menu item detail layout's fifteen view slots into the base binding's fields and keeps
 * the dirty-flag bookkeeping that the data binding library drives. mapBindings fills an array from
 * the id table below, the private constructor casts each slot into a base class field, and
 * invalidateAll then marks the binding dirty. No binding expression reads the view model, so
 * executeBindings only clears the flags, and setting the view model never triggers a rebind.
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
 * Binds fragment_menuitem_view: slot 0 is the root, the other views are found by id (the sheet sets its own listeners); the view model is stored only.
 */
public class FragmentMenuitemViewBindingImpl extends FragmentMenuitemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slot indexes into the array that mapBindings returns.
        // Indexes 1 to 14 are used and slot 0 is kept for the root, which is why 15 slots are
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llLoading, 1);
        sViewsWithIds.put(R.id.llData, 2);
        sViewsWithIds.put(R.id.cvMenuImage, 3);
        sViewsWithIds.put(R.id.ivItem, 4);
        sViewsWithIds.put(R.id.tvMenuTitle, 5);
        sViewsWithIds.put(R.id.tvMenuItemDescription, 6);
        sViewsWithIds.put(R.id.rvMenuVariants, 7);
        sViewsWithIds.put(R.id.rvAddons, 8);
        sViewsWithIds.put(R.id.ivMinus, 9);
        sViewsWithIds.put(R.id.tvQuantity, 10);
        sViewsWithIds.put(R.id.ivPlus, 11);
        sViewsWithIds.put(R.id.tvAddOnTotal, 12);
        sViewsWithIds.put(R.id.tvCartTotal, 13);
        sViewsWithIds.put(R.id.llAddToBasket, 14);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMenuitemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMenuitemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, the card view from slot 3 comes first and the loading layout from slot 1 comes
        // seventh, so changing the id table needs matching changes here. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, and this binding is then stored on the root, so
        // the root can later be looked up as this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones; invalidateAll
        // narrows it to 0x2 and asks for a rebind.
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
            // Reports true from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the generated id of the menuitemViewModel variable (BR.menuitemViewModel)
        if (BR.menuitemViewModel == variableId) {
            setMenuitemViewModel((com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuitemViewModel(@Nullable com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailViewModel MenuitemViewModel) {
        this.mMenuitemViewModel = MenuitemViewModel;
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
