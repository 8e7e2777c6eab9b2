package com.alrovik.ui.update_app

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The update screen loads nothing; the view model only carries the navigator the layout's button
 * calls.
 */
@HiltViewModel
class UpdateAppViewModel @Inject constructor() : BaseViewModel<UpdateAppNavigator>()
