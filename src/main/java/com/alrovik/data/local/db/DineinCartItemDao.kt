/*
 * Room queries over the dine-in basket table: per-item counts and totals, plus insert, update,
 * delete and clearing the table.
 */
package com.alrovik.data.local.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.DineInCartItem

/** The dine-in basket, as CartDao is the delivery and pickup one. */
@Dao
interface DineinCartItemDao {

    /**
     * COALESCE turns the null SUM for an item not in the basket into 0.
     */
    @Query("SELECT COALESCE(SUM(quantity), 0) FROM dinein_cart_items WHERE menu_id = :menuId")
    fun getMenuItemCartCounts(menuId: Int): Int

    /**
     * Both columns fall back to 0 on an empty table, and an aggregate query always yields one row.
     */
    @Query("SELECT COALESCE(SUM(quantity), 0) AS items, COALESCE(SUM(total), 0) AS total FROM dinein_cart_items")
    fun getCartSummary(): CartSummary?

    @Insert
    fun insertAll(vararg cartItems: DineInCartItem?)

    @Delete
    fun delete(cartItem: DineInCartItem?)

    @Query("SELECT * FROM dinein_cart_items")
    fun getAll(): List<DineInCartItem>

    @Update
    fun update(cartItem: DineInCartItem)

    @Query("DELETE FROM dinein_cart_items")
    fun nukeTable()
}
