package com.alrovik.data.model

/**
 * A chat message. admin is "1" for a reply from support or the restaurant; an attachment
 * (is_attach "1") is at the address attach, attach_type "image" or "audio".
 */
class Message {
    var id: Int = 0
    /**
     * Any value other than "1", null included, marks the customer's own message.
     */
    var admin: String? = null
    var message: String? = null
    var is_attach: String? = null
    var attach: String? = null
    var attach_type: String? = null
}
