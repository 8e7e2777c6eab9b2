package com.alrovik.data.model

/**
 * An order as the server details it: what was bought (cart_view), its charges and totals, how it
 * was paid (card_view for a card), its status ("pending", "accepted", "waiting", "driver
 * accepted", "collected", "delivered", or "cancel", "rejected", "failed") and the customer's
 * review once there is one. order_type is "delivery", "pickup", or empty for dine-in.
 */
class OrderDetail {
    var id: Int = 0
    var order_type: String? = null
    var status: String? = null
    var created_at: String? = null
    var payment_method: String? = null
    /**
     * Null unless the order was paid by card.
     */
    var card_view: OrderCard? = null
    var cart_view: ArrayList<HistoryCart>? = null
    var surcharges: ArrayList<Surcharges> = ArrayList()
    /**
     * Amounts are Double here, while the basket and order-list models use Float.
     */
    var order_sub_total = 0.0
    var service_charge = 0.0
    var delivery_charge = 0.0
    var voucher_amount = 0.0
    var offer_amount = 0.0
    /**
     * Text, unlike the amounts around it.
     */
    var reward_used: String? = null
    var reward_offer = 0.0
    var reward_offer_percentage = 0.0
    var driver_tip = 0.0
    var charity_amount = 0.0
    var charity_message: String? = null
    var wallet_amount = 0.0
    var order_grand_total = 0.0
    var order_description: String? = null
    var delivery_instruction: String? = null
    var preparation: String? = null
    var reviews: OrderReview? = null
}

/** The card an order was paid with: its brand and last four digits. */
class OrderCard {
    var card_brand: String? = null
    var card_number: String? = null
}

/** The customer's review of an order: stars out of 5 and what they wrote. */
class OrderReview {
    var customer_id: Int = 0
    var rating: Float = 0f
    var message: String? = null
}

/** A line of a placed order: the item, its size and add-ons, how many and what they came to. */
class HistoryCart {
    var menu_name: String? = null
    var subaddons_name: String? = null
    /**
     * Quantity and price come as text, such as "2" and "9.00".
     */
    var quantity: String? = null
    var total_price: String? = null
}

/** A page of the customer's orders, newest first: its number and the number of the last page. */
class OrderHistoryResponce {
    var data: ArrayList<OrderHistory> = ArrayList()
    /**
     * Both start at 1, so until they are set the page counts as the only one. More pages remain
     * while current_page is below last_page.
     */
    var current_page: Int = 1
    var last_page: Int = 1
}

/** The customer's dine-in orders. */
class DineInHistoryResponce {
    var data: ArrayList<OrderHistory> = ArrayList()
}

/** Dine-in look-ups order history can fetch (no field of theirs is read). */
class DineinSiteSettings

class DineinPaymentMethods

class TablesStatuses

class UsersList
