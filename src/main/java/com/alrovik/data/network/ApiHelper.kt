/*
 * Declares the server calls the repositories make, each a suspend function returning a Retrofit
 * Response around one of the data models, so a caller runs it inside a coroutine and checks the
 * status before reading the body. Account, restaurant, menu, basket, chat, payment, order, dine-in
 * and booking data come back as typed models, while replies with no model come back as an org.json
 * JSONObject. Almost every argument is a String, so the caller formats numbers and flags itself;
 * the exceptions are the Int ratings, the maps of fields and the multipart files. The interface
 * holds no state.
 */
package com.alrovik.data.network

import com.alrovik.data.model.Address
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Review
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.WalletHistory
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Tables
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.Response

/** What the repositories ask of the server, one member per request. */
interface ApiHelper {

    /**
     * Fetches the restaurant by id alone; the overload further down also sends a postcode, and
     * both return the same BusinessRestaurant.
     */
    suspend fun getRestaurantDetailsResponse(restaurantsId: String): Response<BusinessRestaurant>

    /**
     * Returns the whole BusinessGallery, images included, not only its videos: both tab flags, the
     * image and video lists and the requested app version.
     */
    suspend fun getGalleryVideoResponse(restaurantsId: String): Response<BusinessGallery>

    suspend fun getSiteSettingsResponse(): Response<SiteSettings>

    suspend fun getReferalsResponse(): Response<Referral>

    suspend fun getRewardsResponse(): Response<Rewards>

    /**
     * On a non-success status Retrofit leaves body() null and keeps the server's reply in
     * errorBody(), so a failed login shows up there rather than as an empty UserDetails.
     */
    suspend fun userLoginResponse(email: String, password: String): Response<UserDetails>

    /**
     * Sends no password, only the social account's names, its social_id and a device id.
     */
    suspend fun socialLoginResponse(
        first_name: String,
        last_name: String,
        username: String,
        device_id: String,
        social_id: String
    ): Response<UserDetails>

    suspend fun userSignupResponse(
        email: String,
        password: String,
        firstname: String,
        lastname: String,
        phonenumber: String,
        refferedby: String,
        deviceid: String
    ): Response<UserDetails>

    suspend fun getUserProfileResponse(): Response<UserDetails>

    /**
     * phone_verify is the only nullable argument; the other five must always be given.
     */
    suspend fun updateProfileResponse(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ): Response<UserDetails>

    suspend fun verifyPhoneResponse(id: String, phone_verify: String): Response<UserDetails>

    /**
     * Both parts are nullable, so a call may carry either image without the other.
     */
    suspend fun updateProfileImageResponse(
        id: String,
        image: MultipartBody.Part?,
        cover_image: MultipartBody.Part?
    ): Response<UserDetails>

    /**
     * The reply is a JSONObject because none of its fields are typed.
     */
    suspend fun removeProfileImageResponse(id: String): Response<JSONObject>

    /**
     * Takes no argument, unlike verifyOtpResponse, which names the user, the kind of check and the
     * code entered.
     */
    suspend fun sendOtpResponse(): Response<JSONObject>

    suspend fun verifyOtpResponse(id: String, type: String, otp: String): Response<JSONObject>

    suspend fun forgetPasswordResponse(username: String): Response<UserDetails>

    suspend fun verifyEmailOtpResponse(
        id: String,
        verify_type: String,
        email_otp: String
    ): Response<UserDetails>

    suspend fun changePasswordResponse(userId: String, password: String): Response<JSONObject>

    /**
     * Reads the server's copy of the basket; updateCartOnlineResponse writes that copy and
     * deleteCartOnlineResponse empties it.
     */
    suspend fun getCartItemsResponse(nopaginate: String): Response<ArrayList<FetchCartItems>>

    suspend fun deleteCartOnlineResponse(): Response<JSONObject>

    suspend fun deleteAccountResponse(id: String): Response<JSONObject>

    suspend fun updateFCMTokenResponse(id: String, device_id: String): Response<JSONObject>

    /**
     * The seven preferences follow the order of the notification fields of UserDetails and use the
     * same "1"/"0" text.
     */
    suspend fun updateNotificationSettingResponse(
        id: String,
        orderPlace: String,
        orderAccept: String,
        orderReject: String,
        orderDelivered: String,
        bookTable: String,
        bookStatus: String,
        important: String
    ): Response<UserDetails>

    // Help and chat: a message's text fields by name, its file as the part "attach"

    suspend fun getHelpCategoriesResponse(): Response<ArrayList<FAQCategory>>

    /**
     * Returns both unread counts for one customer at one restaurant in a single reply.
     */
    suspend fun getAllChatCountResponse(customerId: String, restaurantId: String): Response<ChatCountRespoce>

    /**
     * The query goes as a HashMap, so the caller decides which filters the request carries.
     */
    suspend fun getAllChatResponse(params: HashMap<String, String>): Response<ArrayList<Message>>

    suspend fun getGenralQuestionResponse(page: String, id: String): Response<ArrayList<ChatMainQuestion>>

    /**
     * Takes the same arguments as sendMessagesResponse and returns the same Message type; the two
     * differ only in the request they make.
     */
    suspend fun sendMessagesToAlrovikResponse(fields: Map<String, String>, attach: MultipartBody.Part?): Response<Message>

    /**
     * per_page and page are text, so the caller formats the page numbers itself.
     */
    suspend fun getMiniOrdersResponse(customer_id: String, per_page: String, page: String): Response<MiniOrderResponce>

    suspend fun getOrderQuestionMessagesResponse(customer_id: String, nopaginate: String): Response<ArrayList<ChatMainQuestion>>

    suspend fun getAllMessagesResponse(params: HashMap<String, String>): Response<ArrayList<Message>>

    suspend fun sendMessagesResponse(fields: Map<String, String>, attach: MultipartBody.Part?): Response<Message>
    suspend fun addressListResponse(customerId: String, restaurantId: String, status: String): Response<ArrayList<Address>>

    /**
     * The map's values are nullable, so an address field may be sent empty.
     */
    suspend fun saveAddressResponse(params: HashMap<String, String?>): Response<Address>

    /**
     * Takes the same map as saveAddressResponse, plus the id of the address to change.
     */
    suspend fun updateAddressResponse(addressId: String, params: HashMap<String, String?>): Response<Address>

    suspend fun deleteAddressResponse(id: String): Response<JSONObject>

    suspend fun searchPostcodeResponse(postcode: String): Response<Postcode>

    suspend fun getCardsResponse(customerId: String, nopaginate: String): Response<ArrayList<SavedCard>>

    suspend fun saveCardResponse(params: HashMap<String, String>): Response<SavedCard>

    suspend fun deleteCardResponse(cardId: String): Response<JSONObject>

    /**
     * The list type is declared nullable, so a caller must handle a missing list even when the
     * call succeeds.
     */
    suspend fun getWalletHistoryResponse(
        customerId: String,
        restaurantId: String,
        nopaginate: String
    ): Response<ArrayList<WalletHistory>?>

    /**
     * amount is sent as text and comes back as a Float in the reply's amount field.
     */
    suspend fun createPaymentIntentResponse(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ): Response<PaymentIntentResponce?>

    /**
     * transation_type takes the same values that WalletHistory reads back, "credit" or "debit".
     */
    suspend fun addFundResponse(
        customerId: String,
        restaurantId: String,
        purpose: String,
        transation_type: String,
        transation_detail: String,
        amount: String
    ): Response<JSONObject?>
    /**
     * This overload of the earlier restaurant call also sends a postcode.
     */
    suspend fun getRestaurantDetailsResponse(restaurantsId: String, postcode: String): Response<BusinessRestaurant>

    suspend fun getRestaurantMenuResponse(
        prefilled: String,
        restaurantsId: String,
        nopaginate: String
    ): Response<ArrayList<MenuItemNew>>

    suspend fun getAllOffersResponse(restaurantsId: String): Response<AllOffers>

    suspend fun getReviewsResponse(restaurantsId: String, nopaginate: String): Response<ArrayList<Review>>

    /**
     * Returns one menu item with its variants and their add-on groups.
     */
    suspend fun getMenuItemDetailsResponse(menuItemId: String): Response<Menu>

    /**
     * Only perPage is given, with no page number.
     */
    suspend fun getOrdersResponse(
        perPage: String,
        restaurantsId: String,
        customerId: String
    ): Response<ArrayList<OrderHistory>>

    // Dine-in

    suspend fun getDineinRestaurantsDetailsResponse(customer_id: String, qr_code: String, table_id: String, businessid: String): Response<BusinessRestaurant>

    /**
     * Like every dine-in call, this one sends businessid on top of its own filters.
     */
    suspend fun getDineInCategoryResponse(prefilled: String, disabled: String, nopaginate: String, businessid: String): Response<ArrayList<DineinCategories>>

    /**
     * category_id selects the category whose entries come back.
     */
    suspend fun getDineInMenuResponse(category_id: String, disabled: String, nopaginate: String, businessid: String): Response<ArrayList<DineInMenu>>

    /**
     * Takes the same arguments and returns the same CreatedOrder type as
     * getDineInOrderViewResponse.
     */
    suspend fun getDineInCreatedOrderResponse(id: String, businessid: String): Response<CreatedOrder>

    suspend fun getDineInOrderViewResponse(id: String, businessid: String): Response<CreatedOrder>

    /**
     * The caller passes the url, so it picks the endpoint, and the order's values go in params.
     */
    suspend fun createDineInOrderResponse(url: String, params: HashMap<String, String>, businessid: String): Response<CreatedOrder>

    /**
     * rating is sent as an Int here, while OrderReview holds a rating as a Float.
     */
    suspend fun sendDineInRatingsResponse(
        order_id: String, restaurant_id: String, customer_id: String, order_type: String, rating: Int, message: String, responce: String
    ): Response<JSONObject>

    /**
     * Returns a RestaurantVoucher, the same type as applyVoucherCodeResponse, but for a dine-in
     * business.
     */
    suspend fun applyDineinPromoCodeResponse(voucherCode: String, restaurant_id: String, orderType: String, businessid: String): Response<RestaurantVoucher>

    suspend fun changeTableStatusResponse(tableId: String, businessid: String, tableStatusId: String): Response<JSONObject>

    suspend fun payDineInOrderResponse(params: HashMap<String, String>, businessid: String): Response<JSONObject>

    suspend fun getDineinTablesResponse(nopaginate: String, businessid: String): Response<ArrayList<Tables>>
    // Checkout: time slots, instructions, the server's copy of the basket, offers, vouchers, orders
    suspend fun getTimeSlotsResponse(restaurantId: String, date: String): Response<TimeSlotResponce>

    /**
     * orderType selects the instructions, and DefaultInstructions may also carry the type "both".
     */
    suspend fun getCheckoutListResponse(restaurantId: String, orderType: String, status: String): Response<ArrayList<DefaultInstructions>>

    /**
     * carts holds the whole basket as one string, so the caller serializes its lines before the
     * call; the reply is the server's copy as UploadCartItems.
     */
    suspend fun updateCartOnlineResponse(customerId: String, carts: String): Response<ArrayList<UploadCartItems>>

    /**
     * The basket and order values go in params, and the reply is the server's verdict on offers
     * and rewards.
     */
    suspend fun offerCheckResponse(params: HashMap<String, String>): Response<OfferCheckOrder>

    suspend fun applyVoucherCodeResponse(voucherCode: String, restaurantId: String, orderType: String): Response<RestaurantVoucher>

    /**
     * Every order value goes as text in params; the reply returns the stored id, grand_total and
     * statuses.
     */
    suspend fun placeOrderResponse(params: HashMap<String, String>): Response<PlaceOrderResponce>

    /**
     * The reply wraps the voucher list in DineinVoucherListResponce instead of returning it bare.
     */
    suspend fun getDineInVouchersResponse(
        customerId: String,
        disabled: String,
        orderType: String,
        fromDate: String,
        toDate: String,
        businessId: String
    ): Response<DineinVoucherListResponce>

    // After the order: its details, the order history (and dine-in's), reviews, table bookings
    suspend fun getOrderDetailsResponse(orderId: String): Response<OrderDetail>

    /**
     * page and perPage pick one page, and the reply's current_page and last_page tell a caller
     * when it has reached the end.
     */
    suspend fun getOrderHistoryResponse(
        customerId: String,
        restaurantId: String,
        status: String,
        perPage: String,
        page: String
    ): Response<OrderHistoryResponce>

    /**
     * Takes the same seven arguments as sendDineInRatingsResponse, with the rating as an Int.
     */
    suspend fun sendRatingsResponse(
        orderId: String,
        restaurantId: String,
        customerId: String,
        orderType: String,
        rating: Int,
        message: String,
        responce: String
    ): Response<JSONObject>

    suspend fun getReservationResponse(reservationId: String): Response<Reservation>

    suspend fun getDineInHistoryResponse(userId: String, customerId: String, businessId: String): Response<DineInHistoryResponce>

    /**
     * This reply type and the next two have no fields, so only the Response status and the list's
     * size can be read from these calls.
     */
    suspend fun getDineinSiteSettingsResponse(nopaginate: String, businessId: String): Response<ArrayList<DineinSiteSettings>>

    suspend fun getDineinPaymentMethodsResponse(nopaginate: String, businessId: String): Response<ArrayList<DineinPaymentMethods>>

    suspend fun getDineinTableStatusResponse(nopaginate: String, businessId: String): Response<ArrayList<TablesStatuses>>

    suspend fun getDineinUserMiniResponse(nopaginate: String, businessId: String): Response<ArrayList<UsersList>>

    // Table booking: a date's slots, booking a table, the customer's bookings
    suspend fun getBookingTimeSlotsResponse(restaurantId: String, date: String): Response<TimeSlotResponce>

    /**
     * Returns the stored Reservation, whose booking_id is the reference shown to the customer.
     */
    suspend fun bookTableResponse(params: HashMap<String, String>): Response<Reservation>

    suspend fun getReservationsResponse(customerId: String, restaurantId: String, period: String): Response<ArrayList<Reservation>>
}
