package com.alrovik.ui.maintenance

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Holds the maintenance screen's navigator; the screen asks Remote Config itself. */
@HiltViewModel
class MaintenanceViewModel @Inject constructor() : BaseViewModel<MaintenanceNavigator>()
