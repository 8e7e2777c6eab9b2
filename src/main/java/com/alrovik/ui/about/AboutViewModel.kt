package com.alrovik.ui.about

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Holds the about screen's navigator. */
@HiltViewModel
class AboutViewModel @Inject constructor() : BaseViewModel<AboutNavigator>()
