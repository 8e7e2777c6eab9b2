package com.alrovik.data.model

/** Unread replies: of support (chat_count) and of the restaurant about orders (order_help_count). */
class ChatCountRespoce {
    /**
     * Nullable, so a count the reply leaves out stays null rather than 0. Read it with ?: 0.
     */
    var chat_count: Int? = null
    var order_help_count: Int? = null
}
