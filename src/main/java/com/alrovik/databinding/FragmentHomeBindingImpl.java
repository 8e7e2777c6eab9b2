/*
 * Binds the home fragment layout: it resolves 48 view slots from the inflated tree, passes them to
 * the FragmentHomeBinding base, and routes taps on twelve views to methods of the HomeNavigator
 * that the bound HomeViewModel returns. The constructor builds twelve click listeners, each
 * carrying a source id, and then calls invalidateAll. That call sets the 0x2 dirty bit and
 * requests a rebind, and executeBindings attaches the listeners when it sees that bit. A tap
 * arrives in _internalCallbackOnClick, which reads mHomeViewModel and its navigator at that
 * moment, so replacing the view model needs no listener rebinding. mDirtyFlags is read and written
 * only inside blocks synchronized on this binding.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrovik.BR;
import com.alrovik.R;

/**
 * Acts as its own click listener target: every listener built in the constructor hands clicks back
 * here with a source id.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because no included layout is registered through this table; the shimmer include
     * in slot 14 is bound directly in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 15 to 47 are listed here. Slots 0 to 14 hold views found without this id
        // table, and these are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 15);
        sViewsWithIds.put(R.id.ivBackArrowTop, 16);
        sViewsWithIds.put(R.id.ivRestaurant, 17);
        sViewsWithIds.put(R.id.tvRestaurant, 18);
        sViewsWithIds.put(R.id.ivSearchTop, 19);
        sViewsWithIds.put(R.id.dinein_animation_view, 20);
        sViewsWithIds.put(R.id.llLocation, 21);
        sViewsWithIds.put(R.id.tvLocation, 22);
        sViewsWithIds.put(R.id.llPostcode, 23);
        sViewsWithIds.put(R.id.etPostcode, 24);
        sViewsWithIds.put(R.id.animationPostcode, 25);
        sViewsWithIds.put(R.id.llData, 26);
        sViewsWithIds.put(R.id.filterAppbar, 27);
        sViewsWithIds.put(R.id.collapsingLayout, 28);
        sViewsWithIds.put(R.id.llFilter, 29);
        sViewsWithIds.put(R.id.etSearch, 30);
        sViewsWithIds.put(R.id.ivSearchMenu, 31);
        sViewsWithIds.put(R.id.llOffers, 32);
        sViewsWithIds.put(R.id.rvOffers, 33);
        sViewsWithIds.put(R.id.offersIndicator, 34);
        sViewsWithIds.put(R.id.tvTitle, 35);
        sViewsWithIds.put(R.id.llNoData, 36);
        sViewsWithIds.put(R.id.animation_view, 37);
        sViewsWithIds.put(R.id.tvMessage, 38);
        sViewsWithIds.put(R.id.llMainData, 39);
        sViewsWithIds.put(R.id.rvMenuCategory, 40);
        sViewsWithIds.put(R.id.rvMenu, 41);
        sViewsWithIds.put(R.id.tvCheckout, 42);
        sViewsWithIds.put(R.id.ivBasket, 43);
        sViewsWithIds.put(R.id.tvTotal, 44);
        sViewsWithIds.put(R.id.llMiniSnippet, 45);
        sViewsWithIds.put(R.id.recyclerIndicator, 46);
        sViewsWithIds.put(R.id.rvSnippetItems, 47);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ImageView mboundView11;
    /**
     * Null when slot 14 came back empty from mapping, because the constructor calls
     * ShimmerHomeBinding.bind only on a non-null view.
     */
    @Nullable
    private final com.alrovik.databinding.ShimmerHomeBinding mboundView9;
    // listeners
    private final View.OnClickListener mCallback27;
    /**
     * Field numbers differ from the source ids the listeners carry: mCallbackN carries id N minus
     * 15. For example, mCallback27 carries 12 and is set on llCheckout, so its clicks reach case
     * 12.
     */
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback18;

    /**
     * mapBindings walks root and fills an array of 48 slots, which is the highest slot index, 47,
     * plus one. Every index used below must stay under that size.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the base constructor's parameter order exactly; a slot moved out of
     * step hands the wrong view to a field or throws ClassCastException. The 0 is the count of
     * observed fields, which matches onFieldChange never reporting a change.
     */
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[25]
            , (com.airbnb.lottie.LottieAnimationView) bindings[37]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[30]
            , (com.google.android.material.appbar.AppBarLayout) bindings[27]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[23]
            , (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[34]
            , (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[46]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[3]
            );
        // These views sit in the low slots found without ids; clearing their tags after mapping
        // means the binding tags do not stay on the views.
        this.ivBackArrow.setTag(null);
        this.ivCloseMenu.setTag(null);
        this.ivClosePostcode.setTag(null);
        this.ivCurrentLocation.setTag(null);
        this.ivReservation.setTag(null);
        this.ivSearch.setTag(null);
        this.ivShare.setTag(null);
        this.llCheckout.setTag(null);
        this.llDineIn.setTag(null);
        this.llLoading.setTag(null);
        // Slot 11 has no field in the base class, so it is kept here only so that executeBindings
        // can give it a click listener.
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        // Slot 14 is the shimmer include; binding it only when present keeps a layout without it
        // from failing here.
        this.mboundView9 = bindings[14] != null ? com.alrovik.databinding.ShimmerHomeBinding.bind((android.view.View) bindings[14]) : null;
        this.rootView.setTag(null);
        this.tvChangeLocation.setTag(null);
        this.tvUserName.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback27 = new com.alrovik.generated.callback.OnClickListener(this, 12);
        mCallback23 = new com.alrovik.generated.callback.OnClickListener(this, 8);
        mCallback19 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback16 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.alrovik.generated.callback.OnClickListener(this, 9);
        mCallback17 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback25 = new com.alrovik.generated.callback.OnClickListener(this, 10);
        mCallback21 = new com.alrovik.generated.callback.OnClickListener(this, 6);
        mCallback20 = new com.alrovik.generated.callback.OnClickListener(this, 5);
        mCallback26 = new com.alrovik.generated.callback.OnClickListener(this, 11);
        mCallback22 = new com.alrovik.generated.callback.OnClickListener(this, 7);
        mCallback18 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        // Runs last: it replaces the initial all-ones flag value with 0x2 and requests the first
        // bind, which attaches the listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags with exactly 0x2 rather than OR-ing it in, so a pending 0x1 is dropped.
     * Nothing is lost by this because executeBindings acts only on 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. That includes the all-ones value the field starts
     * with, which stands until the constructor's invalidateAll replaces it.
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
     * Only BR.homeViewModel is accepted; any other id returns false and changes nothing. A
     * non-null object of another type fails the cast with ClassCastException, while null is stored
     * as null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.homeViewModel == variableId) {
            setHomeViewModel((com.alrovik.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x1 and requests a rebind, but executeBindings skips the listener block unless 0x2 is
     * set. Clicks still see the new model because each handler reads mHomeViewModel when the tap
     * happens.
     */
    @Override
    public void setHomeViewModel(@Nullable com.alrovik.ui.home.HomeViewModel HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeViewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock, so a setter running during
     * this pass sets fresh bits and schedules another pass rather than losing its change.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;
        // Worked case: after setHomeViewModel alone the snapshot is 0x1, and 0x1 & 0x2 is 0, so
        // this block is skipped; after invalidateAll it is 0x2 and all twelve listeners are set.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets the listener whose source id selects its case in
            // _internalCallbackOnClick, for example ivBackArrow with mCallback20, which is id 5.
            this.ivBackArrow.setOnClickListener(mCallback20);
            this.ivCloseMenu.setOnClickListener(mCallback24);
            this.ivClosePostcode.setOnClickListener(mCallback21);
            this.ivCurrentLocation.setOnClickListener(mCallback23);
            this.ivReservation.setOnClickListener(mCallback26);
            this.ivSearch.setOnClickListener(mCallback22);
            this.ivShare.setOnClickListener(mCallback16);
            this.llCheckout.setOnClickListener(mCallback27);
            this.llDineIn.setOnClickListener(mCallback17);
            this.mboundView11.setOnClickListener(mCallback25);
            this.tvChangeLocation.setOnClickListener(mCallback19);
            this.tvUserName.setOnClickListener(mCallback18);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 (ivShare): calls shareApp on the navigator.
            case 1: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        // The navigator is fetched only after the view model passes the null
                        // check, and again on every tap, so a navigator set after binding is still
                        // reached.
                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.shareApp();
                        }
                }
                break;
            }
            // Source 2 (llDineIn): calls llDineinClick.
            case 2: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.llDineinClick();
                        }
                }
                break;
            }
            // Source 3 (tvUserName): calls profileClick.
            case 3: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.profileClick();
                        }
                }
                break;
            }
            // Source 4 (tvChangeLocation): calls locationChange.
            case 4: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.locationChange();
                        }
                }
                break;
            }
            // Source 5 (ivBackArrow): calls ivBackArrowClick.
            case 5: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.ivBackArrowClick();
                        }
                }
                break;
            }
            // Source 6 (ivClosePostcode): calls ivCloseSearchPostcode.
            case 6: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.ivCloseSearchPostcode();
                        }
                }
                break;
            }
            // Source 7 (ivSearch): calls ivSearchPostcode.
            case 7: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.ivSearchPostcode();
                        }
                }
                break;
            }
            // Source 8 (ivCurrentLocation): calls ivCurrentLocationClick.
            case 8: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.ivCurrentLocationClick();
                        }
                }
                break;
            }
            // Source 9 (ivCloseMenu): calls ivCloseSearchMenu.
            case 9: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.ivCloseSearchMenu();
                        }
                }
                break;
            }
            // Source 10 (the slot-11 image view, mboundView11): calls ivReservationClick.
            case 10: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.ivReservationClick();
                        }
                }
                break;
            }
            // Source 11 (ivReservation): calls ivReservationClick, the same navigator method as
            // source 10, so the two views act alike when tapped.
            case 11: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.ivReservationClick();
                        }
                }
                break;
            }
            // Source 12 (llCheckout): calls checkoutClick.
            case 12: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                // homeViewModel.getNavigator()
                com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = null;
                // homeViewModel.getNavigator() != null
                boolean homeViewModelNavigatorJavaLangObjectNull = false;

                if (homeViewModelJavaLangObjectNull) {



                        homeViewModelNavigator = homeViewModel.getNavigator();

                        homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                        if (homeViewModelNavigatorJavaLangObjectNull) {




                            homeViewModelNavigator.checkoutClick();
                        }
                }
                break;
            }
        }
    }
}
