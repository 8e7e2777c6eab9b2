package com.alrovik.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DineInCartItem

/** The device's own store: the basket, and the dine-in basket. */
@Database(entities = [CartItem::class, DineInCartItem::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cartDao(): CartDao?
    abstract fun dineinCartItemDao(): DineinCartItemDao?
}
