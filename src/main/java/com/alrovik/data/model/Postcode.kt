package com.alrovik.data.model

/** A postcode the user chose, with the place it names. */
class Postcode {
    var post_code: String? = null
    var street: String? = null
    var dependent_locality: String? = null
    var post_town: String? = null
    /**
     * Coordinates come as text and may be null, so parse them before use.
     */
    var latitude: String? = null
    var longitude: String? = null
}
