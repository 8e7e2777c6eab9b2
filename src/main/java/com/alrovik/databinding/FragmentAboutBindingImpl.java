/*
 * Binds the about screen's layout. It collects the root layout and eight child views into an
 * index-keyed array and hands them to the parent binding. It then wires four row layouts to click
 * callbacks. Each click reaches _internalCallbackOnClick with its callback's source id, which
 * reads the current AboutViewModel and calls one method on its navigator. A dirty-flag long,
 * guarded by synchronized(this), records what needs rebinding, and the constructor marks a full
 * rebind so the first executeBindings attaches the listeners.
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

public class FragmentAboutBindingImpl extends FragmentAboutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps view ids to slots 5 through 8 of the bindings array; slots 0 to 4 have no entry
        // here and are filled from the views' binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvVisitWebsite, 5);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 6);
        sViewsWithIds.put(R.id.tvTermCondition, 7);
        sViewsWithIds.put(R.id.tvCopyright, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback78;
    private final View.OnClickListener mCallback79;
    private final View.OnClickListener mCallback76;
    private final View.OnClickListener mCallback77;

    public FragmentAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 sizes the array returned by mapBindings, one slot for each index 0 to 8 that
        // the private constructor reads; a new view id with index 9 or above needs this raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, so nothing is watched and onFieldChange
        // can always return false. The casts expect LinearLayouts at slots 1 to 4 and TextViews at
        // 5 to 8; a layout that disagrees fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags these views carried for mapping, now that they are held as fields.
        this.llCopyright.setTag(null);
        this.llPrivacyPolicy.setTag(null);
        this.llTermCondition.setTag(null);
        this.llVisitwebsite.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback78 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback79 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback76 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback77 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings pass attaches the listeners; the
        // callbacks above must already be assigned when that pass reads them.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x2, the only bit executeBindings acts on, then asks for a
     * rebind; the 0x1 view-model bit has no branch there, so overwriting it loses no work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains; executeBindings clears them all, and there are no included
     * bindings to ask.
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
     * Handles only BR.aboutViewModel and returns false for any other id so the caller knows it was
     * not applied; a non-null value of another type throws ClassCastException at the cast, while
     * null is passed on and clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.aboutViewModel == variableId) {
            setAboutViewModel((com.alrovik.ui.about.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, sets bit 0x1, notifies observers and schedules a rebind. The rebind
     * attaches nothing new, because the click handlers read mAboutViewModel at click time, so a
     * replaced view model takes effect on the next click.
     */
    public void setAboutViewModel(@Nullable com.alrovik.ui.about.AboutViewModel AboutViewModel) {
        this.mAboutViewModel = AboutViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.aboutViewModel);
        super.requestRebind();
    }

    /**
     * With no observable fields registered, no change notification is ever handled here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, so bits set during this pass schedule
     * another pass instead of being lost; only the 0x2 bit leads to view work.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // aboutViewModel
        com.alrovik.ui.about.AboutViewModel aboutViewModel = mAboutViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.llCopyright.setOnClickListener(mCallback79);
            this.llPrivacyPolicy.setOnClickListener(mCallback77);
            this.llTermCondition.setOnClickListener(mCallback78);
            this.llVisitwebsite.setOnClickListener(mCallback76);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mAboutViewModel once, then its navigator, and skips the call if either
        // is null, so a click before both are set does nothing; an id outside 1 to 4 matches no
        // case and is ignored.
        switch(sourceId) {
            case 1: {
                // aboutViewModel != null
                boolean aboutViewModelJavaLangObjectNull = false;
                // aboutViewModel
                com.alrovik.ui.about.AboutViewModel aboutViewModel = mAboutViewModel;



                aboutViewModelJavaLangObjectNull = (aboutViewModel) != (null);
                if (aboutViewModelJavaLangObjectNull) {




                    // aboutViewModel.getNavigator()
                    com.alrovik.ui.about.AboutNavigator aboutViewModelNavigator = aboutViewModel.getNavigator();


                    // aboutViewModel.getNavigator() != null
                    boolean aboutViewModelNavigatorJavaLangObjectNull = false;



                    aboutViewModelNavigatorJavaLangObjectNull = (aboutViewModelNavigator) != (null);
                    if (aboutViewModelNavigatorJavaLangObjectNull) {




                        // Reached from the llVisitwebsite row through id 1.
                        aboutViewModelNavigator.visitWebsiteClick();
                    }
                }
                break;
            }
            // Privacy row, id 2, with the same two null checks as case 1.
            case 2: {
                // aboutViewModel != null
                boolean aboutViewModelJavaLangObjectNull = false;
                // aboutViewModel
                com.alrovik.ui.about.AboutViewModel aboutViewModel = mAboutViewModel;



                aboutViewModelJavaLangObjectNull = (aboutViewModel) != (null);
                if (aboutViewModelJavaLangObjectNull) {




                    // aboutViewModel.getNavigator()
                    com.alrovik.ui.about.AboutNavigator aboutViewModelNavigator = aboutViewModel.getNavigator();


                    // aboutViewModel.getNavigator() != null
                    boolean aboutViewModelNavigatorJavaLangObjectNull = false;



                    aboutViewModelNavigatorJavaLangObjectNull = (aboutViewModelNavigator) != (null);
                    if (aboutViewModelNavigatorJavaLangObjectNull) {




                        aboutViewModelNavigator.privacyClick();
                    }
                }
                break;
            }
            // Terms row, id 3.
            case 3: {
                // aboutViewModel != null
                boolean aboutViewModelJavaLangObjectNull = false;
                // aboutViewModel
                com.alrovik.ui.about.AboutViewModel aboutViewModel = mAboutViewModel;



                aboutViewModelJavaLangObjectNull = (aboutViewModel) != (null);
                if (aboutViewModelJavaLangObjectNull) {




                    // aboutViewModel.getNavigator()
                    com.alrovik.ui.about.AboutNavigator aboutViewModelNavigator = aboutViewModel.getNavigator();


                    // aboutViewModel.getNavigator() != null
                    boolean aboutViewModelNavigatorJavaLangObjectNull = false;



                    aboutViewModelNavigatorJavaLangObjectNull = (aboutViewModelNavigator) != (null);
                    if (aboutViewModelNavigatorJavaLangObjectNull) {




                        aboutViewModelNavigator.termsConditionClick();
                    }
                }
                break;
            }
            case 4: {
                // aboutViewModel != null
                boolean aboutViewModelJavaLangObjectNull = false;
                // aboutViewModel
                com.alrovik.ui.about.AboutViewModel aboutViewModel = mAboutViewModel;



                aboutViewModelJavaLangObjectNull = (aboutViewModel) != (null);
                if (aboutViewModelJavaLangObjectNull) {




                    // aboutViewModel.getNavigator()
                    com.alrovik.ui.about.AboutNavigator aboutViewModelNavigator = aboutViewModel.getNavigator();


                    // aboutViewModel.getNavigator() != null
                    boolean aboutViewModelNavigatorJavaLangObjectNull = false;



                    aboutViewModelNavigatorJavaLangObjectNull = (aboutViewModelNavigator) != (null);
                    if (aboutViewModelNavigatorJavaLangObjectNull) {




                        aboutViewModelNavigator.copyrightClick();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
