package com.alrovik.data.model

/** A basket row the server keeps for the signed-in user. */
class FetchCartItems {
    /**
     * The server's row id, not the menu item's. menu_id names the item.
     */
    var id: Int = 0
    var menu_id: Int = 0
    var restaurant_id: Int = 0
    var menu_name: String? = null
    var menu_price: Float = 0f
    var quantity: Int = 0
    var subaddons_name: String? = null
}
