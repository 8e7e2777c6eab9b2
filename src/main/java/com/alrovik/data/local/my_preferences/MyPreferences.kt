/*
 * Wraps one private SharedPreferences file. Simple flags and strings are stored directly, while
 * model objects go through the private read and write helpers as Gson JSON. Writing null removes a
 * key, and a value that fails to parse reads back as null instead of throwing. Every write uses
 * apply, so later reads see the change at once while it reaches disk in the background. Instances
 * opened by the same name share the same file.
 */
package com.alrovik.data.local.my_preferences

import android.content.Context
import android.content.SharedPreferences
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.ButtonStates
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Referral
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.base.Application
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

/**
 * What the app keeps between launches: the signed-in user, the restaurant and its settings, the
 * chosen postcode and a few flags. Models are stored as Gson JSON in one SharedPreferences file.
 */
class MyPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * The JSON is parsed again on every access, so each read returns a new object; changes must go
     * through saveLoggedInUserDetails.
     */
    val loggedInUserDetails: UserDetails?
        get() = read(KEY_USER, UserDetails::class.java)

    /**
     * Keeps the session token of the stored user when the new details of the same user come
     * without one (the server sends it with the user's own details, but not with every answer).
     */
    fun saveLoggedInUserDetails(userDetails: UserDetails?) {
        // Only an update for the same user that lacks a token borrows the stored one. If the
        // stored id 12 has a token and new details for id 12 have none, the token is kept; details
        // for id 13 without one are saved without a token.
        if (userDetails != null && userDetails.api_token.isNullOrEmpty()) {
            val stored = loggedInUserDetails
            if (stored != null && stored.id == userDetails.id) {
                // This changes the caller's object, so the caller also sees the restored token.
                userDetails.api_token = stored.api_token
            }
        }
        write(KEY_USER, userDetails)
    }

    /** Forgets the signed-in user, and that login was skipped. */
    fun logout() {
        // Other keys, such as the restaurant, postcode, flags and device id, stay in place.
        preferences.edit().remove(KEY_USER).remove(KEY_LOGIN_SKIPPED).apply()
    }

    val isLoginSkipped: Boolean
        get() = preferences.getBoolean(KEY_LOGIN_SKIPPED, false)

    fun login_skipped(skipped: Boolean) {
        preferences.edit().putBoolean(KEY_LOGIN_SKIPPED, skipped).apply()
    }

    var isWelcomed: Boolean
        get() = preferences.getBoolean(KEY_WELCOMED, false)
        set(value) = preferences.edit().putBoolean(KEY_WELCOMED, value).apply()

    var isPostcodeSkipped: Boolean
        get() = preferences.getBoolean(KEY_POSTCODE_SKIPPED, false)
        set(value) = preferences.edit().putBoolean(KEY_POSTCODE_SKIPPED, value).apply()

    var userFCMToken: String?
        get() = preferences.getString(KEY_FCM_TOKEN, null)
        set(value) = preferences.edit().putString(KEY_FCM_TOKEN, value).apply()

    /** An id for this installation, made once and kept. */
    fun deviceId(): String? {
        var id = preferences.getString(KEY_DEVICE_ID, null)
        // Generated on the first call and reused afterwards; clearing the app's data makes a new
        // one.
        if (id == null) {
            id = UUID.randomUUID().toString()
            preferences.edit().putString(KEY_DEVICE_ID, id).apply()
        }
        return id
    }

    val currentRestaurantDetail: BusinessRestaurant?
        get() = read(KEY_RESTAURANT, BusinessRestaurant::class.java)

    fun saveCurrentRestaurant(restaurant: BusinessRestaurant) {
        write(KEY_RESTAURANT, restaurant)
    }

    /** The restaurant whose items the basket holds. */
    fun saveOrderRestaurantDetail(restaurant: BusinessRestaurant?) {
        // Kept apart from the current restaurant, so switching the viewed restaurant does not
        // change which one the basket belongs to.
        write(KEY_ORDER_RESTAURANT, restaurant)
    }

    fun deleteOrderRestaurant() {
        preferences.edit().remove(KEY_ORDER_RESTAURANT).apply()
    }

    val currentPostcode: Postcode?
        get() = read(KEY_POSTCODE, Postcode::class.java)

    fun saveCurrentPostcode(postcode: Postcode?) {
        write(KEY_POSTCODE, postcode)
    }

    val siteSettings: SiteSettings?
        get() = read(KEY_SITE_SETTINGS, SiteSettings::class.java)

    fun saveSiteSettings(siteSettings: SiteSettings?) {
        write(KEY_SITE_SETTINGS, siteSettings)
    }

    val referral: Referral?
        get() = read(KEY_REFERRAL, Referral::class.java)

    fun saveReferral(referral: Referral?) {
        write(KEY_REFERRAL, referral)
    }

    val rewardPoint: Rewards?
        get() = read(KEY_REWARDS, Rewards::class.java)

    fun saveRewardPoint(rewards: Rewards?) {
        write(KEY_REWARDS, rewards)
    }

    fun saveButtonStates(buttonStates: ButtonStates) {
        write(KEY_BUTTON_STATES, buttonStates)
    }

    /** The gallery Splash stored (the name is the one the gallery screen reads). */
    val getGallery: ArrayList<RestaurantGallery>?
        get() {
            // Read directly with a TypeToken because read takes a Class and would lose the element
            // type; unlike read, malformed JSON here throws.
            val json = preferences.getString(KEY_GALLERY, null) ?: return null
            return gson.fromJson(json, object : TypeToken<ArrayList<RestaurantGallery>>() {}.type)
        }

    fun saveGallery(gallery: ArrayList<RestaurantGallery>) {
        write(KEY_GALLERY, gallery)
    }

    fun getCurrencySymbol(): String {
        // Nothing is stored here; the value is the one Application holds.
        return Application.currencySymbol
    }

    /** The address chosen for delivery (the address book ticks it). */
    fun getCurrentAddress(): Address? = read(KEY_ADDRESS, Address::class.java)

    fun saveCurrentAddress(address: Address?) {
        write(KEY_ADDRESS, address)
    }

    private fun <T> read(key: String, type: Class<T>): T? {
        val json = preferences.getString(key, null) ?: return null
        // Any parse failure, such as JSON that does not fit type, yields null, the same as a
        // missing key.
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    private fun write(key: String, value: Any?) {
        // Removing the key keeps the matching getter from parsing a stored "null" text.
        if (value == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply()
        }
    }

    companion object {
        /**
         * These strings are the names stored on disk; renaming one leaves the old value
         * unreachable.
         */
        private const val PREFERENCES_NAME = "alrovik_preferences"
        private const val KEY_USER = "logged_in_user"
        private const val KEY_LOGIN_SKIPPED = "login_skipped"
        private const val KEY_WELCOMED = "welcomed"
        private const val KEY_POSTCODE_SKIPPED = "postcode_skipped"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_RESTAURANT = "current_restaurant"
        private const val KEY_ORDER_RESTAURANT = "order_restaurant"
        private const val KEY_POSTCODE = "current_postcode"
        private const val KEY_SITE_SETTINGS = "site_settings"
        private const val KEY_REFERRAL = "referral"
        private const val KEY_REWARDS = "rewards"
        private const val KEY_BUTTON_STATES = "button_states"
        private const val KEY_GALLERY = "gallery"
        private const val KEY_ADDRESS = "current_address"
    }
}
