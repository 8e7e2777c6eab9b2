package com.alrovik.data.model

import androidx.annotation.DrawableRes

/** A row of the profile menu. */
class ProfileMenu(val title: String, @DrawableRes val icon: Int)
