/*
 * Maps layout resource ids and view tags to the data-binding classes that bind those layouts.
 * getDataBinder turns an R.layout id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP,
 * picks one of two helper switches by the block of 50 that id falls in, and builds the matching
 * BindingImpl only when the root view's tag equals the expected "layout/<name>_0" string.
 * getLayoutId runs the other way, from such a tag to the R.layout id, and convertBrIdToString
 * turns a binding variable id into its name, each through a nested holder class filled once on
 * first use. Every table is static, filled in a static initializer and only read afterwards. The
 * array form of getDataBinder never returns a binding, and collectDependencies returns an empty
 * list.
 */
package com.alrovik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.databinding.BottomsheetVerifyPhoneEmailBindingImpl;
import com.alrovik.databinding.FragmentChangePasswordBindingImpl;
import com.alrovik.databinding.FragmentHelpMainBindingImpl;
import com.alrovik.databinding.FragmentLoginBindingImpl;
import com.alrovik.databinding.FragmentNoInternetBindingImpl;
import com.alrovik.databinding.FragmentProfileEditBindingImpl;
import com.alrovik.databinding.FragmentRestaurantChatWindowBindingImpl;
import com.alrovik.databinding.FragmentSignupBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;
import com.alrovik.databinding.FragmentUpdateAppBindingImpl;
import com.alrovik.databinding.FragmentVerifyPhoneEmailBindingImpl;
import com.alrovik.databinding.FragmentWelcomeBindingImpl;
import com.alrovik.databinding.FragmentAlrovikChatWindowBindingImpl;
import com.alrovik.databinding.DialogAddressBindingImpl;
import com.alrovik.databinding.FragmentAboutBindingImpl;
import com.alrovik.databinding.FragmentAddCardBindingImpl;
import com.alrovik.databinding.FragmentAddnewAddressBindingImpl;
import com.alrovik.databinding.FragmentAddressesBindingImpl;
import com.alrovik.databinding.FragmentAddresslistBindingImpl;
import com.alrovik.databinding.FragmentCreditsBindingImpl;
import com.alrovik.databinding.FragmentMaintenanceBindingImpl;
import com.alrovik.databinding.FragmentProfileBindingImpl;
import com.alrovik.databinding.FragmentPushNotificationBindingImpl;
import com.alrovik.databinding.FragmentRewardsBindingImpl;
import com.alrovik.databinding.FragmentSettingBindingImpl;
import com.alrovik.databinding.FragmentSmsNotificationBindingImpl;
import com.alrovik.databinding.FragmentWalletBindingImpl;
import com.alrovik.databinding.DialogRestaurantClosedBindingImpl;
import com.alrovik.databinding.FragmentEnterPostcodeBindingImpl;
import com.alrovik.databinding.FragmentHomeBindingImpl;
import com.alrovik.databinding.FragmentMenuitemViewBindingImpl;
import com.alrovik.databinding.FragmentReviewsBindingImpl;
import com.alrovik.databinding.FragmentTabsBindingImpl;
import com.alrovik.databinding.FragmentDineinCheckoutBindingImpl;
import com.alrovik.databinding.FragmentDineinHomeBindingImpl;
import com.alrovik.databinding.FragmentDineinScanBindingImpl;
import com.alrovik.databinding.FragmentCartCheckoutBindingImpl;
import com.alrovik.databinding.FragmentPaymentMethodBindingImpl;
import com.alrovik.databinding.FragmentVoucherListBindingImpl;
import com.alrovik.databinding.FragmentOrderHistoryBindingImpl;
import com.alrovik.databinding.FragmentOrderReceiptBindingImpl;
import com.alrovik.databinding.FragmentOrderTabsBindingImpl;
import com.alrovik.databinding.FragmentTrackOrderBindingImpl;
import com.alrovik.databinding.FragmentChangeReservationDetailsBindingImpl;
import com.alrovik.databinding.FragmentMakeReservationBindingImpl;
import com.alrovik.databinding.FragmentReservationHistoryBindingImpl;
import com.alrovik.databinding.FragmentReservationsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields, and every method reads only static tables, so the result depends only on
 * the arguments and any two instances answer alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids keep the numbers of the full scheme (1 to 63, the layouts in alphabetical order),
   * but only the layouts this build holds are mapped; a layout that joins the build brings back
   * its own constant, lookup put, case, import and tag entry with its number unchanged. Zero is
   * reserved as the "not found" value of the SparseIntArray lookup, so no layout may use it.
   */
  private static final int LAYOUT_BOTTOMSHEETVERIFYPHONEEMAIL = 4;

  /**
   * Each local id must differ from every other, because the helper switches use these constants as
   * case labels and Java rejects two equal labels in one switch; 15 lies in 1 to 50, so its case
   * sits in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 15;

  private static final int LAYOUT_FRAGMENTHELPMAIN = 27;

  private static final int LAYOUT_FRAGMENTLOGIN = 29;

  private static final int LAYOUT_FRAGMENTNOINTERNET = 35;

  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 41;

  /**
   * 48 gives methodIndex (48 - 1) / 50 = 0, so the restaurant chat window layout is bound by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTRESTAURANTCHATWINDOW = 48;

  /**
   * 53 is past the first block: (53 - 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1, not in the first helper, even though it is declared among
   * first-block ids.
   */
  private static final int LAYOUT_FRAGMENTSIGNUP = 53;

  private static final int LAYOUT_FRAGMENTSPLASH = 55;

  /**
   * Local id 57 for R.layout.fragment_alrovik_chat_window: the static block pairs that layout with
   * this constant, and (57 - 1) / 50 = 1 places its case in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTTIFFINTOMCHATWINDOW = 57;

  private static final int LAYOUT_FRAGMENTUPDATEAPP = 59;

  private static final int LAYOUT_FRAGMENTVERIFYPHONEEMAIL = 60;

  /**
   * 63 is the highest id here, and (63 - 1) / 50 = 1. An id above 100 would give methodIndex 2,
   * which getDataBinder has no case for, so that layout would come back as null until a third
   * helper and its case exist.
   */
  private static final int LAYOUT_FRAGMENTWELCOME = 63;

  // account extras (profile, settings, notifications, about, rewards, wallet, cards, credit, addresses, maintenance)
  private static final int LAYOUT_DIALOGADDRESS = 5;

  /**
   * The account ids are spread over both helpers by value: 5, 8 and the others up to 50 go to
   * internalGetViewDataBinding0, while 51, 54 and 62 go to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 8;

  private static final int LAYOUT_FRAGMENTADDCARD = 10;

  private static final int LAYOUT_FRAGMENTADDNEWADDRESS = 11;

  private static final int LAYOUT_FRAGMENTADDRESSES = 12;

  private static final int LAYOUT_FRAGMENTADDRESSLIST = 13;

  private static final int LAYOUT_FRAGMENTCREDITS = 17;

  private static final int LAYOUT_FRAGMENTMAINTENANCE = 30;

  private static final int LAYOUT_FRAGMENTPROFILE = 40;

  private static final int LAYOUT_FRAGMENTPUSHNOTIFICATION = 42;

  /**
   * 50 is the last id of the first block: (50 - 1) / 50 = 0, so fragment_rewards is handled by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTREWARDS = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, so fragment_setting is handled by
   * internalGetViewDataBinding1; moving a constant across the 50/51 boundary means moving its case
   * to the other helper as well.
   */
  private static final int LAYOUT_FRAGMENTSETTING = 51;

  private static final int LAYOUT_FRAGMENTSMSNOTIFICATION = 54;

  private static final int LAYOUT_FRAGMENTWALLET = 62;
  /**
   * 6 places dialog_restaurant_closed in internalGetViewDataBinding0; of the run of six constants
   * from here to fragment_tabs, only 56 goes to the second helper.
   */
  private static final int LAYOUT_DIALOGRESTAURANTCLOSED = 6;

  private static final int LAYOUT_FRAGMENTENTERPOSTCODE = 24;

  private static final int LAYOUT_FRAGMENTHOME = 28;

  private static final int LAYOUT_FRAGMENTMENUITEMVIEW = 33;

  private static final int LAYOUT_FRAGMENTREVIEWS = 49;

  /**
   * (56 - 1) / 50 = 1, so fragment_tabs is bound in internalGetViewDataBinding1 while 24, 28, 33
   * and 49 above stay in the first helper.
   */
  private static final int LAYOUT_FRAGMENTTABS = 56;

  // dine-in
  private static final int LAYOUT_FRAGMENTDINEINCHECKOUT = 19;

  /**
   * The three dine-in ids 19, 20 and 22 all fall in the first block and are bound by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTDINEINHOME = 20;

  private static final int LAYOUT_FRAGMENTDINEINSCAN = 22;
  // checkout (the basket, payment, the voucher list)
  private static final int LAYOUT_FRAGMENTCARTCHECKOUT = 14;

  /**
   * Of the three checkout ids, 14 and 39 go to internalGetViewDataBinding0 and 61,
   * fragment_voucher_list, goes to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTPAYMENTMETHOD = 39;

  private static final int LAYOUT_FRAGMENTVOUCHERLIST = 61;

  // after the order (track order, order history and its pages, the receipt)
  private static final int LAYOUT_FRAGMENTORDERHISTORY = 36;

  private static final int LAYOUT_FRAGMENTORDERRECEIPT = 37;

  private static final int LAYOUT_FRAGMENTORDERTABS = 38;

  /**
   * 58 is the only id of this group past 50, so fragment_track_order is bound in
   * internalGetViewDataBinding1 while 36, 37 and 38 stay in the first helper.
   */
  private static final int LAYOUT_FRAGMENTTRACKORDER = 58;

  // table booking (make a reservation, its details, reservation history and its pages)
  private static final int LAYOUT_FRAGMENTCHANGERESERVATIONDETAILS = 16;

  private static final int LAYOUT_FRAGMENTMAKERESERVATION = 31;

  private static final int LAYOUT_FRAGMENTRESERVATIONHISTORY = 46;

  /**
   * All four reservation ids, 16, 31, 46 and 47, lie in the first block and have their cases in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTRESERVATIONS = 47;

  /**
   * The initial capacity of 63 is the size of the full scheme. It is only a sizing hint, so fewer
   * or more entries both work.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Runs once at class initialization, after INTERNAL_LAYOUT_ID_LOOKUP has been assigned,
    // because its declaration comes earlier in the source; putting the same R.layout key twice
    // would keep only the later local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_verify_phone_email, LAYOUT_BOTTOMSHEETVERIFYPHONEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_main, LAYOUT_FRAGMENTHELPMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_internet, LAYOUT_FRAGMENTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_restaurant_chat_window, LAYOUT_FRAGMENTRESTAURANTCHATWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    // Pairs the alrovik chat window layout with LAYOUT_FRAGMENTTIFFINTOMCHATWINDOW, the constant
    // whose case builds FragmentAlrovikChatWindowBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alrovik_chat_window, LAYOUT_FRAGMENTTIFFINTOMCHATWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_app, LAYOUT_FRAGMENTUPDATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_phone_email, LAYOUT_FRAGMENTVERIFYPHONEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_address, LAYOUT_DIALOGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_card, LAYOUT_FRAGMENTADDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_addnew_address, LAYOUT_FRAGMENTADDNEWADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_addresses, LAYOUT_FRAGMENTADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_addresslist, LAYOUT_FRAGMENTADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credits, LAYOUT_FRAGMENTCREDITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maintenance, LAYOUT_FRAGMENTMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_notification, LAYOUT_FRAGMENTPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rewards, LAYOUT_FRAGMENTREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_notification, LAYOUT_FRAGMENTSMSNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_restaurant_closed, LAYOUT_DIALOGRESTAURANTCLOSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_postcode, LAYOUT_FRAGMENTENTERPOSTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menuitem_view, LAYOUT_FRAGMENTMENUITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reviews, LAYOUT_FRAGMENTREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tabs, LAYOUT_FRAGMENTTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dinein_checkout, LAYOUT_FRAGMENTDINEINCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dinein_home, LAYOUT_FRAGMENTDINEINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dinein_scan, LAYOUT_FRAGMENTDINEINSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cart_checkout, LAYOUT_FRAGMENTCARTCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_method, LAYOUT_FRAGMENTPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher_list, LAYOUT_FRAGMENTVOUCHERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_history, LAYOUT_FRAGMENTORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_receipt, LAYOUT_FRAGMENTORDERRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_tabs, LAYOUT_FRAGMENTORDERTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_track_order, LAYOUT_FRAGMENTTRACKORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_reservation_details, LAYOUT_FRAGMENTCHANGERESERVATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_make_reservation, LAYOUT_FRAGMENTMAKERESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservation_history, LAYOUT_FRAGMENTRESERVATIONHISTORY);
    // After this last put the lookup holds 47 pairs, one per constant above; nothing later adds to
    // or removes from it, so getDataBinder only ever sees these pairs.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservations, LAYOUT_FRAGMENTRESERVATIONS);
  }

  /**
   * Builds the binding for a single-root layout: an unmapped layout id gives null, a mapped one
   * with an untagged root throws, a wrong tag throws from the helper, and a matching tag gives a
   * new BindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for any layout id not put in the static block, which is why 0
    // can never serve as a local id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unmapped layouts leave here before the tag is read, so their views may be untagged without
    // an error and the caller simply gets null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose root carries no tag cannot be matched to its expected tag string, so
      // this fails with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split across helper methods in blocks of 50
      int methodIndex = (localizedLayoutId - 1) / 50;
      switch(methodIndex) {
        case 0: {
          // The tag already read above is passed on, so the helper compares it without calling
          // getTag a second time.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unmapped layouts, for any methodIndex other than 0 or 1, and when a helper
    // returns null because no case names the id.
    return null;
  }

  /**
   * Holds the cases for local ids 1 to 50. Each case accepts only its own layout's tag with the _0
   * suffix and builds that layout's binding from the given component and root view; any other tag
   * throws, which also stops control from falling into the next case.
   */
  private  ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_BOTTOMSHEETVERIFYPHONEEMAIL: {
        // equals is called on the literal, so a tag that is not a String, such as an Integer,
        // fails the test and reaches the exception below instead of raising a ClassCastException.
        if ("layout/bottomsheet_verify_phone_email_0".equals(tag)) {
          return new BottomsheetVerifyPhoneEmailBindingImpl(component, view);
        }
        // The message names the expected layout and appends the received tag through string
        // concatenation, which prints the tag's toString value.
        throw new IllegalArgumentException("The tag for bottomsheet_verify_phone_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new FragmentChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELPMAIN: {
        if ("layout/fragment_help_main_0".equals(tag)) {
          return new FragmentHelpMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOINTERNET: {
        if ("layout/fragment_no_internet_0".equals(tag)) {
          return new FragmentNoInternetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_internet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDIT: {
        if ("layout/fragment_profile_edit_0".equals(tag)) {
          return new FragmentProfileEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESTAURANTCHATWINDOW: {
        if ("layout/fragment_restaurant_chat_window_0".equals(tag)) {
          return new FragmentRestaurantChatWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_restaurant_chat_window is invalid. Received: " + tag);
      }
      // Cases need not follow numeric order: dialog_address, local id 5, comes after 48 here, and
      // the switch still jumps straight to the matching constant.
      case  LAYOUT_DIALOGADDRESS: {
        if ("layout/dialog_address_0".equals(tag)) {
          return new DialogAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUT: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDCARD: {
        if ("layout/fragment_add_card_0".equals(tag)) {
          return new FragmentAddCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDNEWADDRESS: {
        if ("layout/fragment_addnew_address_0".equals(tag)) {
          return new FragmentAddnewAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_addnew_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSES: {
        if ("layout/fragment_addresses_0".equals(tag)) {
          return new FragmentAddressesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_addresses is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSLIST: {
        if ("layout/fragment_addresslist_0".equals(tag)) {
          return new FragmentAddresslistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_addresslist is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREDITS: {
        if ("layout/fragment_credits_0".equals(tag)) {
          return new FragmentCreditsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_credits is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINTENANCE: {
        if ("layout/fragment_maintenance_0".equals(tag)) {
          return new FragmentMaintenanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_maintenance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUSHNOTIFICATION: {
        if ("layout/fragment_push_notification_0".equals(tag)) {
          return new FragmentPushNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_push_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARDS: {
        if ("layout/fragment_rewards_0".equals(tag)) {
          return new FragmentRewardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRESTAURANTCLOSED: {
        if ("layout/dialog_restaurant_closed_0".equals(tag)) {
          return new DialogRestaurantClosedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_restaurant_closed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERPOSTCODE: {
        if ("layout/fragment_enter_postcode_0".equals(tag)) {
          return new FragmentEnterPostcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_postcode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMENUITEMVIEW: {
        if ("layout/fragment_menuitem_view_0".equals(tag)) {
          return new FragmentMenuitemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_menuitem_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREVIEWS: {
        if ("layout/fragment_reviews_0".equals(tag)) {
          return new FragmentReviewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reviews is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDINEINCHECKOUT: {
        if ("layout/fragment_dinein_checkout_0".equals(tag)) {
          return new FragmentDineinCheckoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dinein_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDINEINHOME: {
        if ("layout/fragment_dinein_home_0".equals(tag)) {
          return new FragmentDineinHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dinein_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDINEINSCAN: {
        if ("layout/fragment_dinein_scan_0".equals(tag)) {
          return new FragmentDineinScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dinein_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARTCHECKOUT: {
        if ("layout/fragment_cart_checkout_0".equals(tag)) {
          return new FragmentCartCheckoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cart_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTMETHOD: {
        if ("layout/fragment_payment_method_0".equals(tag)) {
          return new FragmentPaymentMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERHISTORY: {
        if ("layout/fragment_order_history_0".equals(tag)) {
          return new FragmentOrderHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERRECEIPT: {
        if ("layout/fragment_order_receipt_0".equals(tag)) {
          return new FragmentOrderReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERTABS: {
        if ("layout/fragment_order_tabs_0".equals(tag)) {
          return new FragmentOrderTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGERESERVATIONDETAILS: {
        if ("layout/fragment_change_reservation_details_0".equals(tag)) {
          return new FragmentChangeReservationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_reservation_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAKERESERVATION: {
        if ("layout/fragment_make_reservation_0".equals(tag)) {
          return new FragmentMakeReservationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_make_reservation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESERVATIONHISTORY: {
        if ("layout/fragment_reservation_history_0".equals(tag)) {
          return new FragmentReservationHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reservation_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESERVATIONS: {
        if ("layout/fragment_reservations_0".equals(tag)) {
          return new FragmentReservationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reservations is invalid. Received: " + tag);
      }
    }
    // Reached only when localizedLayoutId is in 1 to 50 but no case above names it, for example a
    // value put in the lookup without a matching case; getDataBinder then returns this null.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views; only the tag of views[0] is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so a null or empty array gives null instead of a
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Mirrors the single-view method: an unmapped layout skips the tag check, and a mapped layout
    // whose first view is untagged throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout is turned into a binding on this path, so every call that does not throw returns
    // null, and callers must handle that result.
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id, keyed by the same tag strings that the
   * helper switches test.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching InnerLayoutIdLookup, so such a call does not cause that
    // holder class to be initialized.
    if (tag == null) {
      return 0;
    }
    // The first call with a non-null tag triggers the one-time static fill of
    // InnerLayoutIdLookup.sKeys.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag, such as "layout/unknown_0", gets null from the map and 0 here, the same "not
    // found" value that INTERNAL_LAYOUT_ID_LOOKUP uses; a known tag is unboxed to its R.layout id.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding variable id into its name through InnerBrLookup; ids 0 to 56 have names,
   * and any other id, negative or 57 and up, returns null because SparseArray.get yields null for
   * absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup, filling all 57 entries once; later calls only
    // read.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reports the other mappers this one defers to when it cannot resolve a layout or id itself.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The compiler would chain to the base adapters mapper
    // (androidx.databinding.library.baseAdapters.DataBinderMapperImpl, from databinding-adapters).
    // That artifact is not among this build's libraries, and it maps no layout of this app and no
    // adapter that these layouts use, so there is no dependency to add.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    // A new empty list is built on each call, so a caller that adds to the returned list affects
    // no later call.
    return result;
  }

  /**
   * Holds the cases for local ids 51 to 100, of which only ids from 51 to 63 are used; each case
   * follows the same tag rule as internalGetViewDataBinding0.
   */
  private  ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_FRAGMENTSIGNUP: {
        if ("layout/fragment_signup_0".equals(tag)) {
          return new FragmentSignupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      // LAYOUT_FRAGMENTTIFFINTOMCHATWINDOW selects fragment_alrovik_chat_window here, consistent
      // with the static block that pairs that layout with 57.
      case  LAYOUT_FRAGMENTTIFFINTOMCHATWINDOW: {
        if ("layout/fragment_alrovik_chat_window_0".equals(tag)) {
          return new FragmentAlrovikChatWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alrovik_chat_window is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPDATEAPP: {
        if ("layout/fragment_update_app_0".equals(tag)) {
          return new FragmentUpdateAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_app is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYPHONEEMAIL: {
        if ("layout/fragment_verify_phone_email_0".equals(tag)) {
          return new FragmentVerifyPhoneEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_phone_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWELCOME: {
        if ("layout/fragment_welcome_0".equals(tag)) {
          return new FragmentWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTING: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMSNOTIFICATION: {
        if ("layout/fragment_sms_notification_0".equals(tag)) {
          return new FragmentSmsNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sms_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLET: {
        if ("layout/fragment_wallet_0".equals(tag)) {
          return new FragmentWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
      }
      // fragment_tabs, local id 56, is handled here although it is declared among first-block ids;
      // the helper is chosen by the value, not by declaration order.
      case  LAYOUT_FRAGMENTTABS: {
        if ("layout/fragment_tabs_0".equals(tag)) {
          return new FragmentTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOUCHERLIST: {
        if ("layout/fragment_voucher_list_0".equals(tag)) {
          return new FragmentVoucherListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voucher_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRACKORDER: {
        if ("layout/fragment_track_order_0".equals(tag)) {
          return new FragmentTrackOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_track_order is invalid. Received: " + tag);
      }
    }
    // Reached only for an id from 51 to 100 that no case above names.
    return null;
  }

  /**
   * Static holder, so the tag-to-layout map is built only when getLayoutId first needs it; Java
   * initializes a nested class once, on first use, under its class initialization lock.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 63 tag entries of the full scheme.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Each key must equal exactly the tag string that the matching helper case tests, so that
      // getLayoutId and getDataBinder agree about the same layout.
      sKeys.put("layout/bottomsheet_verify_phone_email_0", R.layout.bottomsheet_verify_phone_email);
      sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      sKeys.put("layout/fragment_help_main_0", R.layout.fragment_help_main);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_no_internet_0", R.layout.fragment_no_internet);
      sKeys.put("layout/fragment_profile_edit_0", R.layout.fragment_profile_edit);
      sKeys.put("layout/fragment_restaurant_chat_window_0", R.layout.fragment_restaurant_chat_window);
      sKeys.put("layout/fragment_signup_0", R.layout.fragment_signup);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      // Pairs the alrovik chat window tag with R.layout.fragment_alrovik_chat_window, the layout
      // that INTERNAL_LAYOUT_ID_LOOKUP maps to 57.
      sKeys.put("layout/fragment_alrovik_chat_window_0", R.layout.fragment_alrovik_chat_window);
      sKeys.put("layout/fragment_update_app_0", R.layout.fragment_update_app);
      sKeys.put("layout/fragment_verify_phone_email_0", R.layout.fragment_verify_phone_email);
      sKeys.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
      sKeys.put("layout/dialog_address_0", R.layout.dialog_address);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_add_card_0", R.layout.fragment_add_card);
      sKeys.put("layout/fragment_addnew_address_0", R.layout.fragment_addnew_address);
      sKeys.put("layout/fragment_addresses_0", R.layout.fragment_addresses);
      sKeys.put("layout/fragment_addresslist_0", R.layout.fragment_addresslist);
      sKeys.put("layout/fragment_credits_0", R.layout.fragment_credits);
      sKeys.put("layout/fragment_maintenance_0", R.layout.fragment_maintenance);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_push_notification_0", R.layout.fragment_push_notification);
      sKeys.put("layout/fragment_rewards_0", R.layout.fragment_rewards);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_sms_notification_0", R.layout.fragment_sms_notification);
      sKeys.put("layout/fragment_wallet_0", R.layout.fragment_wallet);
      sKeys.put("layout/dialog_restaurant_closed_0", R.layout.dialog_restaurant_closed);
      sKeys.put("layout/fragment_enter_postcode_0", R.layout.fragment_enter_postcode);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_menuitem_view_0", R.layout.fragment_menuitem_view);
      sKeys.put("layout/fragment_reviews_0", R.layout.fragment_reviews);
      sKeys.put("layout/fragment_tabs_0", R.layout.fragment_tabs);
      sKeys.put("layout/fragment_dinein_checkout_0", R.layout.fragment_dinein_checkout);
      sKeys.put("layout/fragment_dinein_home_0", R.layout.fragment_dinein_home);
      sKeys.put("layout/fragment_dinein_scan_0", R.layout.fragment_dinein_scan);
      sKeys.put("layout/fragment_cart_checkout_0", R.layout.fragment_cart_checkout);
      sKeys.put("layout/fragment_payment_method_0", R.layout.fragment_payment_method);
      sKeys.put("layout/fragment_voucher_list_0", R.layout.fragment_voucher_list);
      sKeys.put("layout/fragment_order_history_0", R.layout.fragment_order_history);
      sKeys.put("layout/fragment_order_receipt_0", R.layout.fragment_order_receipt);
      sKeys.put("layout/fragment_order_tabs_0", R.layout.fragment_order_tabs);
      sKeys.put("layout/fragment_track_order_0", R.layout.fragment_track_order);
      sKeys.put("layout/fragment_change_reservation_details_0", R.layout.fragment_change_reservation_details);
      sKeys.put("layout/fragment_make_reservation_0", R.layout.fragment_make_reservation);
      sKeys.put("layout/fragment_reservation_history_0", R.layout.fragment_reservation_history);
      // With this last put the map holds 47 entries, matching the 47 pairs in
      // INTERNAL_LAYOUT_ID_LOOKUP; a layout added to one table needs its entry in the other as
      // well.
      sKeys.put("layout/fragment_reservations_0", R.layout.fragment_reservations);
    }
  }

  /**
   * Static holder for variable names, built on the first convertBrIdToString call and only read
   * afterwards.
   */
  private static class InnerBrLookup {
    /**
     * 57 is the exact entry count, one for each id from 0 through 56.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(57);

    static {
      // Keys run densely from 0 to 56 with no gaps, each id naming one variable, and id 0 is named
      // _all.
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutViewModel");
      sKeys.put(2, "aboutWebViewModel");
      sKeys.put(3, "addAddressViewModel");
      sKeys.put(4, "addonViewModel");
      sKeys.put(5, "addressListViewModel");
      sKeys.put(6, "addressViewModel");
      sKeys.put(7, "cardViewModel");
      sKeys.put(8, "cartViewModel");
      sKeys.put(9, "changeReservationViewModel");
      sKeys.put(10, "changeViewModel");
      sKeys.put(11, "creditViewModel");
      sKeys.put(12, "dialogViewModel");
      sKeys.put(13, "dineInCartViewModel");
      sKeys.put(14, "dineInViewModel");
      sKeys.put(15, "dineinScanViewModel");
      sKeys.put(16, "editViewModel");
      sKeys.put(17, "emailViewModel");
      sKeys.put(18, "feedbackViewModel");
      sKeys.put(19, "freeitemViewModel");
      sKeys.put(20, "helpViewModel");
      sKeys.put(21, "homeViewModel");
      sKeys.put(22, "infoViewModel");
      sKeys.put(23, "internetViewModel");
      sKeys.put(24, "loginViewModel");
      sKeys.put(25, "maintenanceViewModel");
      sKeys.put(26, "menuitemViewModel");
      sKeys.put(27, "notificationViewModel");
      sKeys.put(28, "orderTabViewModel");
      sKeys.put(29, "paymentViewModel");
      sKeys.put(30, "postcodeViewModel");
      sKeys.put(31, "profileViewModel");
      sKeys.put(32, "receiptViewModel");
      sKeys.put(33, "recentOrderViewModel");
      sKeys.put(34, "refHistoryViewModel");
      sKeys.put(35, "reservationHistoryModel");
      sKeys.put(36, "reservationHistoryViewModel");
      sKeys.put(37, "reservationViewModel");
      sKeys.put(38, "restaurantChatViewModel");
      sKeys.put(39, "reviewViewModel");
      sKeys.put(40, "rewardsViewModel");
      sKeys.put(41, "selectCardViewModel");
      sKeys.put(42, "settingViewModel");
      sKeys.put(43, "signupViewModel");
      sKeys.put(44, "smsViewModel");
      sKeys.put(45, "splashViewModel");
      sKeys.put(46, "subjectViewModel");
      sKeys.put(47, "tableViewModel");
      sKeys.put(48, "alrovikChatViewModel");
      sKeys.put(49, "timeslotViewModel");
      sKeys.put(50, "trackOrderViewModel");
      sKeys.put(51, "updateAppViewModel");
      sKeys.put(52, "verifyViewModel");
      sKeys.put(53, "voucherViewModel");
      sKeys.put(54, "walletViewModel");
      sKeys.put(55, "webviewModel");
      sKeys.put(56, "welcomeViewModel");
    }
  }
}
