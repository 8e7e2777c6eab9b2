/*
 * Builds the navigation requests for the three actions that leave the profile edit screen: phone
 * verification, a verify bottom sheet and change password. Callers reach them only through the
 * companion factory functions, because the outer constructor and every data class are private.
 * Each data class returns its action resource from getActionId and packs its fields into a Bundle
 * in getArguments under fixed string keys, and a value can be read back only under that same key.
 */
package com.alrovik.ui.profile_edit

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor means no instance is ever made, so the class serves only as a holder for
 * its companion factories.
 */
class ProfileEditDirections private constructor() {
  /**
   * As a data class it compares by field values, so two requests built with the same arguments are
   * equal.
   */
  private data class ProfileEditToPhoneVerify(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.profile_edit_to_phone_verify

    /**
     * A new Bundle is built on every call, so changing one returned Bundle does not affect later
     * calls. For example, customerId 42 is stored as an Int under "customer_id", while fromAuth
     * keeps its camelCase key.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("customer_id", this.customerId)
      result.putString("first_name", this.firstName)
      result.putString("last_name", this.lastName)
      result.putString("username", this.username)
      result.putString("customer_phone", this.customerPhone)
      result.putString("type", this.type)
      result.putBoolean("fromAuth", this.fromAuth)
      return result
    }
  }

  /**
   * It carries the same arguments and keys as ProfileEditToPhoneVerify, and only the action id
   * differs.
   */
  private data class ProfileEditToVerifyBottomsheet(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.profile_edit_to_verify_bottomsheet

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("customer_id", this.customerId)
      result.putString("first_name", this.firstName)
      result.putString("last_name", this.lastName)
      result.putString("username", this.username)
      result.putString("customer_phone", this.customerPhone)
      result.putString("type", this.type)
      result.putBoolean("fromAuth", this.fromAuth)
      return result
    }
  }

  private data class ProfileEditToChangePassword(
    val userId: String,
    val isChangePass: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.profile_edit_to_change_password

    /**
     * Here the user id travels as a String under "user_id", unlike the Int customer id in the
     * other two actions.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("user_id", this.userId)
      result.putBoolean("isChangePass", this.isChangePass)
      return result
    }
  }

  companion object {
    /**
     * The return type is NavDirections, so callers never see the private class behind it.
     */
    fun profileEditToPhoneVerify(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ProfileEditToPhoneVerify(customerId, firstName, lastName, username,
        customerPhone, type, fromAuth)

    fun profileEditToVerifyBottomsheet(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ProfileEditToVerifyBottomsheet(customerId, firstName, lastName, username,
        customerPhone, type, fromAuth)

    fun profileEditToChangePassword(userId: String, isChangePass: Boolean): NavDirections =
        ProfileEditToChangePassword(userId, isChangePass)
  }
}
