package com.alrovik.data.local.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary

/**
 * SUM yields NULL over no rows, hence the COALESCE to 0 in the count and the summary.
 */
@Dao
interface CartDao {

    /**
     * Every restaurant's rows. getAllItems narrows them to one res_id.
     */
    @Query("SELECT * FROM cart_items")
    fun getAll(): List<CartItem>

    @Query("SELECT * FROM cart_items WHERE res_id = :resId")
    fun getAllItems(resId: Int): List<CartItem>

    /**
     * Null when no row has that id.
     */
    @Query("SELECT * FROM cart_items WHERE cartItemId = :cartItemId")
    fun getCartItem(cartItemId: Int): CartItem?

    /** The row of a menu item in one size; a null size matches rows without one. */
    @Query("SELECT * FROM cart_items WHERE menu_id = :menuId AND (menu_size = :menuSize OR (menu_size IS NULL AND :menuSize IS NULL)) LIMIT 1")
    fun getCartMenuItem(menuId: Int, menuSize: String?): CartItem?

    /** The row of a menu item in one size with one choice of add-ons. */
    @Query("SELECT * FROM cart_items WHERE menu_id = :menuId AND (menu_size = :menuSize OR (menu_size IS NULL AND :menuSize IS NULL)) AND (addon_name = :addonName OR (addon_name IS NULL AND :addonName IS NULL)) LIMIT 1")
    fun getCartAddonMenuItem(menuId: Int, menuSize: String?, addonName: String?): CartItem?

    /** The restaurant the basket belongs to, or null when it is empty. */
    @Query("SELECT res_id FROM cart_items LIMIT 1")
    fun getRestaurantId(): Int?

    @Query("SELECT COALESCE(SUM(quantity), 0) FROM cart_items WHERE menu_id = :menuId")
    fun getMenuItemCartCounts(menuId: Int): Int

    /** items is the number of pieces (quantities summed), total what they cost. */
    @Query("SELECT COALESCE(SUM(quantity), 0) AS items, COALESCE(SUM(total), 0) AS total FROM cart_items")
    fun getCartSummary(): CartSummary?

    @Insert
    fun insertAll(vararg cartItems: CartItem?)

    @Update
    fun update(cartItem: CartItem)

    @Delete
    fun delete(cartItem: CartItem?)

    /**
     * Empties this basket only. The dine-in basket is a separate table and stays.
     */
    @Query("DELETE FROM cart_items")
    fun nukeTable()
}
