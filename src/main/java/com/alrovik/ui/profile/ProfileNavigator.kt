package com.alrovik.ui.profile

/** Click callbacks from the profile screen; it sets its clicks itself, so there are none. */
interface ProfileNavigator
