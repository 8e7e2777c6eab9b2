/*
 * Binds the add-on and ingredient layout to an AddonIngrediantsViewModel and turns taps on nine
 * views into calls on that view model's navigator. The nine views are llAddonsSelect,
 * llIngredientsSelect, ivMinusModified, ivPlusModified, cvAddSpecialInstruction,
 * btnRemoveInstruction, btnConfirmInstruction, btnCancel and btnConfirm. The constructor fills a
 * 34-slot view array, clears the tags of the root and the nine clickable views, builds nine
 * callbacks numbered 1 to 9 and marks bit 1 dirty. executeBindings attaches the callbacks on that
 * pass. Each tap re-reads the view model and navigator and does nothing if either is null.
 */
package com.alrovik.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.R;

public class FragmentMenuaddonIngrediantBottomfragmentBindingImpl extends FragmentMenuaddonIngrediantBottomfragmentBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null because this layout has no included layouts. sViewsWithIds maps view ids
     * to array slots for mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 10 to 33 are filled by id. Slots 0 to 9 do not appear here; they hold the root
        // plus the nine views wired to click callbacks.
        sViewsWithIds.put(R.id.llLoadingView, 10);
        sViewsWithIds.put(R.id.lodingView, 11);
        sViewsWithIds.put(R.id.llData, 12);
        sViewsWithIds.put(R.id.tvAddonsSelect, 13);
        sViewsWithIds.put(R.id.vAddonsSelect, 14);
        sViewsWithIds.put(R.id.tvIngredientsSelect, 15);
        sViewsWithIds.put(R.id.vIngredientsSelect, 16);
        sViewsWithIds.put(R.id.ivProduct, 17);
        sViewsWithIds.put(R.id.tvProductName, 18);
        sViewsWithIds.put(R.id.llEditQty, 19);
        sViewsWithIds.put(R.id.rlMinusModified, 20);
        sViewsWithIds.put(R.id.tvModifiedQuantity, 21);
        sViewsWithIds.put(R.id.rlPlusModified, 22);
        sViewsWithIds.put(R.id.tvPrice, 23);
        sViewsWithIds.put(R.id.llInstructions, 24);
        sViewsWithIds.put(R.id.etSpecialInstruction, 25);
        sViewsWithIds.put(R.id.etSpecialInstructionPrice, 26);
        sViewsWithIds.put(R.id.llLoading, 27);
        sViewsWithIds.put(R.id.tvMessage, 28);
        sViewsWithIds.put(R.id.llIngredientsView, 29);
        sViewsWithIds.put(R.id.rvProductIngredients, 30);
        sViewsWithIds.put(R.id.llAddonsView, 31);
        sViewsWithIds.put(R.id.rvProductAddons, 32);
        sViewsWithIds.put(R.id.llActions, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Nine click callbacks, one per clickable view. Each is built once in the constructor and
     * reused by every pass that wires listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback97;
    @Nullable
    private final android.view.View.OnClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;
    /**
     * mCallback91 carries number 1. Across the nine fields, the suffix minus 90 gives the callback
     * number, from 91 to 99 against 1 to 9.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback91;

    public FragmentMenuaddonIngrediantBottomfragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 34 is the highest slot, 33, plus one. Adding a view with a larger slot needs this count
        // raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentMenuaddonIngrediantBottomfragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The base class receives each entry cast to its widget type in a fixed argument order. A
        // cast throws ClassCastException if the inflated view at that slot has another type.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[26]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            );
        // Tags are cleared on the nine views that get listeners below, plus the root. Views found
        // by id keep their tags.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.btnConfirmInstruction.setTag(null);
        this.btnRemoveInstruction.setTag(null);
        this.cvAddSpecialInstruction.setTag(null);
        this.ivMinusModified.setTag(null);
        this.ivPlusModified.setTag(null);
        this.llAddonsSelect.setTag(null);
        this.llIngredientsSelect.setTag(null);
        // The root LinearLayout comes from slot 0. It is kept here because the base class call
        // above never receives slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback99 = new com.alrovik.generated.callback.OnClickListener(this, 9);
        mCallback96 = new com.alrovik.generated.callback.OnClickListener(this, 6);
        mCallback94 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback92 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback98 = new com.alrovik.generated.callback.OnClickListener(this, 8);
        mCallback97 = new com.alrovik.generated.callback.OnClickListener(this, 7);
        mCallback95 = new com.alrovik.generated.callback.OnClickListener(this, 5);
        mCallback93 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback91 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // Leaves bit 1 set, so the first pass wires all nine listeners even if setAddonViewModel
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. The initial all-ones value and any bit 0 set
                // before this point are both replaced by 0x2.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes in a row can share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any nonzero flags. A pending bit 0 alone still reports work, even
            // though executeBindings changes no view for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The literal 4 is the only variable id accepted, and the setter below passes the same 4
        // to notifyPropertyChanged, so the two must stay equal. Other ids return false. A wrong
        // object type throws ClassCastException, and null is stored and disables every tap.
        if (4 == variableId) {
            setAddonViewModel((com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAddonViewModel(@Nullable com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel) {
        this.mAddonViewModel = AddonViewModel;
        synchronized(this) {
            // ORing keeps bit 1 if the construction pass has not run yet: 0x2 | 0x1 gives 0x3, and
            // that one pass wires the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // This only schedules a pass. The next tap uses the new view model whether or not that
        // pass has run, because the callbacks read the field directly.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields of the view model are observed, so this never reports a change and never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen in one locked step. A setter that runs afterwards
            // raises its bit again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;
        // Example: 0x3 & 0x2 = 0x2, which is nonzero, so the listeners are set. A later set leaves
        // 0x1, and 0x1 & 0x2 = 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view receives the callback whose number maps to its navigator method. The order
            // of these nine calls does not matter, but the pairing does.
            this.btnCancel.setOnClickListener(mCallback98);
            this.btnConfirm.setOnClickListener(mCallback99);
            this.btnConfirmInstruction.setOnClickListener(mCallback97);
            this.btnRemoveInstruction.setOnClickListener(mCallback96);
            this.cvAddSpecialInstruction.setOnClickListener(mCallback95);
            this.ivMinusModified.setOnClickListener(mCallback93);
            this.ivPlusModified.setOnClickListener(mCallback94);
            this.llAddonsSelect.setOnClickListener(mCallback91);
            this.llIngredientsSelect.setOnClickListener(mCallback92);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case belongs to one callback number from 1 to 9, and any other value runs nothing.
        // The clicked view argument is never used by any case.
        switch(sourceId) {
            case 1: {
                // AddonViewModel != null
                boolean AddonViewModelJavaLangObjectNull = false;
                // AddonViewModel
                com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;



                // The view model is taken from the field at tap time, so taps follow whichever
                // model was set last.
                AddonViewModelJavaLangObjectNull = (AddonViewModel) != (null);
                if (AddonViewModelJavaLangObjectNull) {
                    // AddonViewModel != null
                    boolean AddonViewModelJavaLangObjectNull1 = false;

                    // AddonViewModel.getNavigator() != null
                    boolean AddonViewModelGetNavigatorJavaLangObjectNull = false;
                    // AddonViewModel.getNavigator()
                    com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator AddonViewModelGetNavigator = null;
                    // AddonViewModel
                    com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel2 = mAddonViewModel;


                    // Reads the field again and checks it again before calling getNavigator, then
                    // requires a non-null navigator. A null at either step ends the tap silently.
                    AddonViewModelJavaLangObjectNull1 = (AddonViewModel2) != (null);
                    if (AddonViewModelJavaLangObjectNull1) {


                        AddonViewModelGetNavigator = AddonViewModel2.getNavigator();

                        AddonViewModelGetNavigatorJavaLangObjectNull = (AddonViewModelGetNavigator) != (null);
                        if (AddonViewModelGetNavigatorJavaLangObjectNull) {




                            // Reached for callback 1, bound to llAddonsSelect, only after both
                            // guards pass.
                            AddonViewModelGetNavigator.llAddonClick();
                        }
                    }
                }
                break;
            }
            case 2: {
                // AddonViewModel != null
                boolean AddonViewModelJavaLangObjectNull = false;
                // AddonViewModel
                com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;



                // Callback 2, from llIngredientsSelect, follows the same two-level null guard as
                // case 1.
                AddonViewModelJavaLangObjectNull = (AddonViewModel) != (null);
                if (AddonViewModelJavaLangObjectNull) {
                    // AddonViewModel != null
                    boolean AddonViewModelJavaLangObjectNull1 = false;

                    // AddonViewModel.getNavigator() != null
                    boolean AddonViewModelGetNavigatorJavaLangObjectNull = false;
                    // AddonViewModel.getNavigator()
                    com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator AddonViewModelGetNavigator = null;
                    // AddonViewModel
                    com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel2 = mAddonViewModel;


                    AddonViewModelJavaLangObjectNull1 = (AddonViewModel2) != (null);
                    if (AddonViewModelJavaLangObjectNull1) {


                        AddonViewModelGetNavigator = AddonViewModel2.getNavigator();

                        AddonViewModelGetNavigatorJavaLangObjectNull = (AddonViewModelGetNavigator) != (null);
                        if (AddonViewModelGetNavigatorJavaLangObjectNull) {




                            // The navigator decides what selecting ingredients means; this binding
                            // only forwards the tap.
                            AddonViewModelGetNavigator.llIngredientClick();
                        }
                    }
                }
                break;
            }
            case 3: {
                // AddonViewModel != null
                boolean AddonViewModelJavaLangObjectNull = false;
                // AddonViewModel
                com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;



                // Callback 3 comes from ivMinusModified. Nothing in this case changes any value
                // itself; it only calls the navigator.
                AddonViewModelJavaLangObjectNull = (AddonViewModel) != (null);
                if (AddonViewModelJavaLangObjectNull) {
                    // AddonViewModel != null
                    boolean AddonViewModelJavaLangObjectNull1 = false;

                    // AddonViewModel.getNavigator() != null
                    boolean AddonViewModelGetNavigatorJavaLangObjectNull = false;
                    // AddonViewModel.getNavigator()
                    com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator AddonViewModelGetNavigator = null;
                    // AddonViewModel
                    com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel2 = mAddonViewModel;


                    AddonViewModelJavaLangObjectNull1 = (AddonViewModel2) != (null);
                    if (AddonViewModelJavaLangObjectNull1) {


                        AddonViewModelGetNavigator = AddonViewModel2.getNavigator();

                        AddonViewModelGetNavigatorJavaLangObjectNull = (AddonViewModelGetNavigator) != (null);
                        if (AddonViewModelGetNavigatorJavaLangObjectNull) {




                            // Runs once per tap, so repeated taps call ivMinusModifyClick once
                            // each.
                            AddonViewModelGetNavigator.ivMinusModifyClick();
                        }
                    }
                }
                break;
            }
            case 4: {
                // AddonViewModel != null
                boolean AddonViewModelJavaLangObjectNull = false;
                // AddonViewModel
                com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;



                // Callback 4, from ivPlusModified, uses the same guard with a different navigator
                // method.
                AddonViewModelJavaLangObjectNull = (AddonViewModel) != (null);
                if (AddonViewModelJavaLangObjectNull) {
                    // AddonViewModel != null
                    boolean AddonViewModelJavaLangObjectNull1 = false;

                    // AddonViewModel.getNavigator() != null
                    boolean AddonViewModelGetNavigatorJavaLangObjectNull = false;
                    // AddonViewModel.getNavigator()
                    com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator AddonViewModelGetNavigator = null;
                    // AddonViewModel
                    com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel2 = mAddonViewModel;


                    AddonViewModelJavaLangObjectNull1 = (AddonViewModel2) != (null);
                    if (AddonViewModelJavaLangObjectNull1) {


                        AddonViewModelGetNavigator = AddonViewModel2.getNavigator();

                        AddonViewModelGetNavigatorJavaLangObjectNull = (AddonViewModelGetNavigator) != (null);
                        if (AddonViewModelGetNavigatorJavaLangObjectNull) {




                            AddonViewModelGetNavigator.ivPlusModifyClick();
                        }
                    }
                }
                break;
            }
            case 5: {
                // AddonViewModel != null
                boolean AddonViewModelJavaLangObjectNull = false;
                // AddonViewModel
                com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;



                // Callback 5 comes from the cvAddSpecialInstruction card, which is a CardView
                // rather than a button but is wired the same way.
                AddonViewModelJavaLangObjectNull = (AddonViewModel) != (null);
                if (AddonViewModelJavaLangObjectNull) {
                    // AddonViewModel != null
                    boolean AddonViewModelJavaLangObjectNull1 = false;

                    // AddonViewModel.getNavigator() != null
                    boolean AddonViewModelGetNavigatorJavaLangObjectNull = false;
                    // AddonViewModel.getNavigator()
                    com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator AddonViewModelGetNavigator = null;
                    // AddonViewModel
                    com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel2 = mAddonViewModel;


                    AddonViewModelJavaLangObjectNull1 = (AddonViewModel2) != (null);
                    if (AddonViewModelJavaLangObjectNull1) {


                        AddonViewModelGetNavigator = AddonViewModel2.getNavigator();

                        AddonViewModelGetNavigatorJavaLangObjectNull = (AddonViewModelGetNavigator) != (null);
                        if (AddonViewModelGetNavigatorJavaLangObjectNull) {




                            AddonViewModelGetNavigator.cvAddSpecialInstructionClick();
                        }
                    }
                }
                break;
            }
            case 6: {
                // AddonViewModel != null
                boolean AddonViewModelJavaLangObjectNull = false;
                // AddonViewModel
                com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;



                // Callback 6, from btnRemoveInstruction. Its navigator method is
                // btnRemoveInstructionsClick.
                AddonViewModelJavaLangObjectNull = (AddonViewModel) != (null);
                if (AddonViewModelJavaLangObjectNull) {
                    // AddonViewModel != null
                    boolean AddonViewModelJavaLangObjectNull1 = false;

                    // AddonViewModel.getNavigator() != null
                    boolean AddonViewModelGetNavigatorJavaLangObjectNull = false;
                    // AddonViewModel.getNavigator()
                    com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator AddonViewModelGetNavigator = null;
                    // AddonViewModel
                    com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel2 = mAddonViewModel;


                    AddonViewModelJavaLangObjectNull1 = (AddonViewModel2) != (null);
                    if (AddonViewModelJavaLangObjectNull1) {


                        AddonViewModelGetNavigator = AddonViewModel2.getNavigator();

                        AddonViewModelGetNavigatorJavaLangObjectNull = (AddonViewModelGetNavigator) != (null);
                        if (AddonViewModelGetNavigatorJavaLangObjectNull) {




                            AddonViewModelGetNavigator.btnRemoveInstructionsClick();
                        }
                    }
                }
                break;
            }
            case 7: {
                // AddonViewModel != null
                boolean AddonViewModelJavaLangObjectNull = false;
                // AddonViewModel
                com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;



                // Callback 7, from btnConfirmInstruction, goes to btnConfirmInstructionsClick.
                AddonViewModelJavaLangObjectNull = (AddonViewModel) != (null);
                if (AddonViewModelJavaLangObjectNull) {
                    // AddonViewModel != null
                    boolean AddonViewModelJavaLangObjectNull1 = false;

                    // AddonViewModel.getNavigator() != null
                    boolean AddonViewModelGetNavigatorJavaLangObjectNull = false;
                    // AddonViewModel.getNavigator()
                    com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator AddonViewModelGetNavigator = null;
                    // AddonViewModel
                    com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel2 = mAddonViewModel;


                    AddonViewModelJavaLangObjectNull1 = (AddonViewModel2) != (null);
                    if (AddonViewModelJavaLangObjectNull1) {


                        AddonViewModelGetNavigator = AddonViewModel2.getNavigator();

                        AddonViewModelGetNavigatorJavaLangObjectNull = (AddonViewModelGetNavigator) != (null);
                        if (AddonViewModelGetNavigatorJavaLangObjectNull) {




                            AddonViewModelGetNavigator.btnConfirmInstructionsClick();
                        }
                    }
                }
                break;
            }
            case 8: {
                // AddonViewModel != null
                boolean AddonViewModelJavaLangObjectNull = false;
                // AddonViewModel
                com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;



                // Callback 8, from btnCancel. With a null view model or navigator, a cancel tap
                // does nothing.
                AddonViewModelJavaLangObjectNull = (AddonViewModel) != (null);
                if (AddonViewModelJavaLangObjectNull) {
                    // AddonViewModel != null
                    boolean AddonViewModelJavaLangObjectNull1 = false;

                    // AddonViewModel.getNavigator() != null
                    boolean AddonViewModelGetNavigatorJavaLangObjectNull = false;
                    // AddonViewModel.getNavigator()
                    com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator AddonViewModelGetNavigator = null;
                    // AddonViewModel
                    com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel2 = mAddonViewModel;


                    AddonViewModelJavaLangObjectNull1 = (AddonViewModel2) != (null);
                    if (AddonViewModelJavaLangObjectNull1) {


                        AddonViewModelGetNavigator = AddonViewModel2.getNavigator();

                        AddonViewModelGetNavigatorJavaLangObjectNull = (AddonViewModelGetNavigator) != (null);
                        if (AddonViewModelGetNavigatorJavaLangObjectNull) {




                            AddonViewModelGetNavigator.btnCancelClick();
                        }
                    }
                }
                break;
            }
            case 9: {
                // AddonViewModel != null
                boolean AddonViewModelJavaLangObjectNull = false;
                // AddonViewModel
                com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel = mAddonViewModel;



                // Callback 9, from btnConfirm, is the last case. Its navigator method shares the
                // name btnConfirmClick with the reservation screen's confirm handler, but it is
                // called on an AddonIngredientsNavigator.
                AddonViewModelJavaLangObjectNull = (AddonViewModel) != (null);
                if (AddonViewModelJavaLangObjectNull) {
                    // AddonViewModel != null
                    boolean AddonViewModelJavaLangObjectNull1 = false;

                    // AddonViewModel.getNavigator() != null
                    boolean AddonViewModelGetNavigatorJavaLangObjectNull = false;
                    // AddonViewModel.getNavigator()
                    com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator AddonViewModelGetNavigator = null;
                    // AddonViewModel
                    com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel AddonViewModel2 = mAddonViewModel;


                    AddonViewModelJavaLangObjectNull1 = (AddonViewModel2) != (null);
                    if (AddonViewModelJavaLangObjectNull1) {


                        AddonViewModelGetNavigator = AddonViewModel2.getNavigator();

                        AddonViewModelGetNavigatorJavaLangObjectNull = (AddonViewModelGetNavigator) != (null);
                        if (AddonViewModelGetNavigatorJavaLangObjectNull) {




                            AddonViewModelGetNavigator.btnConfirmClick();
                        }
                    }
                }
                // The break in each case keeps one tap from also running the following case's
                // navigator method.
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addonViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
