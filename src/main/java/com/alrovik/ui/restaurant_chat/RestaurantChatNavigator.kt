package com.alrovik.ui.restaurant_chat

/** The restaurant chat's navigator: its layout binds no clicks. */
interface RestaurantChatNavigator
