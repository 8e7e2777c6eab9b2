/*
 * Connects the chat window layout's views to typed fields and holds an AlrovikChatViewModels
 * reference that no view property depends on. The constructor maps the inflated hierarchy into a
 * fourteen-slot array and hands the typed views to the base class. It then tags the root and
 * schedules one rebind. Rebinding only clears the dirty flags, so the view model can be set at any
 * time without touching a view.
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
 * Binds fragment_alrovik_chat_window: fourteen slots, the root layout at 0 plus thirteen id'd
 * views, none of them read from the view model.
 */
public class FragmentAlrovikChatWindowBindingImpl extends FragmentAlrovikChatWindowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view resource ids and values are slot indices in the array that mapBindings
        // returns. Each index must match the cast in the private constructor: for example,
        // R.id.chronometer maps to 7, and bindings[7] is cast to Chronometer and passed first to
        // the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvMessages, 1);
        sViewsWithIds.put(R.id.record_view, 2);
        sViewsWithIds.put(R.id.llInput, 3);
        sViewsWithIds.put(R.id.llRecordingView, 4);
        sViewsWithIds.put(R.id.ivRecordingStatus, 5);
        sViewsWithIds.put(R.id.tvRecordingTime, 6);
        sViewsWithIds.put(R.id.chronometer, 7);
        sViewsWithIds.put(R.id.llInputMain, 8);
        sViewsWithIds.put(R.id.ivCamera, 9);
        sViewsWithIds.put(R.id.etMessage, 10);
        sViewsWithIds.put(R.id.ivSend, 11);
        sViewsWithIds.put(R.id.ivRecord, 12);
        sViewsWithIds.put(R.id.record_button, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAlrovikChatWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen is the array size, one slot for the root plus the thirteen ids above. sIncludes
        // is null because no included binding layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAlrovikChatWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange has nothing to handle.
        // Arguments follow the base constructor's parameter order, not slot order, so views that
        // share a type, such as the four ImageViews, must stay in this sequence.
        super(bindingComponent, root, 0
            , (android.widget.Chronometer) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.devlomi.record_view.RecordButton) bindings[13]
            , (com.devlomi.record_view.RecordView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag once mapping has read it. setRootTag then records this
        // binding on the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets it to zero.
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
        // Any other variable id returns false, so callers can tell this layout does not accept it.
        // A non-null value of the wrong type fails the cast with ClassCastException, while null
        // passes through.
        if (BR.alrovikChatViewModel == variableId) {
            setAlrovikChatViewModel((com.alrovik.ui.alrovik_chat.AlrovikChatViewModels) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlrovikChatViewModel(@Nullable com.alrovik.ui.alrovik_chat.AlrovikChatViewModels AlrovikChatViewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from it.
        this.mAlrovikChatViewModel = AlrovikChatViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to any view, so a rebind only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
