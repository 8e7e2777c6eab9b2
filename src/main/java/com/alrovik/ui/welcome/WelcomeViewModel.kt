package com.alrovik.ui.welcome

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The welcome screen loads nothing; the view model only carries the navigator the layout's
 * button calls.
 */
@HiltViewModel
class WelcomeViewModel @Inject constructor() : BaseViewModel<WelcomeNavigator>()
