package com.alrovik.data.network

import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Review
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The restaurant server's REST interface. Requests that act for the signed-in user carry its
 * token (added by AuthInterceptor), so the user is known without being named in the call.
 */
interface ApiService {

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

    // Home and menu: the restaurant for a postcode, its menu, offers and reviews, the item sheet,
    // postcode look-up and the customer's latest orders.

    @GET("restaurants/{id}")
    suspend fun getRestaurantDetails(
        @Path("id") restaurantId: String,
        @Query("postcode") postcode: String
    ): Response<BusinessRestaurant>

    @GET("restaurants/{id}/menu")
    suspend fun getRestaurantMenu(
        @Path("id") restaurantId: String,
        @Query("prefilled") prefilled: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<MenuItemNew>>

    @GET("restaurants/{id}/offers")
    suspend fun getAllOffers(@Path("id") restaurantId: String): Response<AllOffers>

    @GET("restaurants/{id}/reviews")
    suspend fun getReviews(
        @Path("id") restaurantId: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<Review>>

    @GET("menu-items/{id}")
    suspend fun getMenuItemDetails(@Path("id") menuItemId: String): Response<Menu>

    @GET("postcodes/{postcode}")
    suspend fun searchPostcode(@Path("postcode") postcode: String): Response<Postcode>

    @GET("orders")
    suspend fun getOrders(
        @Query("per_page") perPage: String,
        @Query("restaurant_id") restaurantId: String,
        @Query("customer_id") customerId: String
    ): Response<ArrayList<OrderHistory>>
}
