package com.alrovik.interfaces

/** A tap on a list row: its position and the row's data (or a marker the adapter names). */
interface RecyclerViewItemClickListener {
    fun onItemClick(position: Int, data: Any?)
}
