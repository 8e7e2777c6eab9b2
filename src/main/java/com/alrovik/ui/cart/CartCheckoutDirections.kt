/*
 * Builds navigation requests that take the cart screen to its next destinations, each pairing an
 * action ID from R with a Bundle of arguments. Callers go through the companion's factory
 * functions, which return either an ActionOnlyNavDirections for actions without arguments or one
 * of the private data classes below. The navigation controller then asks the returned object for
 * getActionId and getArguments, so the argument keys written here are the ones the destination
 * must read back. No state is shared between objects, and each getArguments call builds a new
 * Bundle from the held values.
 */
package com.alrovik.ui.cart

import android.os.Bundle
import android.os.Parcelable
import androidx.`annotation`.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R
import java.io.Serializable
import java.lang.UnsupportedOperationException

/**
 * The private constructor means this class is never instantiated; it only scopes the nested
 * direction types and the companion factories.
 */
class CartCheckoutDirections private constructor() {
  /**
   * Being a private data class, it can only be created through the companion, and two instances
   * holding equal slot strings compare equal.
   */
  private data class ActionCartToTimeslot(
    public val slotTimes: String,
    public val selectedSlot: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cart_to_timeslot

    @CheckResult
    public override fun getArguments(): Bundle {
        // A fresh Bundle is built on every call, so changing a returned Bundle does not affect
        // later calls.
        val result = Bundle()
        result.putString("slotTimes", this.slotTimes)
        result.putString("selectedSlot", this.selectedSlot)
        return result
      }
  }

  private data class ActionCartToResclose(
    public val message: String,
    public val shouldGoBack: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cart_to_resclose
    @CheckResult
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("message", this.message)
        result.putBoolean("shouldGoBack", this.shouldGoBack)
        return result
      }
  }

  private data class ActionCartToMenu(
    public val menuData: String,
    public val isDineIn: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cart_to_menu
    @CheckResult
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The key is snake_case while the property is camelCase, so the menu destination must read
        // "menu_data", not "menuData".
        result.putString("menu_data", this.menuData)
        result.putBoolean("isDineIn", this.isDineIn)
        return result
      }
  }

  private data class ActionCartToPayment(
    public val placeOrderData: Bundle,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cart_to_payment
    @CheckResult
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Bundle itself implements Parcelable, so this branch runs and the given bundle is nested
        // whole under "place_order_data" inside the new argument Bundle.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putParcelable("place_order_data", this.placeOrderData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putSerializable("place_order_data", this.placeOrderData as Serializable)
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionCartToAddressDialog(
    public val resId: String,
    public val cancellable: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cart_to_address_dialog
    @CheckResult
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The address dialog receives the restaurant id under "res_id", whereas the home action
        // below sends its resId under "resId", so keys cannot be assumed uniform across
        // destinations.
        result.putString("res_id", this.resId)
        result.putBoolean("cancellable", this.cancellable)
        return result
      }
  }

  private data class ActionCartToHome(
    public val resId: String,
    public val resName: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cart_to_home
    @CheckResult
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("resId", this.resId)
        result.putString("res_name", this.resName)
        return result
      }
  }

  private data class ActionCartToFreeItem(
    public val multiplePriceOffer: String,
    public val offerProducts: String,
    public val navigate: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cart_to_free_item
    @CheckResult
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // All three values are written, and navigate travels as a Boolean rather than a string.
        result.putString("multiplePriceOffer", this.multiplePriceOffer)
        result.putString("offerProducts", this.offerProducts)
        result.putBoolean("navigate", this.navigate)
        return result
      }
  }

  private data class ActionCartToVoucherList(
    public val orderType: Int,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cart_to_voucher_list
    @CheckResult
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // orderType is passed through unchanged as an Int, and no range is checked here.
        result.putInt("order_type", this.orderType)
        return result
      }
  }

  /**
   * These factories are the only public way to get a direction, because every nested class is
   * private; they return the NavDirections interface so callers never see the concrete types.
   */
  companion object {
    /**
     * Login and profile carry no arguments, so a plain ActionOnlyNavDirections holding just the
     * action ID is enough.
     */
    public fun actionCartToLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cart_to_login)

    public fun actionCartToTimeslot(slotTimes: String, selectedSlot: String): NavDirections =
        ActionCartToTimeslot(slotTimes, selectedSlot)

    public fun actionCartToResclose(message: String, shouldGoBack: Boolean): NavDirections =
        ActionCartToResclose(message, shouldGoBack)

    public fun actionCartToMenu(menuData: String, isDineIn: Boolean): NavDirections =
        ActionCartToMenu(menuData, isDineIn)

    public fun actionCartToProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cart_to_profile)

    public fun actionCartToPayment(placeOrderData: Bundle): NavDirections =
        ActionCartToPayment(placeOrderData)

    public fun actionCartToAddressDialog(resId: String, cancellable: Boolean): NavDirections =
        ActionCartToAddressDialog(resId, cancellable)

    public fun actionCartToHome(resId: String, resName: String): NavDirections =
        ActionCartToHome(resId, resName)

    public fun actionCartToFreeItem(
      multiplePriceOffer: String,
      offerProducts: String,
      navigate: Boolean,
    ): NavDirections = ActionCartToFreeItem(multiplePriceOffer, offerProducts, navigate)

    public fun actionCartToVoucherList(orderType: Int): NavDirections =
        ActionCartToVoucherList(orderType)
  }
}
