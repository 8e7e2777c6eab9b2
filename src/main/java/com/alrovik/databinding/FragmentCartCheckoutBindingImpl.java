/*
 * Binds the cart checkout layout to a CartViewModel and turns taps on ten of its views into calls
 * on that view model's CartNavigator. The constructor looks each view up once through mapBindings,
 * passes them to the superclass in a fixed order, clears the lookup tags and creates ten
 * OnClickListener objects, each carrying its own numeric source id. invalidateAll sets flag 0x2 so
 * the next executeBindings attaches those listeners. A tap comes back through
 * _internalCallbackOnClick, which picks the navigator call by source id and reads the view model
 * only at that moment, so changing the view model never requires the listeners to be attached
 * again.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrovik.BR;
import com.alrovik.R;
import com.alrovik.generated.callback.OnClickListener;
import com.alrovik.ui.cart.CartNavigator;
import com.alrovik.ui.cart.CartViewModel;

/**
 * Implements OnClickListener.Listener so that every listener created in the constructor reports
 * back to this one object, with the integer source id as the only thing telling the ten taps
 * apart.
 */
public class FragmentCartCheckoutBindingImpl extends FragmentCartCheckoutBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Null because no included-layout table is handed to mapBindings; the shimmer binding in slot
     * 12 is instead built by hand in the constructor from the raw view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array built by mapBindings. Slots 13 to 96 come from this
        // table, while slots 0 to 12 are absent and are found through their layout tags, which is
        // why the constructor clears tags on several of them afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llNoData, 13);
        sViewsWithIds.put(R.id.animation_view, 14);
        sViewsWithIds.put(R.id.pbLoading, 15);
        sViewsWithIds.put(R.id.loadingAnim, 16);
        sViewsWithIds.put(R.id.llData, 17);
        sViewsWithIds.put(R.id.rlToolbar, 18);
        sViewsWithIds.put(R.id.ivRestaurantLogo, 19);
        sViewsWithIds.put(R.id.llBackArrow, 20);
        sViewsWithIds.put(R.id.ivBackArrow, 21);
        sViewsWithIds.put(R.id.ivTiffin, 22);
        sViewsWithIds.put(R.id.tvUserName, 23);
        sViewsWithIds.put(R.id.nestedScrollView, 24);
        sViewsWithIds.put(R.id.tvScreenTitle, 25);
        sViewsWithIds.put(R.id.pbAddress, 26);
        sViewsWithIds.put(R.id.tvNotDeliverable, 27);
        sViewsWithIds.put(R.id.llAddressBlock, 28);
        sViewsWithIds.put(R.id.map, 29);
        sViewsWithIds.put(R.id.llAddress, 30);
        sViewsWithIds.put(R.id.tvAddressUsername, 31);
        sViewsWithIds.put(R.id.tvAddress, 32);
        sViewsWithIds.put(R.id.tvZipcode, 33);
        sViewsWithIds.put(R.id.ivCustomDelivery, 34);
        sViewsWithIds.put(R.id.tvCustomDelivery, 35);
        sViewsWithIds.put(R.id.tvCustomSubDelivery, 36);
        sViewsWithIds.put(R.id.ivCustomPickup, 37);
        sViewsWithIds.put(R.id.tvCustomPickup, 38);
        sViewsWithIds.put(R.id.tvCustomSubPickup, 39);
        sViewsWithIds.put(R.id.llTopCustomDelivery, 40);
        sViewsWithIds.put(R.id.llTopCustomPickup, 41);
        sViewsWithIds.put(R.id.llDeliveryDate, 42);
        sViewsWithIds.put(R.id.tvOrderDateLabel, 43);
        sViewsWithIds.put(R.id.llDeliveryInstructions, 44);
        sViewsWithIds.put(R.id.tvDeliveryInstructions, 45);
        sViewsWithIds.put(R.id.etDeliveryInstructions, 46);
        sViewsWithIds.put(R.id.rvDeliveryInstructions, 47);
        sViewsWithIds.put(R.id.llTip, 48);
        sViewsWithIds.put(R.id.rgTip, 49);
        sViewsWithIds.put(R.id.rbNo, 50);
        sViewsWithIds.put(R.id.rb1, 51);
        sViewsWithIds.put(R.id.rb2, 52);
        sViewsWithIds.put(R.id.rbCustom, 53);
        sViewsWithIds.put(R.id.rbEdit, 54);
        sViewsWithIds.put(R.id.rvCartItems, 55);
        sViewsWithIds.put(R.id.tvSelectProducts, 56);
        sViewsWithIds.put(R.id.ivSelectProducts, 57);
        sViewsWithIds.put(R.id.etPromocode, 58);
        sViewsWithIds.put(R.id.animationRedeemLoading, 59);
        sViewsWithIds.put(R.id.llRedeem, 60);
        sViewsWithIds.put(R.id.cbRedeem, 61);
        sViewsWithIds.put(R.id.tvRedeemPoints, 62);
        sViewsWithIds.put(R.id.llCharity, 63);
        sViewsWithIds.put(R.id.cbCharity, 64);
        sViewsWithIds.put(R.id.tvCharityAmount, 65);
        sViewsWithIds.put(R.id.tvSubtotal, 66);
        sViewsWithIds.put(R.id.ll_ServiceCharge, 67);
        sViewsWithIds.put(R.id.tvServiceFee, 68);
        sViewsWithIds.put(R.id.llDeliveryFee, 69);
        sViewsWithIds.put(R.id.tvDeliveryFee, 70);
        sViewsWithIds.put(R.id.llSurcharges, 71);
        sViewsWithIds.put(R.id.rvSurchages, 72);
        sViewsWithIds.put(R.id.ll_Reward_Discount, 73);
        sViewsWithIds.put(R.id.tvRewardDiscount, 74);
        sViewsWithIds.put(R.id.ll_Discount, 75);
        sViewsWithIds.put(R.id.tvDiscountTitle, 76);
        sViewsWithIds.put(R.id.tvDiscount, 77);
        sViewsWithIds.put(R.id.ll_CharityTitle, 78);
        sViewsWithIds.put(R.id.tvCharityMessageTitle, 79);
        sViewsWithIds.put(R.id.tvCharityAmountTitle, 80);
        sViewsWithIds.put(R.id.ll_DriverTip, 81);
        sViewsWithIds.put(R.id.tvDriverTip, 82);
        sViewsWithIds.put(R.id.tvDriverTipAmount, 83);
        sViewsWithIds.put(R.id.tvTotal, 84);
        sViewsWithIds.put(R.id.llSplitWalletMethod, 85);
        sViewsWithIds.put(R.id.ivWalletSplit, 86);
        sViewsWithIds.put(R.id.tvWalletSplitName, 87);
        sViewsWithIds.put(R.id.tvWalletSplitInfo, 88);
        sViewsWithIds.put(R.id.llPaymentMethod, 89);
        sViewsWithIds.put(R.id.ivPaymentMethod, 90);
        sViewsWithIds.put(R.id.tvPaymentMethodName, 91);
        sViewsWithIds.put(R.id.etOrderInstruction, 92);
        sViewsWithIds.put(R.id.llEarn, 93);
        sViewsWithIds.put(R.id.tvEarn, 94);
        sViewsWithIds.put(R.id.ivBasket, 95);
        // 96 is the highest slot used, so mapBindings is asked for an array of 97 entries (indexes
        // 0 to 96); adding a view here with a higher slot would also require raising that count.
        sViewsWithIds.put(R.id.tvOrderTotal, 96);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Null when slot 12 holds no view, because the constructor only calls ShimmerCartBinding.bind
     * when that view exists; any code using this field has to allow for null.
     */
    @Nullable
    private final com.alrovik.databinding.ShimmerCartBinding shimmerBinding;
    // listeners
    private final android.view.View.OnClickListener mSelectProductsCallback;
    private final android.view.View.OnClickListener mApplyPromocodeCallback;
    private final android.view.View.OnClickListener mCustomDeliveryCallback;
    private final android.view.View.OnClickListener mSelectDateCallback;
    private final android.view.View.OnClickListener mCustomPickupCallback;
    private final android.view.View.OnClickListener mEditOrderCallback;
    private final android.view.View.OnClickListener mSelectAddressCallback;
    private final android.view.View.OnClickListener mVoucherListCallback;
    private final android.view.View.OnClickListener mPlaceOrderCallback;
    private final android.view.View.OnClickListener mCloseSplitCallback;

    /**
     * Builds the 97-slot view array from root with the id table above and hands it to the private
     * constructor; slot 0 of that array is the root RelativeLayout.
     */
    public FragmentCartCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 97, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must stay in the exact order of the superclass constructor's parameters, because
     * the views are matched by position, not by name; the 0 passed first is the number of
     * observable fields, which is why onFieldChange has nothing to react to.
     */
    private FragmentCartCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[59]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[64]
            , (android.widget.CheckBox) bindings[61]
            , (android.widget.EditText) bindings[46]
            , (android.widget.EditText) bindings[92]
            , (android.widget.EditText) bindings[58]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[95]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[41]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.FrameLayout) bindings[29]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RadioButton) bindings[51]
            , (android.widget.RadioButton) bindings[52]
            , (android.widget.RadioButton) bindings[53]
            , (android.widget.RadioButton) bindings[54]
            , (android.widget.RadioButton) bindings[50]
            , (android.widget.RadioGroup) bindings[49]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[72]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[33]
            );
        // Clears the lookup tags that mapBindings read on these tag-located views, once each view
        // is held in its own field.
        this.btnApplyPromocode.setTag(null);
        this.ivCloseSplit.setTag(null);
        this.llCustomDelivery.setTag(null);
        this.llCustomPickup.setTag(null);
        this.llLoading.setTag(null);
        this.llPlaceOrder.setTag(null);
        this.llSelectProducts.setTag(null);
        // Slot 0 is always the root view of this layout; its tag is cleared for the same reason as
        // the views above.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        android.view.View view2;
        view2 = (android.view.View) bindings[12];
        // Wraps the slot-12 view in its own binding only when present; a missing view leaves
        // shimmerBinding null rather than failing.
        this.shimmerBinding = (view2 != null) ? com.alrovik.databinding.ShimmerCartBinding.bind(view2) : null;
        this.tvChangeLocation.setTag(null);
        this.tvDeliveryDate.setTag(null);
        this.tvEditOrder.setTag(null);
        this.tvVoucherLists.setTag(null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // listeners
        mSelectProductsCallback = new OnClickListener(this, 5);
        mApplyPromocodeCallback = new OnClickListener(this, 6);
        mCustomDeliveryCallback = new OnClickListener(this, 2);
        mSelectDateCallback = new OnClickListener(this, 4);
        mCustomPickupCallback = new OnClickListener(this, 3);
        mEditOrderCallback = new OnClickListener(this, 9);
        mSelectAddressCallback = new OnClickListener(this, 1);
        mVoucherListCallback = new OnClickListener(this, 7);
        mPlaceOrderCallback = new OnClickListener(this, 10);
        mCloseSplitCallback = new OnClickListener(this, 8);
        // Schedules the first executeBindings; without it the ten listeners would exist but never
        // be attached, and the views would ignore taps until some other call requested a rebind.
        invalidateAll();
    }

    /**
     * Replaces every pending flag with 0x2 alone, including the all-ones starting value of
     * mDirtyFlags, and asks for a rebind so that executeBindings attaches all ten listeners again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from any invalidateAll or setCartViewModel call until the next executeBindings
     * zeroes the flags.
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
     * Accepts only BR.cartViewModel and returns true for it; any other id returns false and leaves
     * the binding untouched, while an object of the wrong type for that id fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.cartViewModel == variableId) {
            setCartViewModel((com.alrovik.ui.cart.CartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, sets flag 0x1 and notifies observers of BR.cartViewModel.
     * executeBindings does no work for 0x1 alone, because each tap reads mCartViewModel when it
     * happens; passing null makes every later tap do nothing.
     */
    @Override
    public void setCartViewModel(@Nullable com.alrovik.ui.cart.CartViewModel CartViewModel) {
        this.mCartViewModel = CartViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cartViewModel);
        super.requestRebind();
    }

    /**
     * Always false: the superclass was given 0 observable fields, so no field change can mark this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and then zeroes the flags inside the lock, so a flag set while the rest of this
     * method runs stays pending for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
        // Only flag 0x2, set by invalidateAll, attaches listeners. For example, after
        // setCartViewModel alone the flags are 0x1, 0x1 & 0x2 is 0, and no view is touched.
        if ((dirtyFlags & 0x2L) != 0) {
                this.btnApplyPromocode.setOnClickListener(mApplyPromocodeCallback);
                this.ivCloseSplit.setOnClickListener(mCloseSplitCallback);
                this.llCustomDelivery.setOnClickListener(mCustomDeliveryCallback);
                this.llCustomPickup.setOnClickListener(mCustomPickupCallback);
                this.llPlaceOrder.setOnClickListener(mPlaceOrderCallback);
                this.llSelectProducts.setOnClickListener(mSelectProductsCallback);
                this.tvChangeLocation.setOnClickListener(mSelectAddressCallback);
                this.tvDeliveryDate.setOnClickListener(mSelectDateCallback);
                this.tvEditOrder.setOnClickListener(mEditOrderCallback);
                this.tvVoucherLists.setOnClickListener(mVoucherListCallback);
        }
    }

    // Routes each click callback id to the matching navigator action
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case follows the same pattern: it reads mCartViewModel and then its navigator at
        // tap time and silently drops the tap if either is null. For example, a tap on
        // tvChangeLocation carries id 1 and ends in navigator.selectAddress().
        switch(sourceId) {
            case 1: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.selectAddress();
                    }
                }
                break;
            }
            // Ids 2 and 3 come from llCustomDelivery and llCustomPickup respectively, matching the
            // listener assignments in executeBindings.
            case 2: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.llCustomDeliveryClick();
                    }
                }
                break;
            }
            case 3: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.llCustomPickupClick();
                    }
                }
                break;
            }
            // Id 4 is the tvDeliveryDate listener.
            case 4: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.selectDateClick();
                    }
                }
                break;
            }
            case 5: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.selectProductsClick();
                    }
                }
                break;
            }
            // Id 6 is the btnApplyPromocode listener; applying a code from that button depends on
            // the navigator being set at the time of the tap.
            case 6: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.btnApplyPromocode();
                    }
                }
                break;
            }
            case 7: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.voucherListClick();
                    }
                }
                break;
            }
            // Id 8 is the ivCloseSplit listener.
            case 8: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.ivCloseSplitClick();
                    }
                }
                break;
            }
            case 9: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.editOrderClick();
                    }
                }
                break;
            }
            // Id 10 is the llPlaceOrder listener; with no view model or navigator set, tapping
            // that view does nothing and raises no error.
            case 10: {
                CartViewModel cartViewModel = mCartViewModel;
                if (cartViewModel != null) {
                    CartNavigator navigator = cartViewModel.getNavigator();
                    if (navigator != null) {
                        navigator.placeOrderClick();
                    }
                }
                break;
            }
            // Ids outside 1 to 10 fall through and are ignored; the constructor only creates
            // listeners with ids 1 to 10.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cartViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
