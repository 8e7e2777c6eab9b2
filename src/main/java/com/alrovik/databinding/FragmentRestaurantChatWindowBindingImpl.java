/*
 * Builds the chat window binding from a five-slot array: mapBindings puts the root at 0 and the
 * views with the four listed ids at 1 to 4, which the private constructor casts and passes on in
 * the base order. invalidateAll sets bit 0x2 and schedules a pass whose executeBindings only
 * zeroes the flags. The view model setter just stores the reference, with no dirty bit or rebind.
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
 * Binds fragment_restaurant_chat_window: the root layout at 0 and four views found by id; the view model is stored, never read.
 */
public class FragmentRestaurantChatWindowBindingImpl extends FragmentRestaurantChatWindowBinding  {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each index is the slot the private constructor reads and casts to that view's type.
        sViewsWithIds.put(R.id.rvMessages, 1);
        sViewsWithIds.put(R.id.ivCamera, 2);
        sViewsWithIds.put(R.id.etMessage, 3);
        sViewsWithIds.put(R.id.ivSend, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRestaurantChatWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRestaurantChatWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2 and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so any earlier bits are dropped.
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
        // Only restaurantChatViewModel is accepted; any other id returns false.
        if (BR.restaurantChatViewModel == variableId) {
            setRestaurantChatViewModel((com.alrovik.ui.restaurant_chat.RestaurantChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRestaurantChatViewModel(@Nullable com.alrovik.ui.restaurant_chat.RestaurantChatViewModel RestaurantChatViewModel) {
        // Only stores the reference; nothing is notified and no dirty bit is set.
        this.mRestaurantChatViewModel = RestaurantChatViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so the flags are just zeroed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
