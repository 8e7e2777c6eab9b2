package com.alrovik.data.model

/** One question of a help topic and its answer. */
class FAQAnswer {
    var question: String? = null
    /**
     * Either field may be null. The pair belongs to the topic that lists it in account_answer.
     */
    var answer: String? = null
}
