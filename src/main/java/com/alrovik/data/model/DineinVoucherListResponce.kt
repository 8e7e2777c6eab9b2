package com.alrovik.data.model

/** The promo codes a dine-in table may use. */
class DineinVoucherListResponce {
    /**
     * Null rather than empty when the reply carries no list, so check it before iterating.
     */
    var vouchers: ArrayList<RestaurantVoucher>? = null
}
