package com.alrovik.interfaces

/** A tap on a list row: its position and the item it shows. */
interface RecyclerViewItemClickListener {
    /**
     * Callers cast data to the type their list holds.
     */
    fun onItemClick(position: Int, data: Any?)
}
