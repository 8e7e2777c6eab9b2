package com.alrovik.ui.base;

import com.alrovik.di.AppModule;
import com.alrovik.ui.about.AboutViewModel_HiltModules;
import com.alrovik.ui.about.About_GeneratedInjector;
import com.alrovik.ui.about_web_view.AboutWebViewModel_HiltModules;
import com.alrovik.ui.about_web_view.AboutWebView_GeneratedInjector;
import com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel_HiltModules;
import com.alrovik.ui.addon_ingrediants.MenuAddonIngrediants_GeneratedInjector;
import com.alrovik.ui.address_book.AddressBook_GeneratedInjector;
import com.alrovik.ui.address_dialog.AddressDialog_GeneratedInjector;
import com.alrovik.ui.address_dialog.AddressViewModel_HiltModules;
import com.alrovik.ui.address_dialog.DeliverableAddresses_GeneratedInjector;
import com.alrovik.ui.address_dialog.DeliverableViewModel_HiltModules;
import com.alrovik.ui.address_dialog.NewAddressViewModel_HiltModules;
import com.alrovik.ui.address_dialog.NewAddress_GeneratedInjector;
import com.alrovik.ui.cards.AddCardViewModel_HiltModules;
import com.alrovik.ui.cards.AddCard_GeneratedInjector;
import com.alrovik.ui.cart.CartCheckout_GeneratedInjector;
import com.alrovik.ui.cart.CartViewModel_HiltModules;
import com.alrovik.ui.change_password.ChangePasswordViewModel_HiltModules;
import com.alrovik.ui.change_password.ChangePassword_GeneratedInjector;
import com.alrovik.ui.change_reservation_details.ChangeReservationDetails_GeneratedInjector;
import com.alrovik.ui.change_reservation_details.ChangeReservationViewModel_HiltModules;
import com.alrovik.ui.credit.CreditViewModel_HiltModules;
import com.alrovik.ui.credit.Credit_GeneratedInjector;
import com.alrovik.ui.dinein_cart.DineInCartCheckout_GeneratedInjector;
import com.alrovik.ui.dinein_cart.DineInCartViewModel_HiltModules;
import com.alrovik.ui.dinein_history.DineInHistory_GeneratedInjector;
import com.alrovik.ui.dinein_home.DineInHome_GeneratedInjector;
import com.alrovik.ui.dinein_home.DineInViewModel_HiltModules;
import com.alrovik.ui.dinein_order_view.DineInOrderView_GeneratedInjector;
import com.alrovik.ui.dinein_scan.DineInScanViewModel_HiltModules;
import com.alrovik.ui.dinein_scan.DineInScan_GeneratedInjector;
import com.alrovik.ui.feedback.FeedbackSubject_GeneratedInjector;
import com.alrovik.ui.feedback.FeedbackViewModel_HiltModules;
import com.alrovik.ui.feedback.Feedback_GeneratedInjector;
import com.alrovik.ui.help.DeepLink_GeneratedInjector;
import com.alrovik.ui.help.FAQQuestionAnswer_GeneratedInjector;
import com.alrovik.ui.help.HelpFAQFragment_GeneratedInjector;
import com.alrovik.ui.help.HelpMain_GeneratedInjector;
import com.alrovik.ui.help.HelpViewModel_HiltModules;
import com.alrovik.ui.home.HomeFragment_GeneratedInjector;
import com.alrovik.ui.home.HomeViewModel_HiltModules;
import com.alrovik.ui.info.InfoViewModel_HiltModules;
import com.alrovik.ui.info.Info_GeneratedInjector;
import com.alrovik.ui.info.RestaurantReviewsFragment_GeneratedInjector;
import com.alrovik.ui.info.ReviewViewModel_HiltModules;
import com.alrovik.ui.internet.NoInternetViewModel_HiltModules;
import com.alrovik.ui.login.LoginViewModel_HiltModules;
import com.alrovik.ui.login.Login_GeneratedInjector;
import com.alrovik.ui.main.MainActivityViewModel_HiltModules;
import com.alrovik.ui.main.MainActivity_GeneratedInjector;
import com.alrovik.ui.maintenance.MaintenanceViewModel_HiltModules;
import com.alrovik.ui.maintenance.Maintenance_GeneratedInjector;
import com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailBottomsheetFragment_GeneratedInjector;
import com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailViewModel_HiltModules;
import com.alrovik.ui.multiple_free_item.MultipleFreeItemsOffer_GeneratedInjector;
import com.alrovik.ui.multiple_free_item.MultipleFreeItemsViewModel_HiltModules;
import com.alrovik.ui.notification.EmailNotification_GeneratedInjector;
import com.alrovik.ui.notification.Notification_GeneratedInjector;
import com.alrovik.ui.notification.PushNotificationFragment_GeneratedInjector;
import com.alrovik.ui.notification.PushViewModel_HiltModules;
import com.alrovik.ui.notification.SmsNotification_GeneratedInjector;
import com.alrovik.ui.notification.SmsViewModel_HiltModules;
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsViewModel_HiltModules;
import com.alrovik.ui.order_history_tabs.OrderHistoryTabs_GeneratedInjector;
import com.alrovik.ui.order_history_tabs.PreviousOrders_GeneratedInjector;
import com.alrovik.ui.order_history_tabs.UpcomingOrders_GeneratedInjector;
import com.alrovik.ui.order_receipt.OrderReceipt_GeneratedInjector;
import com.alrovik.ui.order_receipt.ReceiptViewModel_HiltModules;
import com.alrovik.ui.payment.PaymentViewModel_HiltModules;
import com.alrovik.ui.payment.Payment_GeneratedInjector;
import com.alrovik.ui.phone_email_verify.PhoneOrEmailVerification_GeneratedInjector;
import com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel_HiltModules;
import com.alrovik.ui.postcode.EnterPostcode_GeneratedInjector;
import com.alrovik.ui.postcode.PostcodeViewModel_HiltModules;
import com.alrovik.ui.profile.ProfileFragment_GeneratedInjector;
import com.alrovik.ui.profile.ProfileViewModel_HiltModules;
import com.alrovik.ui.profile_edit.ProfileEditViewModel_HiltModules;
import com.alrovik.ui.profile_edit.ProfileEdit_GeneratedInjector;
import com.alrovik.ui.recent_orders.RecentOrdersViewModel_HiltModules;
import com.alrovik.ui.recent_orders.RecentOrders_GeneratedInjector;
import com.alrovik.ui.reservation.MakeReservation_GeneratedInjector;
import com.alrovik.ui.reservation.ReservationViewModel_HiltModules;
import com.alrovik.ui.reservation_history.ReservationHistoryViewModel_HiltModules;
import com.alrovik.ui.reservation_history.ReservationHistory_GeneratedInjector;
import com.alrovik.ui.reservation_history.ReservationsPreviousFragment_GeneratedInjector;
import com.alrovik.ui.reservation_history.ReservationsUpcomingFragment_GeneratedInjector;
import com.alrovik.ui.restaurant_chat.RestaurantChatViewModel_HiltModules;
import com.alrovik.ui.restaurant_chat.RestaurantChat_GeneratedInjector;
import com.alrovik.ui.restaurant_close_dialog.RestaurantClosedDialogFragment_GeneratedInjector;
import com.alrovik.ui.restaurant_close_dialog.RestaurantClosedViewModel_HiltModules;
import com.alrovik.ui.rewards.RewardsHistory_GeneratedInjector;
import com.alrovik.ui.rewards.RewardsViewModel_HiltModules;
import com.alrovik.ui.rewards.Rewards_GeneratedInjector;
import com.alrovik.ui.select_card.SelectCard_GeneratedInjector;
import com.alrovik.ui.select_tables.SelectTableDialog_GeneratedInjector;
import com.alrovik.ui.select_tables.SelectTableViewModel_HiltModules;
import com.alrovik.ui.settings.SettingsViewModel_HiltModules;
import com.alrovik.ui.settings.Settings_GeneratedInjector;
import com.alrovik.ui.signup.SignupViewModel_HiltModules;
import com.alrovik.ui.signup.Signup_GeneratedInjector;
import com.alrovik.ui.splash.SplashViewModel_HiltModules;
import com.alrovik.ui.splash.Splash_GeneratedInjector;
import com.alrovik.ui.alrovik_chat.AlrovikChatViewModels_HiltModules;
import com.alrovik.ui.alrovik_chat.AlrovikChat_GeneratedInjector;
import com.alrovik.ui.timeslot.TimeSlotsBottomsheet_GeneratedInjector;
import com.alrovik.ui.timeslot.TimeSlotsViewModel_HiltModules;
import com.alrovik.ui.track_order.TrackOrderViewModel_HiltModules;
import com.alrovik.ui.track_order.TrackOrder_GeneratedInjector;
import com.alrovik.ui.update_app.UpdateAppViewModel_HiltModules;
import com.alrovik.ui.update_app.UpdateApp_GeneratedInjector;
import com.alrovik.ui.verify_phone_email_bottomsheet.PhoneEmailVerificationBottomsheet_GeneratedInjector;
import com.alrovik.ui.voucher_list.VoucherListBottomsheet_GeneratedInjector;
import com.alrovik.ui.voucher_list.VoucherListViewModel_HiltModules;
import com.alrovik.ui.wallet.WalletViewModel_HiltModules;
import com.alrovik.ui.wallet.Wallet_GeneratedInjector;
import com.alrovik.ui.webview.WebViewModel_HiltModules;
import com.alrovik.ui.webview.WebView_GeneratedInjector;
import com.alrovik.ui.welcome.WelcomeViewModel_HiltModules;
import com.alrovik.ui.welcome.Welcome_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder only; every component and module is a nested type, and the private constructor keeps the
 * class itself from being instantiated.
 */
public final class Application_HiltComponents {
  private Application_HiltComponents() {
  }

  /**
   * Each builder module below names one subcomponent and binds its concrete builder to the generic
   * builder type, so runtime managers can request the generic type without knowing these generated
   * classes. A subcomponent is reachable only from the component that installs its builder module.
   */
  @Module(
      subcomponents = Application_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * The argument is the subcomponent's own builder; the binding only exposes it under the
     * library's builder interface.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(Application_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Module(
      subcomponents = Application_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(Application_HiltComponents.FragmentC.Builder builder);
  }

  @Module(
      subcomponents = Application_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(Application_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in the retained component, not the activity one, so view models are created against
   * the longer-lived scope.
   */
  @Module(
      subcomponents = Application_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(Application_HiltComponents.ViewModelC.Builder builder);
  }

  @Module(
      subcomponents = Application_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(Application_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in the singleton component, making the retained component the single route from
   * application scope down to activities and view models.
   */
  @Module(
      subcomponents = Application_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        Application_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in the singleton component alongside the retained builder, so services branch
   * directly off the root rather than through any activity.
   */
  @Module(
      subcomponents = Application_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(Application_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Child of the fragment component, for views attached inside a fragment; it has no modules of
   * its own, so it sees only what its parents provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of the activity component; every injectable fragment's injector interface must appear in
   * its implements list, or field injection into that fragment has no method to call. Installing
   * the view-with-fragment builder module here makes views created inside a fragment able to reach
   * fragment bindings.
   */
  @Subcomponent(
      modules = Application_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements About_GeneratedInjector,
      AboutWebView_GeneratedInjector,
      MenuAddonIngrediants_GeneratedInjector,
      AddressBook_GeneratedInjector,
      AddressDialog_GeneratedInjector,
      DeliverableAddresses_GeneratedInjector,
      NewAddress_GeneratedInjector,
      AddCard_GeneratedInjector,
      CartCheckout_GeneratedInjector,
      ChangePassword_GeneratedInjector,
      ChangeReservationDetails_GeneratedInjector,
      Credit_GeneratedInjector,
      DineInCartCheckout_GeneratedInjector,
      DineInHistory_GeneratedInjector,
      DineInHome_GeneratedInjector,
      DineInOrderView_GeneratedInjector,
      DineInScan_GeneratedInjector,
      FeedbackSubject_GeneratedInjector,
      Feedback_GeneratedInjector,
      DeepLink_GeneratedInjector,
      FAQQuestionAnswer_GeneratedInjector,
      HelpFAQFragment_GeneratedInjector,
      HelpMain_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      Info_GeneratedInjector,
      RestaurantReviewsFragment_GeneratedInjector,
      Login_GeneratedInjector,
      Maintenance_GeneratedInjector,
      MenuItemDetailBottomsheetFragment_GeneratedInjector,
      MultipleFreeItemsOffer_GeneratedInjector,
      EmailNotification_GeneratedInjector,
      Notification_GeneratedInjector,
      PushNotificationFragment_GeneratedInjector,
      SmsNotification_GeneratedInjector,
      OrderHistoryTabs_GeneratedInjector,
      PreviousOrders_GeneratedInjector,
      UpcomingOrders_GeneratedInjector,
      OrderReceipt_GeneratedInjector,
      Payment_GeneratedInjector,
      PhoneOrEmailVerification_GeneratedInjector,
      EnterPostcode_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      ProfileEdit_GeneratedInjector,
      RecentOrders_GeneratedInjector,
      MakeReservation_GeneratedInjector,
      ReservationHistory_GeneratedInjector,
      ReservationsPreviousFragment_GeneratedInjector,
      ReservationsUpcomingFragment_GeneratedInjector,
      RestaurantChat_GeneratedInjector,
      RestaurantClosedDialogFragment_GeneratedInjector,
      RewardsHistory_GeneratedInjector,
      Rewards_GeneratedInjector,
      SelectCard_GeneratedInjector,
      SelectTableDialog_GeneratedInjector,
      Settings_GeneratedInjector,
      Signup_GeneratedInjector,
      Splash_GeneratedInjector,
      AlrovikChat_GeneratedInjector,
      TimeSlotsBottomsheet_GeneratedInjector,
      TrackOrder_GeneratedInjector,
      UpdateApp_GeneratedInjector,
      PhoneEmailVerificationBottomsheet_GeneratedInjector,
      VoucherListBottomsheet_GeneratedInjector,
      Wallet_GeneratedInjector,
      WebView_GeneratedInjector,
      Welcome_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      FragmentComponent,
      GeneratedComponent {
    // A fresh fragment component is built for each fragment instance, so nothing here survives
    // fragment recreation.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of the activity component for views not tied to a fragment; fragment bindings are not
   * visible from here.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds every view model's BindsModule, which supplies the actual construction for each key. A
   * new view model missing from this list compiles but cannot be created through the Hilt view
   * model factory.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.BindsModule.class,
          AboutWebViewModel_HiltModules.BindsModule.class,
          AddonIngrediantsViewModel_HiltModules.BindsModule.class,
          AddressViewModel_HiltModules.BindsModule.class,
          DeliverableViewModel_HiltModules.BindsModule.class,
          NewAddressViewModel_HiltModules.BindsModule.class,
          AddCardViewModel_HiltModules.BindsModule.class,
          CartViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          ChangeReservationViewModel_HiltModules.BindsModule.class,
          CreditViewModel_HiltModules.BindsModule.class,
          DineInCartViewModel_HiltModules.BindsModule.class,
          DineInScanViewModel_HiltModules.BindsModule.class,
          DineInViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          HelpViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          InfoViewModel_HiltModules.BindsModule.class,
          ReviewViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MaintenanceViewModel_HiltModules.BindsModule.class,
          MenuItemDetailViewModel_HiltModules.BindsModule.class,
          MultipleFreeItemsViewModel_HiltModules.BindsModule.class,
          PushViewModel_HiltModules.BindsModule.class,
          SmsViewModel_HiltModules.BindsModule.class,
          OrderHistoryTabsViewModel_HiltModules.BindsModule.class,
          PaymentViewModel_HiltModules.BindsModule.class,
          PhoneOrEmailViewModel_HiltModules.BindsModule.class,
          PostcodeViewModel_HiltModules.BindsModule.class,
          ProfileEditViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          ReceiptViewModel_HiltModules.BindsModule.class,
          RecentOrdersViewModel_HiltModules.BindsModule.class,
          ReservationViewModel_HiltModules.BindsModule.class,
          ReservationHistoryViewModel_HiltModules.BindsModule.class,
          RestaurantChatViewModel_HiltModules.BindsModule.class,
          RestaurantClosedViewModel_HiltModules.BindsModule.class,
          RewardsViewModel_HiltModules.BindsModule.class,
          SelectTableViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SignupViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          AlrovikChatViewModels_HiltModules.BindsModule.class,
          TimeSlotsViewModel_HiltModules.BindsModule.class,
          TrackOrderViewModel_HiltModules.BindsModule.class,
          UpdateAppViewModel_HiltModules.BindsModule.class,
          VoucherListViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class,
          WebViewModel_HiltModules.BindsModule.class,
          WelcomeViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          NoInternetViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Created once per view model instance by the factory entry point, so bindings scoped here are
    // shared only within that single view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of the retained component; installs the fragment and plain view builder modules so both
   * kinds of child can be created from an activity. MainActivity is the only activity injector
   * listed, so any other activity marked for injection would need its injector added here.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Rebuilt for every activity instance, including after rotation, unlike its retained parent.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds every view model's KeyModule, which only marks which classes are injectable view models.
   * Adding a view model means adding its KeyModule here and its BindsModule in ViewModelC
   * together, or the factory will fail to find it at runtime.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.KeyModule.class,
          AboutWebViewModel_HiltModules.KeyModule.class,
          AddonIngrediantsViewModel_HiltModules.KeyModule.class,
          AddressViewModel_HiltModules.KeyModule.class,
          DeliverableViewModel_HiltModules.KeyModule.class,
          NewAddressViewModel_HiltModules.KeyModule.class,
          AddCardViewModel_HiltModules.KeyModule.class,
          CartViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          ChangeReservationViewModel_HiltModules.KeyModule.class,
          CreditViewModel_HiltModules.KeyModule.class,
          DineInCartViewModel_HiltModules.KeyModule.class,
          DineInScanViewModel_HiltModules.KeyModule.class,
          DineInViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          HelpViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          InfoViewModel_HiltModules.KeyModule.class,
          ReviewViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MaintenanceViewModel_HiltModules.KeyModule.class,
          MenuItemDetailViewModel_HiltModules.KeyModule.class,
          MultipleFreeItemsViewModel_HiltModules.KeyModule.class,
          PushViewModel_HiltModules.KeyModule.class,
          SmsViewModel_HiltModules.KeyModule.class,
          OrderHistoryTabsViewModel_HiltModules.KeyModule.class,
          PaymentViewModel_HiltModules.KeyModule.class,
          PhoneOrEmailViewModel_HiltModules.KeyModule.class,
          PostcodeViewModel_HiltModules.KeyModule.class,
          ProfileEditViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          ReceiptViewModel_HiltModules.KeyModule.class,
          RecentOrdersViewModel_HiltModules.KeyModule.class,
          ReservationViewModel_HiltModules.KeyModule.class,
          ReservationHistoryViewModel_HiltModules.KeyModule.class,
          RestaurantChatViewModel_HiltModules.KeyModule.class,
          RestaurantClosedViewModel_HiltModules.KeyModule.class,
          RewardsViewModel_HiltModules.KeyModule.class,
          SelectTableViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SignupViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          AlrovikChatViewModels_HiltModules.KeyModule.class,
          TimeSlotsViewModel_HiltModules.KeyModule.class,
          TrackOrderViewModel_HiltModules.KeyModule.class,
          UpdateAppViewModel_HiltModules.KeyModule.class,
          VoucherListViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class,
          WebViewModel_HiltModules.KeyModule.class,
          WelcomeViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          NoInternetViewModel_HiltModules.KeyModule.class,
          Application_HiltComponents.ActivityCBuilderModule.class,
          Application_HiltComponents.ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Built by the singleton-level builder module; lives across configuration changes, so
    // view-model keys and the view-model builder module are installed here rather than in the
    // activity component, letting each view model outlive the activity instance that created it.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of the singleton component; services get application-level bindings but none from
   * activities or fragments.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root of the graph and the only component marked as a Dagger component; every other class here
   * is a subcomponent reached through the builder modules it installs. AppModule and the
   * application-context module supply bindings visible to all descendants.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          Application_HiltComponents.ActivityRetainedCBuilderModule.class,
          Application_HiltComponents.ServiceCBuilderModule.class,
          AppModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      Application_GeneratedInjector,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
