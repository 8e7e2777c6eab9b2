package com.alrovik.data.model

/** A help topic and its questions with their answers. */
class FAQCategory {
    var id: Int = 0
    var name: String? = null
    /**
     * Null when the reply carries no list for the topic.
     */
    var account_answer: ArrayList<FAQAnswer>? = null
}
