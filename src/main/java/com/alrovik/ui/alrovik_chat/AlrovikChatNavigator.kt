package com.alrovik.ui.alrovik_chat

/** The support chat's navigator: its layout binds no clicks. */
interface AlrovikChatNavigator
