package com.alrovik.data.model

/**
 * The restaurant's offers, by kind. Day offers hold on a weekday, the others from offer_from to
 * offer_to (yyyy-MM-dd). The three type flags say which orders they apply to.
 */
class AllOffers {
    /**
     * Each list is null until Gson fills it, and a kind the server leaves out stays null.
     */
    var day_offers: ArrayList<DayOffer>? = null
    var day_product_offers: ArrayList<DayProductOffer>? = null
    var day_price_offers: ArrayList<DayPriceOffer>? = null
    var offers: ArrayList<DiscountOffer>? = null
    var product_offers: ArrayList<ProductOffer>? = null
    var price_offers: ArrayList<PriceOffer>? = null
    var vouchers: ArrayList<RestaurantVoucher>? = null
}

/**
 * Flags shared by every offer kind, each of which extends this class.
 */
open class OfferTypes {
    var status: Boolean = false
    var delivery_type: Boolean = false
    var pickup_type: Boolean = false
    var dinein_type: Boolean = false
}

/** offer_amount off (percent when day_offer_type is "1", else flat) above purchase_price. */
class DayOffer : OfferTypes() {
    var day: String? = null
    var day_offer_type: String? = null
    /**
     * offer_amount is text while purchase_price is a number, so the amount has to be parsed before
     * any sum.
     */
    var offer_amount: String? = null
    var purchase_price: Float = 0f
}

/** offer_qty of item offer_id free with product_qty of item menu_id. */
class DayProductOffer : OfferTypes() {
    var day_product: String? = null
    var offer_id: Int = 0
    var offer_qty: Int = 0
    var menu_id: Int = 0
    var product_qty: Int = 0
}

/** offer_qty of item offer_id free above purchase_price. */
class DayPriceOffer : OfferTypes() {
    var day: String? = null
    var offer_id: Int = 0
    var offer_qty: Int = 0
    var purchase_price: Float = 0f
}

/** Percent off for first orders ("y") and for everyone ("y"), each above its minimum price. */
class DiscountOffer : OfferTypes() {
    var offer_from: String? = null
    var offer_to: String? = null
    var first_user: String? = null
    var free_percentage: Float = 0f
    var free_price: Float = 0f
    var normal: String? = null
    var normal_percentage: Float = 0f
    var normal_price: Float = 0f
}

/**
 * As DayProductOffer, but it holds from offer_from to offer_to rather than on a weekday.
 */
class ProductOffer : OfferTypes() {
    var offer_from: String? = null
    var offer_to: String? = null
    var offer_id: Int = 0
    var offer_qty: Int = 0
    var menu_id: Int = 0
    var product_qty: Int = 0
}

/**
 * As DayPriceOffer, but it holds from offer_from to offer_to rather than on a weekday.
 */
class PriceOffer : OfferTypes() {
    var offer_from: String? = null
    var offer_to: String? = null
    var offer_id: Int = 0
    var offer_qty: Int = 0
    var purchase_price: Float = 0f
}
