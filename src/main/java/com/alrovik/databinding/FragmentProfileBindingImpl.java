/*
 * Connects the fragment_profile layout to a binding object. The public constructor walks the view
 * tree into a 14-slot array, and the private one hands slots 1-13 to the base class by type while
 * keeping slot 0 as the root. A profile view model can be set by id or by setter, which marks
 * dirty bit 0x1 and schedules a rebind; invalidateAll sets bit 0x2 instead. executeBindings only
 * takes and clears the flags under the lock, so no view is written from the view model.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.ui.profile.ProfileViewModel;

/**
 * Binds fragment_profile: slot 0 is the root, slots 1-13 the views found by id (the profile screen sets its clicks itself).
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding {
    /**
     * Maps layout id to slot index; mapBindings places each view with one of these ids at that
     * index, so an index here must match the cast at the same index in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvScreenTitle, 1);
        sViewsWithIds.put(R.id.llLoading, 2);
        sViewsWithIds.put(R.id.lodingView, 3);
        sViewsWithIds.put(R.id.llData, 4);
        sViewsWithIds.put(R.id.ivUserImage, 5);
        sViewsWithIds.put(R.id.llEditProfile, 6);
        sViewsWithIds.put(R.id.tvUserProfilename, 7);
        sViewsWithIds.put(R.id.pbTime, 8);
        sViewsWithIds.put(R.id.tvProfileCompletion, 9);
        sViewsWithIds.put(R.id.tvCompleteProfile, 10);
        sViewsWithIds.put(R.id.tvCurrency, 11);
        sViewsWithIds.put(R.id.tvPoints, 12);
        sViewsWithIds.put(R.id.rvProfile, 13);
    }
    /**
     * Root LinearLayout, slot 0, kept so its tag can be cleared after mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set until the constructor's invalidateAll, so hasPendingBindings reports true from
     * the start; every access is guarded by this object's lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the root plus the 13 id views; a view missing from the inflated tree leaves
        // its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which matches onFieldChange always
        // returning false. Arguments follow the base constructor's parameter order, not slot
        // order, so slot 5 is taken first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout gave the root, which mapBindings has already read.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending 0x1 from an earlier setProfileViewModel is
        // dropped: 0x3 becomes 0x2.
        synchronized(this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false with nothing stored, so the caller can tell the variable is
        // not this layout's; a matching id with a non-ProfileViewModel object throws
        // ClassCastException at the cast.
        if (BR.profileViewModel != variableId) return false;
        setProfileViewModel((ProfileViewModel) variable);
        return true;
    }

    @Override
    public void setProfileViewModel(@Nullable ProfileViewModel ProfileViewModel) {
        this.mProfileViewModel = ProfileViewModel;
        // OR keeps bits already pending: after invalidateAll's 0x2 this gives 0x3.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        // Observers of this binding hear of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.profileViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and zeroes the flags in one locked step, so a setter call during a pass leaves its
        // bit for the next pass.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
    }
}
