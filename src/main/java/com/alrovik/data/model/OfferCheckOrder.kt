package com.alrovik.data.model

/**
 * The server's verdict on a basket: offer_amount (offer_percentage of it) off, free items it
 * applied, the price offers it could claim (eligible_offers, with products to choose
 * offerQuantity of), the points the order earns (order_point) and what the customer may redeem
 * (rewardPoint, rewardPercentage of the subtotal).
 */
class OfferCheckOrder {
    var restaurant_id: String? = null
    var order_type: String? = null
    var offer_amount: Float = 0f
    /**
     * An offer_percentage of 10 on a 30.00 basket gives an offer_amount of 3.00.
     */
    var offer_percentage: Float = 0f
    /**
     * AppliedOffer is a data class, equal by every field, unlike most models here. With
     * product_qty 2 and offer_qty 1, a bought_qty of 4 earns quantity 2, worth 2 × menu_price.
     */
    var applied_offers: ArrayList<AppliedOffer>? = null
    var eligible_offers: ArrayList<PriceOffer>? = null
    var products: ArrayList<Product>? = null
    /**
     * How many of products may be checked in all, such as 2 out of three choices.
     */
    var offerQuantity: Int = 0
    var order_point: Float = 0f
    var rewardPoint: Float = 0f
    /**
     * A rewardPercentage of 5 on a 40.00 subtotal lets 2.00 be redeemed.
     */
    var rewardPercentage: Float = 0f
}

/**
 * A product offer the basket earned: offer_qty of menu_id free for each product_qty of
 * buy_menu_id bought (bought_qty of them), quantity free in all, each worth menu_price. The
 * basket reads it by position.
 */
data class AppliedOffer(
    var offer_id: Int = 0,
    var offer_type: String? = null,
    var menu_id: Int = 0,
    var buy_menu_id: Int = 0,
    var menu_name: String? = null,
    var buy_menu_name: String? = null,
    var product_qty: Int = 0,
    var offer_qty: Int = 0,
    var bought_qty: Int = 0,
    var menu_price: Float = 0f,
    var quantity: Int = 0
)

/** A product a price offer lets the customer take free: quantity of it, when checked. */
class Product {
    var id: Int = 0
    var name: String? = null
    var quantity: Int = 0
    var checked: Boolean = false
}
