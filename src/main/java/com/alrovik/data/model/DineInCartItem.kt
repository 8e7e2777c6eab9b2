package com.alrovik.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A dine-in basket row kept on the device, as CartItem is for delivery and pickup. */
@Entity(tableName = "dinein_cart_items")
class DineInCartItem {
    /**
     * This is a table of its own, apart from cart_items, so its keys are generated separately.
     * Clearing one basket leaves the other.
     */
    @PrimaryKey(autoGenerate = true)
    var cartItemId: Int = 0
    var id: Int = 0
    var menu_id: Int = 0
    var res_id: Int = 0
    var menu_name: String? = null
    var menu_size: String? = null
    var menu_type: String? = null
    var addon_name: String? = null
    var mainAddons: String? = null
    var quantity: Int = 0
    var menu_price: Float = 0f
    var addon_price: Float = 0f
    var total: Float = 0f
}
