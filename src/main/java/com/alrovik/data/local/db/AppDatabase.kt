package com.alrovik.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.alrovik.data.model.CartItem

/** The device's own store: the basket. */
@Database(entities = [CartItem::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cartDao(): CartDao?
}
