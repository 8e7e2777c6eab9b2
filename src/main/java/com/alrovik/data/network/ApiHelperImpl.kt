/*
 * Adapts the ApiHelper contract onto the Retrofit-backed ApiService: every override forwards its
 * arguments to one ApiService call and hands back that call's Response unchanged, so status checks
 * and body parsing stay with the caller. Most methods pass values straight through. A few reshape
 * them first: they wrap plain strings as text/plain multipart bodies for upload endpoints, replace
 * null form values with empty strings, or reorder arguments to fit ApiService's parameter order.
 * The class holds no state besides the injected service, so no call here depends on an earlier
 * one.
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
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Gets its ApiService through constructor injection, so the dependency graph decides which
 * Retrofit instance, base URL and HTTP client it talks to. A non-2xx status comes back as a
 * Response whose isSuccessful is false. A network failure is thrown out of the suspend call
 * instead.
 */
class ApiHelperImpl @Inject constructor(private val apiService: ApiService) : ApiHelper {

    /**
     * Fetches the restaurant by id alone; the two-argument overload further down hits the same
     * path but adds a postcode query.
     */
    override suspend fun getRestaurantDetailsResponse(restaurantsId: String): Response<BusinessRestaurant> =
        apiService.getRestaurantDetails(restaurantsId)

    override suspend fun getGalleryVideoResponse(restaurantsId: String): Response<BusinessGallery> =
        apiService.getGalleryVideo(restaurantsId)

    override suspend fun getSiteSettingsResponse(): Response<SiteSettings> =
        apiService.getSiteSettings()

    override suspend fun getReferalsResponse(): Response<Referral> = apiService.getReferals()

    override suspend fun getRewardsResponse(): Response<Rewards> = apiService.getRewards()

    /**
     * Credentials go as the form fields email and password. A rejected login shows only in the
     * Response's status and error body, not as an exception.
     */
    override suspend fun userLoginResponse(email: String, password: String): Response<UserDetails> =
        apiService.userLogin(email, password)

    override suspend fun socialLoginResponse(
        first_name: String,
        last_name: String,
        username: String,
        device_id: String,
        social_id: String
    ): Response<UserDetails> =
        apiService.socialLogin(first_name, last_name, username, device_id, social_id)

    /**
     * Arguments pass by position into ApiService.userSignup, whose form fields are email,
     * password, first_name, last_name, phone_number, referred_by and device_id, so refferedby is
     * sent as referred_by; keep both orders in step when either signature changes.
     */
    override suspend fun userSignupResponse(
        email: String,
        password: String,
        firstname: String,
        lastname: String,
        phonenumber: String,
        refferedby: String,
        deviceid: String
    ): Response<UserDetails> =
        apiService.userSignup(email, password, firstname, lastname, phonenumber, refferedby, deviceid)

    override suspend fun getUserProfileResponse(): Response<UserDetails> = apiService.getUserProfile()

    override suspend fun updateProfileResponse(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ): Response<UserDetails> =
        apiService.updateProfile(id, first_name, last_name, username, phone_number, phone_verify)

    override suspend fun verifyPhoneResponse(id: String, phone_verify: String): Response<UserDetails> =
        apiService.verifyPhone(id, phone_verify)

    /**
     * A multipart endpoint takes no plain strings, so the id is wrapped as a text/plain
     * RequestBody (OkHttp encodes it as UTF-8) and sent as the part named id. Either image part
     * may be null; Retrofit skips a null part, so a call with only cover_image set uploads just
     * that one file.
     */
    override suspend fun updateProfileImageResponse(
        id: String,
        image: MultipartBody.Part?,
        cover_image: MultipartBody.Part?
    ): Response<UserDetails> =
        apiService.updateProfileImage(id.toRequestBody("text/plain".toMediaType()), image, cover_image)

    /**
     * Unlike the upload above, removal is an ordinary form post carrying only the id.
     */
    override suspend fun removeProfileImageResponse(id: String): Response<JSONObject> =
        apiService.removeProfileImage(id)

    override suspend fun sendOtpResponse(): Response<JSONObject> = apiService.sendOtp()

    /**
     * The id, type and otp go as form fields to otp/verify and the result is a JSONObject
     * response; the email variant below posts to forgot-password/verify and answers with
     * UserDetails.
     */
    override suspend fun verifyOtpResponse(id: String, type: String, otp: String): Response<JSONObject> =
        apiService.verifyOtp(id, type, otp)

    override suspend fun forgetPasswordResponse(username: String): Response<UserDetails> =
        apiService.forgetPassword(username)

    override suspend fun verifyEmailOtpResponse(
        id: String,
        verify_type: String,
        email_otp: String
    ): Response<UserDetails> = apiService.verifyEmailOtp(id, verify_type, email_otp)

    override suspend fun changePasswordResponse(userId: String, password: String): Response<JSONObject> =
        apiService.changePassword(userId, password)

    /**
     * nopaginate is sent unchanged as a query value; an empty string still goes out as nopaginate=
     * rather than being dropped, because Retrofit skips only null query values.
     */
    override suspend fun getCartItemsResponse(nopaginate: String): Response<ArrayList<FetchCartItems>> =
        apiService.getCartItems(nopaginate)

    override suspend fun deleteCartOnlineResponse(): Response<JSONObject> = apiService.deleteCartOnline()

    override suspend fun deleteAccountResponse(id: String): Response<JSONObject> =
        apiService.deleteAccount(id)

    override suspend fun updateFCMTokenResponse(id: String, device_id: String): Response<JSONObject> =
        apiService.updateFCMToken(id, device_id)

    /**
     * The seven flags are positional: ApiService maps them in this order to order_place,
     * order_accept, order_reject, order_delivered, book_table, book_status and important, so
     * swapping two arguments quietly sends a value under the wrong setting.
     */
    override suspend fun updateNotificationSettingResponse(
        id: String,
        orderPlace: String,
        orderAccept: String,
        orderReject: String,
        orderDelivered: String,
        bookTable: String,
        bookStatus: String,
        important: String
    ): Response<UserDetails> = apiService.updateNotificationSetting(
        id, orderPlace, orderAccept, orderReject, orderDelivered, bookTable, bookStatus, important
    )

    override suspend fun getHelpCategoriesResponse(): Response<ArrayList<FAQCategory>> =
        apiService.getHelpCategories()

    override suspend fun getAllChatCountResponse(customerId: String, restaurantId: String): Response<ChatCountRespoce> =
        apiService.getAllChatCount(customerId, restaurantId)

    /**
     * Each map entry becomes one query parameter on chat/support/messages; the caller picks the
     * keys, and since HashMap has no fixed order the query string's order is not fixed either.
     */
    override suspend fun getAllChatResponse(params: HashMap<String, String>): Response<ArrayList<Message>> =
        apiService.getAllChat(params)

    override suspend fun getGenralQuestionResponse(page: String, id: String): Response<ArrayList<ChatMainQuestion>> =
        apiService.getGenralQuestion(page, id)

    /**
     * Multipart endpoints need every text field as its own part, so mapValues builds a new map
     * with each string wrapped as a text/plain RequestBody, leaving the caller's map untouched.
     * For example {"message" to "Hi"} becomes a single part named message holding Hi. attach may
     * be null, in which case Retrofit sends no attachment part.
     */
    override suspend fun sendMessagesToAlrovikResponse(fields: Map<String, String>, attach: MultipartBody.Part?): Response<Message> =
        apiService.sendMessagesToAlrovik(fields.mapValues { it.value.toRequestBody("text/plain".toMediaType()) }, attach)

    override suspend fun getMiniOrdersResponse(customer_id: String, per_page: String, page: String): Response<MiniOrderResponce> =
        apiService.getMiniOrders(customer_id, per_page, page)

    override suspend fun getOrderQuestionMessagesResponse(customer_id: String, nopaginate: String): Response<ArrayList<ChatMainQuestion>> =
        apiService.getOrderQuestionMessages(customer_id, nopaginate)

    override suspend fun getAllMessagesResponse(params: HashMap<String, String>): Response<ArrayList<Message>> =
        apiService.getAllMessages(params)

    /**
     * Same field conversion as sendMessagesToAlrovikResponse, but the call targets
     * chat/order/messages, the order chat endpoint, instead of the support chat one.
     */
    override suspend fun sendMessagesResponse(fields: Map<String, String>, attach: MultipartBody.Part?): Response<Message> =
        apiService.sendMessages(fields.mapValues { it.value.toRequestBody("text/plain".toMediaType()) }, attach)
    /**
     * The three values go out as the customer_id, restaurant_id and status query parameters; none
     * is nullable, so a caller without a value must still pass some string.
     */
    override suspend fun addressListResponse(
        customerId: String,
        restaurantId: String,
        status: String
    ): Response<ArrayList<Address>> = apiService.getAddressList(customerId, restaurantId, status)

    /** A value the form left unset goes as an empty field. */
    override suspend fun saveAddressResponse(params: HashMap<String, String?>): Response<Address> =
        apiService.saveAddress(params.mapValues { it.value ?: "" })

    override suspend fun updateAddressResponse(addressId: String, params: HashMap<String, String?>): Response<Address> =
        apiService.updateAddress(addressId, params.mapValues { it.value ?: "" })

    override suspend fun deleteAddressResponse(id: String): Response<JSONObject> = apiService.deleteAddress(id)
    /**
     * Same restaurants/{id} path as the one-argument version plus a postcode query parameter;
     * Kotlin overloading keeps both under one name here and in ApiService.
     */
    override suspend fun getRestaurantDetailsResponse(restaurantsId: String, postcode: String): Response<BusinessRestaurant> =
        apiService.getRestaurantDetails(restaurantsId, postcode)

    /**
     * The helper's parameters run (prefilled, restaurantsId, nopaginate) while
     * ApiService.getRestaurantMenu takes (restaurantId, prefilled, nopaginate), so the first two
     * trade places in this call: getRestaurantMenuResponse("1", "42", "1") requests
     * restaurants/42/menu?prefilled=1&nopaginate=1.
     */
    override suspend fun getRestaurantMenuResponse(
        prefilled: String,
        restaurantsId: String,
        nopaginate: String
    ): Response<ArrayList<MenuItemNew>> = apiService.getRestaurantMenu(restaurantsId, prefilled, nopaginate)

    override suspend fun getAllOffersResponse(restaurantsId: String): Response<AllOffers> =
        apiService.getAllOffers(restaurantsId)

    override suspend fun getReviewsResponse(restaurantsId: String, nopaginate: String): Response<ArrayList<Review>> =
        apiService.getReviews(restaurantsId, nopaginate)

    override suspend fun getMenuItemDetailsResponse(menuItemId: String): Response<Menu> =
        apiService.getMenuItemDetails(menuItemId)

    /**
     * The postcode is placed in the URL path, where Retrofit percent-encodes it, so "AB1 2CD" is
     * requested as postcodes/AB1%202CD.
     */
    override suspend fun searchPostcodeResponse(postcode: String): Response<Postcode> =
        apiService.searchPostcode(postcode)

    override suspend fun getCardsResponse(customerId: String, nopaginate: String): Response<ArrayList<SavedCard>> =
        apiService.getCards(customerId, nopaginate)

    override suspend fun saveCardResponse(params: HashMap<String, String>): Response<SavedCard> =
        apiService.saveCard(params)

    override suspend fun deleteCardResponse(cardId: String): Response<JSONObject> = apiService.deleteCard(cardId)

    /**
     * The nullable list type mirrors ApiService; Response.body() can be null regardless, so
     * callers test for null either way.
     */
    override suspend fun getWalletHistoryResponse(
        customerId: String,
        restaurantId: String,
        nopaginate: String
    ): Response<ArrayList<WalletHistory>?> = apiService.getWalletHistory(customerId, restaurantId, nopaginate)

    /**
     * All six values, amount included, travel as form strings in this order to restaurant_id,
     * customer_id, stripe_token_id, stripe_customer_id, service_type and amount; the format of
     * amount is left entirely to the caller.
     */
    override suspend fun createPaymentIntentResponse(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ): Response<PaymentIntentResponce?> = apiService.createPaymentIntent(
        restaurant_id, customer_id, stripe_token_id, stripe_customer_id, service_type, amount
    )

    /**
     * Like createPaymentIntentResponse, every argument is positional and sent as text; purpose,
     * transation_type and transation_detail keep those spellings as form field names.
     */
    override suspend fun addFundResponse(
        customerId: String,
        restaurantId: String,
        purpose: String,
        transation_type: String,
        transation_detail: String,
        amount: String
    ): Response<JSONObject?> = apiService.addFund(
        customerId, restaurantId, purpose, transation_type, transation_detail, amount
    )
    /**
     * Returns a plain list of OrderHistory, unlike getOrderHistoryResponse, which pages with
     * per_page and page and returns an OrderHistoryResponce wrapper.
     */
    override suspend fun getOrdersResponse(
        perPage: String,
        restaurantsId: String,
        customerId: String
    ): Response<ArrayList<OrderHistory>> = apiService.getOrders(perPage, restaurantsId, customerId)

    /**
     * The dine-in overrides declare no return type, so each takes its type from the matching
     * ApiService method; changing that type there changes this override too, and it must still
     * match ApiHelper or compilation fails.
     */
    override suspend fun getDineinRestaurantsDetailsResponse(customer_id: String, qr_code: String, table_id: String, businessid: String) =
        apiService.getDineinRestaurantsDetails(customer_id, qr_code, table_id, businessid)

    /**
     * businessid travels as a query parameter here, next to the three listing options.
     */
    override suspend fun getDineInCategoryResponse(prefilled: String, disabled: String, nopaginate: String, businessid: String) =
        apiService.getDineInCategory(prefilled, disabled, nopaginate, businessid)

    override suspend fun getDineInMenuResponse(category_id: String, disabled: String, nopaginate: String, businessid: String) =
        apiService.getDineInMenu(category_id, disabled, nopaginate, businessid)

    /**
     * Two lookups parse into the same CreatedOrder type: this one is keyed by a table id in
     * dinein/tables/{id}/order, the next by an order id in dinein/orders/{id}.
     */
    override suspend fun getDineInCreatedOrderResponse(id: String, businessid: String) = apiService.getDineInCreatedOrder(id, businessid)

    override suspend fun getDineInOrderViewResponse(id: String, businessid: String) = apiService.getDineInOrderView(id, businessid)

    override suspend fun createDineInOrderResponse(url: String, params: HashMap<String, String>, businessid: String) =
        apiService.createDineInOrder(url, params, businessid)

    /**
     * rating is an Int but is written into the form body as its decimal text, so 4 is sent as
     * rating=4.
     */
    override suspend fun sendDineInRatingsResponse(
        order_id: String, restaurant_id: String, customer_id: String, order_type: String, rating: Int, message: String, responce: String
    ) = apiService.sendDineInRatings(order_id, restaurant_id, customer_id, order_type, rating, message, responce)

    /**
     * Unlike the dine-in GETs, businessid goes in the form body here, alongside voucher_code,
     * restaurant_id and order_type.
     */
    override suspend fun applyDineinPromoCodeResponse(voucherCode: String, restaurant_id: String, orderType: String, businessid: String) =
        apiService.applyDineinPromoCode(voucherCode, restaurant_id, orderType, businessid)

    /**
     * tableId fills the path while businessid and tableStatusId go as form fields; the helper's
     * argument order matches ApiService one for one.
     */
    override suspend fun changeTableStatusResponse(tableId: String, businessid: String, tableStatusId: String) =
        apiService.changeTableStatus(tableId, businessid, tableStatusId)

    /**
     * The params map becomes the form body and businessid is appended to the query string.
     */
    override suspend fun payDineInOrderResponse(params: HashMap<String, String>, businessid: String) = apiService.payDineInOrder(params, businessid)

    override suspend fun getDineinTablesResponse(nopaginate: String, businessid: String) = apiService.getDineinTables(nopaginate, businessid)
    /**
     * These slots come from restaurants/{id}/time-slots; table-booking slots use
     * getBookingTimeSlotsResponse, a separate path returning the same TimeSlotResponce type.
     */
    override suspend fun getTimeSlotsResponse(restaurantId: String, date: String): Response<TimeSlotResponce> =
        apiService.getTimeSlots(restaurantId, date)

    override suspend fun getCheckoutListResponse(restaurantId: String, orderType: String, status: String): Response<ArrayList<DefaultInstructions>> =
        apiService.getCheckoutList(restaurantId, orderType, status)

    /**
     * carts is posted as one form field holding the whole cart as a single string; nothing here
     * builds or checks its contents.
     */
    override suspend fun updateCartOnlineResponse(customerId: String, carts: String): Response<ArrayList<UploadCartItems>> =
        apiService.updateCartOnline(customerId, carts)

    /**
     * The caller's map is posted as form fields to offer-check unchanged.
     */
    override suspend fun offerCheckResponse(params: HashMap<String, String>): Response<OfferCheckOrder> =
        apiService.offerCheck(params)

    override suspend fun applyVoucherCodeResponse(voucherCode: String, restaurantId: String, orderType: String): Response<RestaurantVoucher> =
        apiService.applyVoucherCode(voucherCode, restaurantId, orderType)

    /**
     * placeOrder posts to orders, the same path getOrdersResponse reads with GET; only the HTTP
     * method tells them apart.
     */
    override suspend fun placeOrderResponse(params: HashMap<String, String>): Response<PlaceOrderResponce> =
        apiService.placeOrder(params)

    /**
     * fromDate and toDate are sent as query text exactly as given; no date formatting happens
     * here.
     */
    override suspend fun getDineInVouchersResponse(
        customerId: String,
        disabled: String,
        orderType: String,
        fromDate: String,
        toDate: String,
        businessId: String
    ): Response<DineinVoucherListResponce> =
        apiService.getDineInVouchers(customerId, disabled, orderType, fromDate, toDate, businessId)

    override suspend fun getOrderDetailsResponse(orderId: String): Response<OrderDetail> =
        apiService.getOrderDetails(orderId)

    /**
     * perPage and page are strings, so the caller converts numbers: page 2 at 10 per page is sent
     * as per_page=10&page=2.
     */
    override suspend fun getOrderHistoryResponse(
        customerId: String,
        restaurantId: String,
        status: String,
        perPage: String,
        page: String
    ): Response<OrderHistoryResponce> = apiService.getOrderHistory(customerId, restaurantId, status, perPage, page)

    /**
     * Same seven fields as sendDineInRatingsResponse but posted to reviews instead of
     * dinein/ratings.
     */
    override suspend fun sendRatingsResponse(
        orderId: String,
        restaurantId: String,
        customerId: String,
        orderType: String,
        rating: Int,
        message: String,
        responce: String
    ): Response<JSONObject> = apiService.sendRatings(orderId, restaurantId, customerId, orderType, rating, message, responce)

    override suspend fun getReservationResponse(reservationId: String): Response<Reservation> =
        apiService.getReservation(reservationId)

    /**
     * userId and customerId are both sent, as the user_id and customer_id query values, together
     * with businessid.
     */
    override suspend fun getDineInHistoryResponse(userId: String, customerId: String, businessId: String): Response<DineInHistoryResponce> =
        apiService.getDineInHistory(userId, customerId, businessId)

    override suspend fun getDineinSiteSettingsResponse(nopaginate: String, businessId: String): Response<ArrayList<DineinSiteSettings>> =
        apiService.getDineinSiteSettings(nopaginate, businessId)

    override suspend fun getDineinPaymentMethodsResponse(nopaginate: String, businessId: String): Response<ArrayList<DineinPaymentMethods>> =
        apiService.getDineinPaymentMethods(nopaginate, businessId)

    override suspend fun getDineinTableStatusResponse(nopaginate: String, businessId: String): Response<ArrayList<TablesStatuses>> =
        apiService.getDineinTableStatus(nopaginate, businessId)

    override suspend fun getDineinUserMiniResponse(nopaginate: String, businessId: String): Response<ArrayList<UsersList>> =
        apiService.getDineinUserMini(nopaginate, businessId)

    /**
     * Booking slots come from restaurants/{id}/booking-slots, not the time-slots path used at
     * checkout.
     */
    override suspend fun getBookingTimeSlotsResponse(restaurantId: String, date: String): Response<TimeSlotResponce> =
        apiService.getBookingTimeSlots(restaurantId, date)

    /**
     * The params map is posted as form fields to reservations; getReservationsResponse reads that
     * same path with GET, filtered by customer_id, restaurant_id and period.
     */
    override suspend fun bookTableResponse(params: HashMap<String, String>): Response<Reservation> =
        apiService.bookTable(params)

    override suspend fun getReservationsResponse(customerId: String, restaurantId: String, period: String): Response<ArrayList<Reservation>> =
        apiService.getReservations(customerId, restaurantId, period)
}
