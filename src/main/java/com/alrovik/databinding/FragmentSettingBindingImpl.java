/*
 * Wires the six settings rows to click callbacks that reach the view model's SettingsNavigator.
 * The constructor maps nine slots, wraps slot 8 in the toolbar's binding and passes the rows up.
 * It then clears the rows' tags and creates six listeners numbered 1 to 6, one per row slot. The
 * first pass after invalidateAll attaches them. A click then goes through
 * _internalCallbackOnClick, which reads the current view model and navigator and calls that row's
 * method. The version text is passed up but not set here.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.settings.SettingsNavigator;
import com.alrovik.ui.settings.SettingsViewModel;

/**
 * Binds fragment_setting: the six rows (tags binding_1..6) call the SettingsNavigator; the included toolbar is bound by its own view binding.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the version text (7) and the include (8) are found by id. Slots 1 to 6 hold the
        // rows and 0 the root, hence the size 9 below.
        sViewsWithIds.put(R.id.tvAppVersion, 7);
        sViewsWithIds.put(R.id.included, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is include (slot 8), then rows from slots 3, 6, 4, 2, 5, 1 in
        // alphabetical field order, then slot 7. Slot 8 holds a plain View, wrapped by the toolbar
        // binding's bind only when present.
        super(bindingComponent, root, 0
            , (bindings[8] != null) ? CustomToolbarWithUserAndBackBinding.bind((View) bindings[8]) : null
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // The six rows are cleared in slot order 1 to 6, the same order as the callback numbers.
        this.llNotification.setTag(null);
        this.llHelp.setTag(null);
        this.llAbout.setTag(null);
        this.llFeedback.setTag(null);
        this.llLogout.setTag(null);
        this.llDeleteAccount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Number n pairs with row slot n: 1 notification, 2 help, 3 about, 4 feedback, 5 logout, 6
        // delete account. executeBindings and the switch below must keep this pairing.
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.alrovik.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.alrovik.generated.callback.OnClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets just the 0x2 bit, discarding the all-ones start value, so the next pass attaches
        // the listeners.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for other ids without storing anything. A non-null value of another type
        // throws on the cast.
        if (BR.settingViewModel != variableId) return false;
        setSettingViewModel((SettingsViewModel) variable);
        return true;
    }

    @Override
    public void setSettingViewModel(@Nullable SettingsViewModel SettingViewModel) {
        this.mSettingViewModel = SettingViewModel;
        // Bit 0x1 marks the view model, but no binding reads it, so the pass that follows attaches
        // nothing unless 0x2 is also set.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.settingViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Take and clear the flags atomically, then work outside the lock. Listeners are attached
        // only on a full invalidation, for example flags 0x3 after construction plus a setter
        // call.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        if ((dirtyFlags & 0x2L) != 0) {
            this.llNotification.setOnClickListener(mCallback1);
            this.llHelp.setOnClickListener(mCallback2);
            this.llAbout.setOnClickListener(mCallback3);
            this.llFeedback.setOnClickListener(mCallback4);
            this.llLogout.setOnClickListener(mCallback5);
            this.llDeleteAccount.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The view model is read at click time, so replacing it later redirects clicks without a
        // rebind. A null view model or navigator ignores the click.
        SettingsViewModel SettingViewModel = mSettingViewModel;
        SettingsNavigator navigator = SettingViewModel == null ? null : SettingViewModel.getNavigator();
        if (navigator == null) return;
        // A source id outside 1 to 6 matches no case and is dropped.
        switch (sourceId) {
            case 1: navigator.onNotificationClicked(); break;
            case 2: navigator.onHelpClick(); break;
            case 3: navigator.onAboutClick(); break;
            case 4: navigator.onFeedbackClick(); break;
            case 5: navigator.onLogoutClick(); break;
            case 6: navigator.onDeleteClick(); break;
        }
    }
}
