package com.alrovik.data.model

/** A quick reply of the support chat; type "order" asks which order the help is about. */
class ChatMainQuestion {
    var id: Int = 0
    var question: String? = null
    /**
     * Any type other than "order" needs no order chosen first.
     */
    var type: String? = null
}
