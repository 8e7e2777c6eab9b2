/*
 * Holds a fixed set of named integer constants, one per view-model name plus _all, that serve as
 * keys. Every value is a distinct int, running without gaps from 0 to 56, so code can refer to an
 * entry by name instead of by number. The class has no methods or state beyond these final fields.
 */
package com.alrovik;

/**
 * Only static constants live here, so callers read the fields without creating an instance.
 */
public class BR {
  /**
   * _all takes 0, the lowest value, so it never collides with the named entries, which begin at 1.
   */
  public static final int _all = 0;

  public static final int aboutViewModel = 1;

  public static final int aboutWebViewModel = 2;

  public static final int addAddressViewModel = 3;

  public static final int addonViewModel = 4;

  public static final int addressListViewModel = 5;

  public static final int addressViewModel = 6;

  public static final int cardViewModel = 7;

  public static final int cartViewModel = 8;

  public static final int changeReservationViewModel = 9;

  public static final int changeViewModel = 10;

  public static final int creditViewModel = 11;

  public static final int dialogViewModel = 12;

  public static final int dineInCartViewModel = 13;

  public static final int dineInViewModel = 14;

  public static final int dineinScanViewModel = 15;

  public static final int editViewModel = 16;

  public static final int emailViewModel = 17;

  public static final int feedbackViewModel = 18;

  public static final int freeitemViewModel = 19;

  public static final int helpViewModel = 20;

  public static final int homeViewModel = 21;

  public static final int infoViewModel = 22;

  public static final int internetViewModel = 23;

  public static final int loginViewModel = 24;

  public static final int maintenanceViewModel = 25;

  public static final int menuitemViewModel = 26;

  public static final int notificationViewModel = 27;

  public static final int orderTabViewModel = 28;

  public static final int paymentViewModel = 29;

  public static final int postcodeViewModel = 30;

  public static final int profileViewModel = 31;

  public static final int receiptViewModel = 32;

  public static final int recentOrderViewModel = 33;

  public static final int refHistoryViewModel = 34;

  /**
   * reservationHistoryModel and reservationHistoryViewModel are separate keys with different
   * values (35 and 36), so the two names are not interchangeable.
   */
  public static final int reservationHistoryModel = 35;

  public static final int reservationHistoryViewModel = 36;

  public static final int reservationViewModel = 37;

  public static final int restaurantChatViewModel = 38;

  public static final int reviewViewModel = 39;

  public static final int rewardsViewModel = 40;

  public static final int selectCardViewModel = 41;

  public static final int settingViewModel = 42;

  public static final int signupViewModel = 43;

  public static final int smsViewModel = 44;

  public static final int splashViewModel = 45;

  public static final int subjectViewModel = 46;

  public static final int tableViewModel = 47;

  /**
   * Values follow list position, not name order: alrovikChatViewModel sits at 48, between
   * tableViewModel at 47 and timeslotViewModel at 49.
   */
  public static final int alrovikChatViewModel = 48;

  public static final int timeslotViewModel = 49;

  public static final int trackOrderViewModel = 50;

  public static final int updateAppViewModel = 51;

  public static final int verifyViewModel = 52;

  public static final int voucherViewModel = 53;

  public static final int walletViewModel = 54;

  public static final int webviewModel = 55;

  /**
   * 56 is the largest value, so a new entry needs an unused value such as 57 to keep every key
   * distinct.
   */
  public static final int welcomeViewModel = 56;
}
