package com.alrovik.data.model

/**
 * A customer's saved address. delivery_status is the server's verdict for the restaurant asked
 * about ("out_of_delivery" when it does not deliver there); status "1" marks an active address.
 * page, addressAction, addressBookId and resid are kept by the address form and not sent.
 */
class Address {
    var id: Int = 0
    var customer_id: String? = null
    var title: String? = null
    var flat_no: String? = null
    var address: String? = null
    var zipcode: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var status: String? = null
    /**
     * Only "out_of_delivery", in any case, makes deliverable false. Null or any other text counts
     * as deliverable.
     */
    var delivery_status: String? = null
    /** What delivering here costs (the server's, for the restaurant asked about). */
    var deliveryCharge: Float = 0f
    var page: String? = null
    var addressAction: String? = null
    var addressBookId: String? = null
    var resid: String? = null

    /** The basket's reading of delivery_status. */
    val deliverable: Boolean
        get() = !"out_of_delivery".equals(delivery_status, ignoreCase = true)
}
