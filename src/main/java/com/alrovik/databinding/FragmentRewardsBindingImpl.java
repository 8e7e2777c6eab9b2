/*
 * Wires five clickable views of the rewards screen to click callbacks. The constructor maps the
 * layout into eleven slots and hands the views to the base class. It then builds one
 * OnClickListener per clickable view, each carrying a number from 1 to 5 that equals that view's
 * slot. The first binding pass, scheduled by invalidateAll, attaches those listeners. Every click
 * then comes back through _internalCallbackOnClick, which looks up the navigator of the current
 * view model and calls the method for that number. The progress bar and the points and code texts
 * are only exposed, never written to here.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.rewards.RewardsNavigator;
import com.alrovik.ui.rewards.RewardsViewModel;

/**
 * Binds fragment_rewards: the website link, the three share buttons and the how-it-works row call the RewardsNavigator.
 */
public class FragmentRewardsBindingImpl extends FragmentRewardsBinding implements com.alrovik.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids cover slots 6 to 10 only. Slots 1 to 5 are the clickable views, which mapBindings
        // fills from their binding tags, and slot 0 is the root. The size 11 below is the top slot
        // plus one.
        sViewsWithIds.put(R.id.tvReferralCode, 6);
        sViewsWithIds.put(R.id.tvRewardPoints, 7);
        sViewsWithIds.put(R.id.pbPoints, 8);
        sViewsWithIds.put(R.id.tvRewardPointsInfo, 9);
        sViewsWithIds.put(R.id.llReferralHistory, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRewardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentRewardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Only the tag-mapped views (slots 1 to 5) and the root get their tags cleared. The views
        // found by id are left alone.
        this.tvWebsite.setTag(null);
        this.fabFacebook.setTag(null);
        this.fabWhatsapp.setTag(null);
        this.fabShare.setTag(null);
        this.llReferralWorks.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The second argument is the source id handed back to _internalCallbackOnClick, so it must
        // match the case for the view this listener is attached to. For example, mCallback4 goes
        // on fabShare, and case 4 calls fabShareClick.
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.alrovik.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with just the all-views bit, so the next pass attaches the listeners.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false without touching state. A non-null value of the wrong type
        // for this id throws on the cast.
        if (BR.rewardsViewModel != variableId) return false;
        setRewardsViewModel((RewardsViewModel) variable);
        return true;
    }

    @Override
    public void setRewardsViewModel(@Nullable RewardsViewModel RewardsViewModel) {
        this.mRewardsViewModel = RewardsViewModel;
        // Bit 0x1 records the new view model, but executeBindings reacts only to bit 0x2, so this
        // alone causes no listener rebind. Clicks still see the new value because they read the
        // field when they fire.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.rewardsViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset the flags under the lock, so a flag set during the pass is kept for
        // the next one. For example, after construction and one setter call the flags are 0x3: the
        // pass sees 0x3, attaches all five listeners and leaves 0. A later setter call gives 0x1,
        // and that pass attaches nothing.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvWebsite.setOnClickListener(mCallback1);
            this.fabFacebook.setOnClickListener(mCallback2);
            this.fabWhatsapp.setOnClickListener(mCallback3);
            this.fabShare.setOnClickListener(mCallback4);
            this.llReferralWorks.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read into a local once, so the null check and the navigator call use the same instance.
        // A null view model or navigator drops the click silently.
        RewardsViewModel RewardsViewModel = mRewardsViewModel;
        RewardsNavigator navigator = RewardsViewModel == null ? null : RewardsViewModel.getNavigator();
        if (navigator == null) return;
        // A source id outside 1 to 5 matches no case and does nothing.
        switch (sourceId) {
            case 1: navigator.tvWebsiteClick(); break;
            case 2: navigator.fabFacebookClick(); break;
            case 3: navigator.fabWhatsappClick(); break;
            case 4: navigator.fabShareClick(); break;
            case 5: navigator.llReferralWorksClick(); break;
        }
    }
}
