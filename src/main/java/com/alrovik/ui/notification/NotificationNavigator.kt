package com.alrovik.ui.notification

/** Callbacks from the notification pages; their switches are handled by the pages, so none. */
interface NotificationNavigator
