/*
 * Holds the views of the about screen, passed in once by a subclass constructor, and the
 * AboutViewModel that the subclass stores through setAboutViewModel. There are eight views: four
 * LinearLayout rows and four TextViews.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.about.AboutViewModel;

/**
 * Base binding for fragment_about; fields in the order FragmentAboutBindingImpl passes them.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCopyright;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llTermCondition;

  @NonNull
  public final LinearLayout llVisitwebsite;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermCondition;

  @NonNull
  public final TextView tvVisitWebsite;

  @Bindable
  protected AboutViewModel mAboutViewModel;

  /**
   * The arguments are positional, and four share the LinearLayout type while four share TextView.
   * Swapping two of one type compiles but wires the wrong view. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llCopyright, LinearLayout llPrivacyPolicy, LinearLayout llTermCondition, LinearLayout llVisitwebsite, TextView tvCopyright, TextView tvPrivacyPolicy, TextView tvTermCondition, TextView tvVisitWebsite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCopyright = llCopyright;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llTermCondition = llTermCondition;
    this.llVisitwebsite = llVisitwebsite;
    this.tvCopyright = tvCopyright;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermCondition = tvTermCondition;
    this.tvVisitWebsite = tvVisitWebsite;
  }

  public abstract void setAboutViewModel(@Nullable AboutViewModel aboutViewModel);
}
