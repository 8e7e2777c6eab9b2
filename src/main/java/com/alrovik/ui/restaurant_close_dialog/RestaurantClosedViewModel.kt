/*
 * Holds only the closed dialog's navigator; it has no dependencies to inject.
 */
package com.alrovik.ui.restaurant_close_dialog

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RestaurantClosedViewModel @Inject constructor() : BaseViewModel<RestaurantClosedNavigator>()
