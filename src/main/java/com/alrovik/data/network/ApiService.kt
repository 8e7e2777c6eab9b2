/*
 * Declares the server's HTTP endpoints for Retrofit, which generates the implementation
 * ApiHelperImpl calls into. Each method pairs an HTTP verb and a path relative to the base URL
 * with annotations saying where every argument goes: @Path into the URL, @Query or @QueryMap into
 * the query string, @Field or @FieldMap into a form-encoded body, and @Part or @PartMap into a
 * multipart body. Every call is a suspend function returning Response<T>, so HTTP error statuses
 * come back as values while connection failures are thrown. Several paths are shared by methods
 * that differ only in verb, such as cart, addresses, orders and reservations.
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
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The restaurant server's REST interface. Requests that act for the signed-in user carry its
 * token (added by AuthInterceptor), so the user is known without being named in the call.
 */
interface ApiService {

    /**
     * A second getRestaurantDetails adds a postcode query; Retrofit builds each Java method
     * separately, so both may share this path.
     */
    @GET("restaurants/{id}")
    suspend fun getRestaurantDetails(@Path("id") restaurantId: String): Response<BusinessRestaurant>

    @GET("restaurants/{id}/gallery")
    suspend fun getGalleryVideo(@Path("id") restaurantId: String): Response<BusinessGallery>

    @GET("site-settings")
    suspend fun getSiteSettings(): Response<SiteSettings>

    @GET("referral-settings")
    suspend fun getReferals(): Response<Referral>

    @GET("reward-settings")
    suspend fun getRewards(): Response<Rewards>

    @FormUrlEncoded
    @POST("login")
    suspend fun userLogin(
        @Field("email") email: String,
        @Field("password") password: String
    ): Response<UserDetails>

    @FormUrlEncoded
    @POST("social-login")
    suspend fun socialLogin(
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String,
        @Field("username") username: String,
        @Field("device_id") device_id: String,
        @Field("social_id") social_id: String
    ): Response<UserDetails>

    @FormUrlEncoded
    @POST("signup")
    suspend fun userSignup(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String,
        @Field("phone_number") phone_number: String,
        @Field("referred_by") referred_by: String,
        @Field("device_id") device_id: String
    ): Response<UserDetails>

    @GET("profile")
    suspend fun getUserProfile(): Response<UserDetails>

    /**
     * profile is read with GET above and updated with this POST. A null phone_verify is left out
     * of the body by Retrofit rather than sent empty.
     */
    @FormUrlEncoded
    @POST("profile")
    suspend fun updateProfile(
        @Field("id") id: String,
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String,
        @Field("username") username: String,
        @Field("phone_number") phone_number: String,
        @Field("phone_verify") phone_verify: String?
    ): Response<UserDetails>

    @FormUrlEncoded
    @POST("profile/verify-phone")
    suspend fun verifyPhone(
        @Field("id") id: String,
        @Field("phone_verify") phone_verify: String
    ): Response<UserDetails>

    @Multipart
    @POST("profile/image")
    suspend fun updateProfileImage(
        @Part("id") id: RequestBody,
        @Part image: MultipartBody.Part?,
        @Part cover_image: MultipartBody.Part?
    ): Response<UserDetails>

    @FormUrlEncoded
    @POST("profile/image/remove")
    suspend fun removeProfileImage(@Field("id") id: String): Response<JSONObject>

    @POST("otp/send")
    suspend fun sendOtp(): Response<JSONObject>

    @FormUrlEncoded
    @POST("otp/verify")
    suspend fun verifyOtp(
        @Field("id") id: String,
        @Field("type") type: String,
        @Field("otp") otp: String
    ): Response<JSONObject>

    @FormUrlEncoded
    @POST("forgot-password")
    suspend fun forgetPassword(@Field("username") username: String): Response<UserDetails>

    @FormUrlEncoded
    @POST("forgot-password/verify")
    suspend fun verifyEmailOtp(
        @Field("id") id: String,
        @Field("verify_type") verify_type: String,
        @Field("email_otp") email_otp: String
    ): Response<UserDetails>

    @FormUrlEncoded
    @POST("change-password")
    suspend fun changePassword(
        @Field("id") userId: String,
        @Field("password") password: String
    ): Response<JSONObject>

    /**
     * The cart path takes three verbs: GET reads it, the DELETE below clears it, and POST in
     * updateCartOnline uploads it.
     */
    @GET("cart")
    suspend fun getCartItems(@Query("nopaginate") nopaginate: String): Response<ArrayList<FetchCartItems>>

    @DELETE("cart")
    suspend fun deleteCartOnline(): Response<JSONObject>

    @FormUrlEncoded
    @POST("account/delete")
    suspend fun deleteAccount(@Field("id") id: String): Response<JSONObject>

    @FormUrlEncoded
    @POST("fcm-token")
    suspend fun updateFCMToken(
        @Field("id") id: String,
        @Field("device_id") device_id: String
    ): Response<JSONObject>

    /**
     * The seven flags travel as strings and their values are not checked here; the field names
     * must stay as written for the server to match them.
     */
    @FormUrlEncoded
    @POST("notification-settings")
    suspend fun updateNotificationSetting(
        @Field("id") id: String,
        @Field("order_place") order_place: String,
        @Field("order_accept") order_accept: String,
        @Field("order_reject") order_reject: String,
        @Field("order_delivered") order_delivered: String,
        @Field("book_table") book_table: String,
        @Field("book_status") book_status: String,
        @Field("important") important: String
    ): Response<UserDetails>

    // Help and chat

    @GET("help/categories")
    suspend fun getHelpCategories(): Response<ArrayList<FAQCategory>>

    /**
     * Both ids go as query values; the count comes back wrapped in ChatCountRespoce.
     */
    @GET("chat/count")
    suspend fun getAllChatCount(
        @Query("customer_id") customerId: String,
        @Query("restaurant_id") restaurantId: String
    ): Response<ChatCountRespoce>

    @GET("chat/support/messages")
    suspend fun getAllChat(@QueryMap params: HashMap<String, String>): Response<ArrayList<Message>>

    @GET("chat/support/questions")
    suspend fun getGenralQuestion(@Query("page") page: String, @Query("id") id: String): Response<ArrayList<ChatMainQuestion>>

    @Multipart
    @POST("chat/support/messages")
    suspend fun sendMessagesToAlrovik(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part attach: MultipartBody.Part?
    ): Response<Message>

    /**
     * Paging is by the per_page and page strings, passed through as given.
     */
    @GET("chat/support/orders")
    suspend fun getMiniOrders(
        @Query("customer_id") customer_id: String,
        @Query("per_page") per_page: String,
        @Query("page") page: String
    ): Response<MiniOrderResponce>

    /**
     * customer_id and nopaginate are the only filters; the result is a bare list of
     * ChatMainQuestion.
     */
    @GET("chat/support/order-questions")
    suspend fun getOrderQuestionMessages(
        @Query("customer_id") customer_id: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<ChatMainQuestion>>

    /**
     * The order chat mirrors the support chat: it reads through a query map, and sendMessages
     * below posts to this same path.
     */
    @GET("chat/order/messages")
    suspend fun getAllMessages(@QueryMap params: HashMap<String, String>): Response<ArrayList<Message>>

    @Multipart
    @POST("chat/order/messages")
    suspend fun sendMessages(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part attach: MultipartBody.Part?
    ): Response<Message>
    // ---- addresses, postcodes, cards and credit (the account extras)

    @GET("addresses")
    suspend fun getAddressList(
        @Query("customer_id") customer_id: String,
        @Query("restaurant_id") restaurant_id: String,
        @Query("status") status: String
    ): Response<ArrayList<Address>>

    @FormUrlEncoded
    @POST("addresses")
    suspend fun saveAddress(@FieldMap params: Map<String, String>): Response<Address>

    /**
     * Updates go as a POST to addresses/{id} with the changed fields in the form body; the id
     * travels only in the path.
     */
    @FormUrlEncoded
    @POST("addresses/{id}")
    suspend fun updateAddress(@Path("id") id: String, @FieldMap params: Map<String, String>): Response<Address>

    /**
     * DELETE carries no body; the id in the path alone picks the address.
     */
    @DELETE("addresses/{id}")
    suspend fun deleteAddress(@Path("id") id: String): Response<JSONObject>
    // Home and menu: the restaurant for a postcode, its menu, offers and reviews, the item sheet,
    // postcode look-up and the customer's latest orders.

    @GET("restaurants/{id}")
    suspend fun getRestaurantDetails(
        @Path("id") restaurantId: String,
        @Query("postcode") postcode: String
    ): Response<BusinessRestaurant>

    /**
     * Parameters run restaurantId, prefilled, nopaginate, while ApiHelper's
     * getRestaurantMenuResponse lists prefilled first and ApiHelperImpl reorders them.
     */
    @GET("restaurants/{id}/menu")
    suspend fun getRestaurantMenu(
        @Path("id") restaurantId: String,
        @Query("prefilled") prefilled: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<MenuItemNew>>

    /**
     * Offers for one restaurant come back as a single AllOffers object, not a list.
     */
    @GET("restaurants/{id}/offers")
    suspend fun getAllOffers(@Path("id") restaurantId: String): Response<AllOffers>

    @GET("restaurants/{id}/reviews")
    suspend fun getReviews(
        @Path("id") restaurantId: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<Review>>

    /**
     * Item details are fetched by the menu item's own id, not the restaurant's.
     */
    @GET("menu-items/{id}")
    suspend fun getMenuItemDetails(@Path("id") menuItemId: String): Response<Menu>

    @GET("postcodes/{postcode}")
    suspend fun searchPostcode(@Path("postcode") postcode: String): Response<Postcode>

    /**
     * Cards follow the same pattern as addresses: GET with query filters, POST with a field map,
     * DELETE with the id in the path.
     */
    @GET("cards")
    suspend fun getCards(
        @Query("customer_id") customer_id: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<SavedCard>>

    @FormUrlEncoded
    @POST("cards")
    suspend fun saveCard(@FieldMap params: Map<String, String>): Response<SavedCard>

    @DELETE("cards/{id}")
    suspend fun deleteCard(@Path("id") id: String): Response<JSONObject>

    /**
     * The body type is declared nullable; since Response.body() is nullable anyway, this only
     * changes the generic signature that ApiHelper must match.
     */
    @GET("wallet-history")
    suspend fun getWalletHistory(
        @Query("customer_id") customer_id: String,
        @Query("restaurant_id") restaurant_id: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<WalletHistory>?>

    /**
     * amount is a string form field, so its unit and format come entirely from the caller.
     */
    @FormUrlEncoded
    @POST("payment-intents")
    suspend fun createPaymentIntent(
        @Field("restaurant_id") restaurant_id: String,
        @Field("customer_id") customer_id: String,
        @Field("stripe_token_id") stripe_token_id: String,
        @Field("stripe_customer_id") stripe_customer_id: String,
        @Field("service_type") service_type: String,
        @Field("amount") amount: String
    ): Response<PaymentIntentResponce?>

    @FormUrlEncoded
    @POST("wallet/add-fund")
    suspend fun addFund(
        @Field("customer_id") customer_id: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("purpose") purpose: String,
        @Field("transation_type") transation_type: String,
        @Field("transation_detail") transation_detail: String,
        @Field("amount") amount: String
    ): Response<JSONObject?>
    /**
     * Shares the orders path with placeOrder, which POSTs to it; this GET takes per_page,
     * restaurant_id and customer_id as filters.
     */
    @GET("orders")
    suspend fun getOrders(
        @Query("per_page") perPage: String,
        @Query("restaurant_id") restaurantId: String,
        @Query("customer_id") customerId: String
    ): Response<ArrayList<OrderHistory>>

    // Dine-in: the table from its code, the dine-in menu, the table's orders, promo codes, the
    // table's status, paying the order and rating the visit. businessid names the dine-in business.

    @GET("dinein/restaurant")
    suspend fun getDineinRestaurantsDetails(
        @Query("customer_id") customer_id: String,
        @Query("qr_code") qr_code: String,
        @Query("table_id") table_id: String,
        @Query("businessid") businessid: String
    ): Response<BusinessRestaurant>

    /**
     * prefilled, disabled and nopaginate go through as query text with no interpretation here,
     * with businessid alongside them.
     */
    @GET("dinein/categories")
    suspend fun getDineInCategory(
        @Query("prefilled") prefilled: String,
        @Query("disabled") disabled: String,
        @Query("nopaginate") nopaginate: String,
        @Query("businessid") businessid: String
    ): Response<ArrayList<DineinCategories>>

    /**
     * category_id selects the category; the other three query values match those of
     * getDineInCategory.
     */
    @GET("dinein/menu")
    suspend fun getDineInMenu(
        @Query("category_id") category_id: String,
        @Query("disabled") disabled: String,
        @Query("nopaginate") nopaginate: String,
        @Query("businessid") businessid: String
    ): Response<ArrayList<DineInMenu>>

    /** The signed-in customer's latest order at the table [id]. */
    @GET("dinein/tables/{id}/order")
    suspend fun getDineInCreatedOrder(@Path("id") id: String, @Query("businessid") businessid: String): Response<CreatedOrder>

    /**
     * Looks an order up by its own id, where getDineInCreatedOrder looks one up by table id; both
     * parse into CreatedOrder.
     */
    @GET("dinein/orders/{id}")
    suspend fun getDineInOrderView(@Path("id") id: String, @Query("businessid") businessid: String): Response<CreatedOrder>

    /** Creates (dinein/orders) or adds to (dinein/orders/{id}) a table's order: the caller picks [url]. */
    @FormUrlEncoded
    @POST
    suspend fun createDineInOrder(
        @Url url: String,
        @FieldMap params: Map<String, String>,
        @Query("businessid") businessid: String
    ): Response<CreatedOrder>

    /**
     * Same fields as sendRatings but under dinein/ratings; rating is an Int, which Retrofit writes
     * as its decimal string.
     */
    @FormUrlEncoded
    @POST("dinein/ratings")
    suspend fun sendDineInRatings(
        @Field("order_id") order_id: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("customer_id") customer_id: String,
        @Field("order_type") order_type: String,
        @Field("rating") rating: Int,
        @Field("message") message: String,
        @Field("responce") responce: String
    ): Response<JSONObject>

    /**
     * businessid is a form field here, not a query parameter as on the dine-in GETs.
     */
    @FormUrlEncoded
    @POST("dinein/vouchers/apply")
    suspend fun applyDineinPromoCode(
        @Field("voucher_code") voucher_code: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("order_type") order_type: String,
        @Field("businessid") businessid: String
    ): Response<RestaurantVoucher>

    /**
     * The table id fills the path, while businessid and the new table_status_id go in the form
     * body.
     */
    @FormUrlEncoded
    @POST("dinein/tables/{id}/status")
    suspend fun changeTableStatus(
        @Path("id") tableId: String,
        @Field("businessid") businessid: String,
        @Field("table_status_id") table_status_id: String
    ): Response<JSONObject>

    /**
     * params fill the form body while businessid is appended to the URL as a query parameter.
     */
    @FormUrlEncoded
    @POST("dinein/orders/pay")
    suspend fun payDineInOrder(@FieldMap params: Map<String, String>, @Query("businessid") businessid: String): Response<JSONObject>

    /**
     * Returns the business's tables as a list, with nopaginate and businessid as query values.
     */
    @GET("dinein/tables")
    suspend fun getDineinTables(@Query("nopaginate") nopaginate: String, @Query("businessid") businessid: String): Response<ArrayList<Tables>>
    // Checkout
    @GET("restaurants/{id}/time-slots")
    suspend fun getTimeSlots(@Path("id") restaurantId: String, @Query("date") date: String): Response<TimeSlotResponce>

    /**
     * Instructions for one restaurant are filtered by the order_type and status query values.
     */
    @GET("restaurants/{id}/checkout-instructions")
    suspend fun getCheckoutList(
        @Path("id") restaurantId: String,
        @Query("order_type") orderType: String,
        @Query("status") status: String
    ): Response<ArrayList<DefaultInstructions>>

    /**
     * carts is a single form field; whatever structure it has is encoded by the caller into that
     * one string.
     */
    @FormUrlEncoded
    @POST("cart")
    suspend fun updateCartOnline(@Field("customer_id") customerId: String, @Field("carts") carts: String): Response<ArrayList<UploadCartItems>>

    /**
     * The caller's map becomes the form body as it is, and the answer parses into OfferCheckOrder.
     */
    @FormUrlEncoded
    @POST("offer-check")
    suspend fun offerCheck(@FieldMap params: Map<String, String>): Response<OfferCheckOrder>

    /**
     * The counterpart of applyDineinPromoCode outside dine-in: the same voucher_code,
     * restaurant_id and order_type fields with no businessid, posted to vouchers/apply.
     */
    @FormUrlEncoded
    @POST("vouchers/apply")
    suspend fun applyVoucherCode(
        @Field("voucher_code") voucherCode: String,
        @Field("restaurant_id") restaurantId: String,
        @Field("order_type") orderType: String
    ): Response<RestaurantVoucher>

    /**
     * POST to orders with the caller's field map; the same path with GET is getOrders.
     */
    @FormUrlEncoded
    @POST("orders")
    suspend fun placeOrder(@FieldMap params: Map<String, String>): Response<PlaceOrderResponce>

    /**
     * from_date and to_date are sent as the caller formatted them, alongside customer, order type
     * and business filters.
     */
    @GET("dinein/vouchers")
    suspend fun getDineInVouchers(
        @Query("customer_id") customerId: String,
        @Query("disabled") disabled: String,
        @Query("order_type") orderType: String,
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("businessid") businessId: String
    ): Response<DineinVoucherListResponce>

    // After the order: its details, the order history (and dine-in's), reviews, table bookings
    @GET("orders/{id}")
    suspend fun getOrderDetails(@Path("id") orderId: String): Response<OrderDetail>

    /**
     * Paged by the per_page and page query strings, and returns the OrderHistoryResponce wrapper
     * rather than the bare list getOrders gives.
     */
    @GET("orders/history")
    suspend fun getOrderHistory(
        @Query("customer_id") customerId: String,
        @Query("restaurant_id") restaurantId: String,
        @Query("status") status: String,
        @Query("per_page") perPage: String,
        @Query("page") page: String
    ): Response<OrderHistoryResponce>

    /**
     * Posts to reviews; the dine-in variant posts identical fields to dinein/ratings.
     */
    @FormUrlEncoded
    @POST("reviews")
    suspend fun sendRatings(
        @Field("order_id") orderId: String,
        @Field("restaurant_id") restaurantId: String,
        @Field("customer_id") customerId: String,
        @Field("order_type") orderType: String,
        @Field("rating") rating: Int,
        @Field("message") message: String,
        @Field("responce") responce: String
    ): Response<JSONObject>

    /**
     * Reads one reservation by id; bookTable and getReservations use the collection path
     * reservations.
     */
    @GET("reservations/{id}")
    suspend fun getReservation(@Path("id") reservationId: String): Response<Reservation>

    /**
     * Sends user_id, customer_id and businessid, all as query values.
     */
    @GET("dinein/history")
    suspend fun getDineInHistory(
        @Query("user_id") userId: String,
        @Query("customer_id") customerId: String,
        @Query("businessid") businessId: String
    ): Response<DineInHistoryResponce>

    /**
     * This and the next three dine-in lookups share one shape: nopaginate and businessid as query
     * values, a list as the body.
     */
    @GET("dinein/site-settings")
    suspend fun getDineinSiteSettings(@Query("nopaginate") nopaginate: String, @Query("businessid") businessId: String): Response<ArrayList<DineinSiteSettings>>

    @GET("dinein/payment-methods")
    suspend fun getDineinPaymentMethods(@Query("nopaginate") nopaginate: String, @Query("businessid") businessId: String): Response<ArrayList<DineinPaymentMethods>>

    @GET("dinein/table-statuses")
    suspend fun getDineinTableStatus(@Query("nopaginate") nopaginate: String, @Query("businessid") businessId: String): Response<ArrayList<TablesStatuses>>

    @GET("dinein/users-mini")
    suspend fun getDineinUserMini(@Query("nopaginate") nopaginate: String, @Query("businessid") businessId: String): Response<ArrayList<UsersList>>

    // Table booking: a date's slots, booking a table, the customer's bookings
    @GET("restaurants/{id}/booking-slots")
    suspend fun getBookingTimeSlots(@Path("id") restaurantId: String, @Query("date") date: String): Response<TimeSlotResponce>

    /**
     * The booking form is the caller's map, posted as fields, and the body parses as a
     * Reservation.
     */
    @FormUrlEncoded
    @POST("reservations")
    suspend fun bookTable(@FieldMap params: Map<String, String>): Response<Reservation>

    /**
     * period is a free query string here; the values it takes are not set anywhere in this
     * interface.
     */
    @GET("reservations")
    suspend fun getReservations(
        @Query("customer_id") customerId: String,
        @Query("restaurant_id") restaurantId: String,
        @Query("period") period: String
    ): Response<ArrayList<Reservation>>
}
